/*
 * Caches images as files under a fixed folder on external storage and reads them back. The
 * drawable methods and getImagePath turn an image URL into a file name through DeviceIdUtil
 * helpers. saveBitmap, loadBitmap and deleteBitmap take a plain file name inside the folder that
 * getBaseDir returns. The drawable loader and isCached treat files of 1000 bytes or less as not
 * cached. Failures are logged or printed and come back as null, false or a silent skip rather than
 * being thrown.
 */
package com.telvenor.ylyh.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *  图片缓存工具类
 */
public class ImageCache {
    private static final String tag = AppLogger.getTag(ImageCache.class);

    /**
     * Relative folder under the external storage root, shared by every path this class builds.
     */
    public static final String imageDir = "telvenor/ylyh";

    /**
     * 缓存drawbale
     */
    public void saveDrawable(BitmapDrawable drawable, String imageUrl) {
        String stage = Environment.getExternalStorageState();
        // Writing happens only when storage is mounted read-write; otherwise the call does
        // nothing.
        if (stage.equals(Environment.MEDIA_MOUNTED)) {
            String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+imageDir+"/";
            String realUrl = DeviceIdUtil.toFileKey(imageUrl);
            String filePath = root + realUrl;
            // Everything before the last slash becomes the directory, so a key that contains
            // slashes creates nested folders before the file is written.
            File file = new File(filePath.substring(0, filePath.lastIndexOf("/")));
            if (!file.exists()) {
                file.mkdirs();
            }

            File file2 = new File(filePath);
            // An existing file is kept as it is, so a second save for the same URL does not
            // overwrite the first image.
            if (!file2.exists()) {
                FileOutputStream output = null;
                try {
                    file2.createNewFile();
                    output = new FileOutputStream(file2);
                    // PNG is lossless, so the quality argument 100 does not change the output.
                    if (drawable.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, output)) {
                        output.flush();
                    }
                } catch (IOException e) {
                    AppLogger.logError(tag, filePath + " error:" + e.getMessage());
                } finally {
                    if (output != null) {
                        try {
                            output.close();
                        } catch (IOException e) {
                            AppLogger.logError(tag, filePath + " error:" + e.getMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * 读取bitmapdrawable
     * @param imageUrl 图片网页地址/图片id
     */
    public BitmapDrawable loadDrawable(String imageUrl) {
        BitmapDrawable bd = null;
        String path = null;
        String stage = Environment.getExternalStorageState();
        // Reading goes ahead in every storage state except unmounted, so a read-only card can
        // still serve cached images.
        if (!stage.equals(Environment.MEDIA_UNMOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
            String realUrl = DeviceIdUtil.toFileKey(imageUrl);
            String filePath = path + "/"+imageDir+"/"+realUrl;
            File f = new File(filePath);
            // Files of 1000 bytes or less are skipped and the method returns null, the same
            // threshold isCached uses.
            if (f.exists() && f.length()>1000) {
                FileInputStream is = null;
                try {
                    is = new FileInputStream(f);
                    bd = new BitmapDrawable(is);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return bd;
    }

    /**
     * 图片在缓存目录中的路径，gif图片存放在.GIF子目录
     */
    public static String getImagePath(String imageUrl) {
        // Null or empty input is returned unchanged, and so is any input when storage is not
        // mounted.
        if (TextUtils.isEmpty(imageUrl))
            return imageUrl;
        String stage = Environment.getExternalStorageState();
        if (stage.equals(Environment.MEDIA_MOUNTED)) {
            String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+imageDir+"/";
            String extractUrl = CommonUtils.extractPathAfterDomain(imageUrl);
            // GIFs go to a .GIF subfolder with a .gif suffix: a path ending in x.gif maps to root
            // + ".GIF/" + the converted name + ".gif". Other images get the converted name
            // directly under root.
            if(extractUrl.endsWith(".gif")||extractUrl.endsWith(".GIF"))
                imageUrl = root+".GIF/"+DeviceIdUtil.toFileName(extractUrl)+".gif";
            else
                imageUrl = root + DeviceIdUtil.toFileName(extractUrl);

        }
        return imageUrl;
    }



    /**
     * 缓存文件中是否存在给定图片
     */
    public static boolean isCached(String imageUrl){
        File file=new File(getImagePath(imageUrl));
        File parent = file.getParentFile();
        // Creating the parent folder is a side effect of this check.
        if (parent != null)
            parent.mkdirs();
        // length() is 0 for a missing file, so absent files and small files both count as not
        // cached.
        if(file.length()>1000){
            return true;
        }else{
            return false;
        }
    }

    public static boolean saveBitmap(String imageName, Bitmap bitmap) {
        boolean result = false;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory().toString() + "/"+imageDir;
            File parent = new File(path);
            if(!parent.exists())
                parent.mkdirs();
            File file = new File(path, imageName);
            // This is set before writing, so the method returns false only when storage is not
            // mounted.
            result = true;
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                if (bitmap != null
                        && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    out.flush();
                }

            } catch (FileNotFoundException e) {
                // A partly written file is removed when opening or writing fails.
                file.delete();
                AppLogger.logError(tag, e.getLocalizedMessage());
            } catch (IOException e) {
                file.delete();
                AppLogger.logError(tag, e.getLocalizedMessage());
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        AppLogger.logError(tag, e.getLocalizedMessage());
                    }
                }
            }
        }
        return result;
    }

    public static void deleteBitmap(String imageName) {
        try {
            if (TextUtils.isEmpty(imageName))
                return;
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String path = getBaseDir() + "/" + imageName;
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            AppLogger.logError(tag, e.getLocalizedMessage());
        }

    }

    /**
     * Reads from the same folder saveBitmap writes to, without checking the storage state. Any
     * exception, including a missing file, is logged and null is returned.
     */
    public static Bitmap loadBitmap(String imageName) {
        Bitmap bitmap = null;
        FileInputStream in = null;
        try {
            String path = getBaseDir() + "/" + imageName;
            in = new FileInputStream(new File(
                    path));
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            AppLogger.logError(tag, e.getLocalizedMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    AppLogger.logError(tag, e.getLocalizedMessage());
                }
            }
        }

        return bitmap;
    }


    public static String getBaseDir() {
        return Environment.getExternalStorageDirectory().toString() + "/"+imageDir;
    }
    
    public static String getDrawableUri(int resId) {
    	return "drawable://" + resId;
    }
}
