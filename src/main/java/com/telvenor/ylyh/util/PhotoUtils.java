package com.telvenor.ylyh.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.telvenor.ylyh.activity.ZoomPhotoActivity;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.utils.PhotoSaver;

import java.io.File;

/**
 * Picks an avatar picture from the camera or the album and hands it to the crop screen.
 */
public class PhotoUtils {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_ALBUM = 2;
    private static final String CAMERA_PICTURE = "camera";

    public static void openCamera(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }

    public static void openAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the crop screen on the picture the camera or the album returned. The camera's
     * picture is saved first, since it comes back as a bitmap.
     */
    public static void cropImage(Activity activity, Intent data, int requestCode, int type) {
        if (data == null) {
            return;
        }
        Uri uri = data.getData();
        if (type == TYPE_CAMERA && uri == null && data.getExtras() != null) {
            Bitmap picture = (Bitmap) data.getExtras().get("data");
            if (picture != null && PhotoSaver.saveBitmap(CAMERA_PICTURE, picture)) {
                uri = Uri.fromFile(new File(getImagePath(CAMERA_PICTURE)));
            }
        }
        if (uri != null) {
            ZoomPhotoActivity.start(activity, uri, requestCode);
        }
    }

    /**
     * The file of a picture saved under this name.
     */
    public static String getImagePath(String name) {
        File folder = new File(TelvenorApplication.getInstance().getFilesDir(), "pictures");
        folder.mkdirs();
        return new File(folder, name + ".jpg").getPath();
    }
}
