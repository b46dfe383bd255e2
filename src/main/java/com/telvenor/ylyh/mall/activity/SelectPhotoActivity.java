/*
 * Lets the user pick up to MAX_COUNT images from the device's media store or a new camera photo,
 * and returns their paths. initLogic loads the folders once, shows the first one and preselects
 * the paths passed in under SELECTED. The adapter holds the grid items and the selection, and
 * selection changes refresh the title counter. Tapping the camera cell opens the camera; its
 * bitmap is saved to a file and added to the adapter. Other cells open a full-screen preview, and
 * the right title button returns the adapter's selected paths under SELECT_IMAGES with RESULT_OK.
 */
package com.telvenor.ylyh.mall.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.telvenor.library.activity.BaseActivity;
import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.mall.MallConfig;
import com.telvenor.ylyh.mall.adapter.SelectPhotoAdapter;
import com.telvenor.ylyh.mall.entity.image.Folder;
import com.telvenor.ylyh.mall.entity.image.Image;
import com.telvenor.ylyh.mall.viewholder.SelectPhotoViewHolder;
import com.telvenor.ylyh.mall.widget.PhotoBrowseView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片：相册图片按文件夹浏览，第一格拍照，最多选4张，结果以 "select_images" 返回路径列表
 */
public class SelectPhotoActivity extends BaseActivity implements SelectPhotoViewHolder.OnPhotoClickListener {
    /**
     * Intent key of the paths already chosen; show writes it and initIntent reads it.
     */
    public static final String SELECTED = "selected";
    public static final String SELECT_IMAGES = "select_images";
    /**
     * Placeholder path of the camera cell; onClickPhoto compares against it to tell the camera
     * cell from real images.
     */
    public static final String CAMERA_IMAGE = "camera_image";
    public static final int MAX_COUNT = 4;
    private static final int REQUEST_CAMERA = 100;

    HFTitleBar titleBar;
    RecyclerView photoRecyclerView;
    TextView folderTextView;
    PhotoBrowseView photoBrowseView;
    SelectPhotoAdapter adapter;
    ArrayList<String> selected;
    List<Folder> folders;

    @Override
    public void initIntent() {
        // A missing extra gives null, which is replaced by an empty list so the adapter always
        // receives a list.
        selected = getIntent().getStringArrayListExtra(SELECTED);
        if (selected == null) {
            selected = new ArrayList<>();
        }
    }

