/*
 * Stores one object per named file in the app's private storage using Java serialization, and
 * reads it back. saveObject and loadObject pair on the same file name. A failed save or load is
 * logged, and a failed load returns null, so callers must cast the result and handle null.
 */
package com.telvenor.ylyh.base.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 负责文件内缓存数据的存储工具
 */
public class ObjectStore {
    private static final String tag = AppLogger.getTag(ObjectStore.class);

    /**
     * 存储序列数据
     */
    public static void saveObject(Context context, Object clipObject, String saveFileName) {
        FileOutputStream outStream = null;
        ObjectOutputStream objectOut = null;

        try {
            // MODE_PRIVATE truncates any existing file of that name, so each save replaces the
            // previous object.
            outStream = context.openFileOutput(saveFileName, Context.MODE_PRIVATE);
            objectOut = new ObjectOutputStream(outStream);
            objectOut.writeObject(clipObject);
            // sync blocks until data already handed to the descriptor reaches the storage device.
            outStream.getFD().sync();

        } catch (IOException e) {
            AppLogger.logErrorWithThrowable(tag, e.getLocalizedMessage(), e);
        } finally {
            // Closing the object stream also closes the file stream under it; the file stream is
            // closed directly only when the wrapper was never created.
            if (objectOut != null) {
                try {
                    objectOut.close();
                } catch (IOException e) {
                    AppLogger.logErrorWithThrowable(tag, e.getLocalizedMessage(), e);
                }
            } else if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    AppLogger.logErrorWithThrowable(tag, e.getLocalizedMessage(), e);
                }
            }
        }
    }

    /**
     * 读取序列数据
     */
    public static Object loadObject(Context context, String saveFileName) {
        FileInputStream inStream = null;
        ObjectInputStream objectInputStream = null;
        Object loaded = null;

        try {
            // The application context resolves to the same private files folder that saveObject
            // writes through.
            inStream = context.getApplicationContext().openFileInput(saveFileName);
            objectInputStream = new ObjectInputStream(inStream);

            // Returns whatever type was stored; if that class cannot be found now, the read ends
            // in ClassNotFoundException and a null result.
            loaded = objectInputStream.readObject();
        } catch (FileNotFoundException exception) {
            AppLogger.logErrorWithThrowable(tag, exception.getLocalizedMessage(), exception);

        } catch (IOException exception) {
            AppLogger.logErrorWithThrowable(tag, exception.getLocalizedMessage(), exception);
        } catch (ClassNotFoundException e) {
            AppLogger.logErrorWithThrowable(tag, e.getLocalizedMessage(), e);
        } finally {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    AppLogger.logErrorWithThrowable(tag, e.getLocalizedMessage(), e);
                }
            } else if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    AppLogger.logErrorWithThrowable(tag, e.getLocalizedMessage(), e);
                }
            }
        }
        return loaded;
    }

}