    @Override
    public boolean getSwipeBackEnable() {
        return true;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_select_photo);
    }

    @Override
    protected void initView() {
        titleBar = (HFTitleBar) findViewById(R.id.title_bar);
        photoRecyclerView = (RecyclerView) findViewById(R.id.recycler_photo);
        folderTextView = (TextView) findViewById(R.id.text_folder);
        photoBrowseView = (PhotoBrowseView) findViewById(R.id.photo_browse);
        // Four columns per row.
        photoRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // this is passed as the click listener, so photo and selector taps come back to
        // onClickPhoto and onClickSelector.
        adapter = new SelectPhotoAdapter(context, this);
        photoRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        titleBar.setOnLeftClickListener(this);
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra(SELECT_IMAGES, adapter.getSelectedImagesPath());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        folderTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolders();
            }
        });
    }

    @Override
    public void initLogic() {
        // Needs the adapter and views made in initView. get(0) cannot fail, because loadFolders
        // always puts the all-images folder first, even when the query finds nothing.
        folders = loadFolders();
        showFolder(folders.get(0));
        adapter.setDefaultSelected(selected);
        refreshCount();
    }

    /**
     * The first folder holds every image, newest first; the others group them by directory.
     */
    private List<Folder> loadFolders() {
        List<Folder> result = new ArrayList<>();
        Folder all = new Folder();
        all.name = "所有图片";
        all.images = new ArrayList<>();
        result.add(all);
        // Asks for each image's file path and time added, newest first, so folder order and covers
        // follow recency.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path, or whose file is gone from disk, are skipped.
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }
                // The file path serves as both path and thumb.
                Image image = new Image(path, path, cursor.getLong(1));
                all.images.add(image);
                Folder folder = new Folder();
                // A probe folder with only path set. indexOf looks for an equal entry already in
                // result; when none is found, the probe becomes a new folder named after its
                // directory.
                folder.path = new File(path).getParent();
                int index = result.indexOf(folder);
                if (index < 0) {
                    folder.name = new File(folder.path).getName();
                    // Images arrive newest first, so the first image seen in a directory is its
                    // newest and becomes its cover.
                    folder.cover = image;
                    folder.images = new ArrayList<>();
                    result.add(folder);
                } else {
                    folder = result.get(index);
                }
                folder.images.add(image);
            }
            cursor.close();
        }
        // With no images, the all-images folder keeps a null cover.
        if (!all.images.isEmpty()) {
            all.cover = all.images.get(0);
        }
        return result;
    }

    private void showFolder(Folder folder) {
        ArrayList<Image> images = new ArrayList<>();
        // The camera cell is always first in the grid; it has an empty thumb and a time of 0.
        images.add(new Image(CAMERA_IMAGE, "", 0));
        images.addAll(folder.images);
        adapter.setData(images);
        folderTextView.setText(folder.name);
    }

    private void showFolders() {
        String[] names = new String[folders.size()];
        for (int i = 0; i < names.length; i++) {
            // Each label is the folder name with its image count, so ten images give "name(10)".
            // The dialog's index which maps straight back into folders.
            names[i] = folders.get(i).name + "(" + folders.get(i).images.size() + ")";
        }
        new AlertDialog.Builder(context).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showFolder(folders.get(which));
            }
        }).show();
    }

    private void refreshCount() {
        // Shows the selected count against the limit, for example "(2/4)" with two images chosen.
        titleBar.setTitle(String.format("选择图片(%s/%s)", adapter.getSelectedImages().size(), MAX_COUNT));
    }

    @Override
    public void onClickPhoto(PhotoView view, Image image) {
        if (TextUtils.equals(CAMERA_IMAGE, image.path)) {
            // The limit is checked before the camera opens, not after the photo comes back.
            if (adapter.getSelectedImages().size() >= MAX_COUNT) {
                showToast("最多选择4张图片");
                return;
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // resolveActivity is null when no app handles ACTION_IMAGE_CAPTURE, and starting the
            // intent then would throw ActivityNotFoundException.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                showToast("没有可用的相机");
            }
        } else {
            photoBrowseView.show(view, image.path);
        }
    }

    @Override
    public void onClickSelector(Image image) {
        // The whole grid is redrawn and the counter updated after a selector tap.
        adapter.notifyDataSetChanged();
        refreshCount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without EXTRA_OUTPUT, the capture intent returns only a small bitmap in the "data"
        // extra, so the result must carry extras.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            String path = saveCameraImage(bitmap);
            if (path != null) {
                // The saved file's path is passed as both path and thumb.
                adapter.add(path, path);
                refreshCount();
            }
        }
    }

    /**
     * The camera hands back a bitmap; it is kept as a JPEG under the app folder.
     */
    private String saveCameraImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The millisecond time in the name keeps successive photos from overwriting one another.
        File file = new File(MallConfig.APP_DIR, "camera_" + System.currentTimeMillis() + ".jpg");
        // Creates the app folder when it is missing.
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // null tells onActivityResult to skip adding the photo.
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open preview, and only leaves the screen when no preview is
        // showing.
        if (photoBrowseView.getVisibility() == View.VISIBLE) {
            photoBrowseView.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Starts the picker for a result with the current selection, which initIntent reads back. The
     * caller receives the paths in onActivityResult under SELECT_IMAGES.
     */
    public static void show(BaseActivity activity, ArrayList<String> selected, int requestCode) {
        Intent intent = new Intent(activity, SelectPhotoActivity.class);
        intent.putStringArrayListExtra(SELECTED, selected);
        activity.startActivityForResult(intent, requestCode);
    }
}
