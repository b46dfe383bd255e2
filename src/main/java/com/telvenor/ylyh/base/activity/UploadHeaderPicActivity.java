/*
 * Lets the user replace their avatar by taking a photo or picking one from the gallery, cropping
 * it in ZoomPhotoActivity and uploading the result. onClick starts the camera or gallery, and
 * onActivityResult sends either image to startPhotoZoom. The crop result then reaches
 * uploadHeaderPic, which restarts loader 1050. onLoadFinished reads the reply, updates
 * application.user, returns RESULT_OK and finishes. picName carries the file name across these
 * activity round trips and is saved in the instance state, so it survives recreation while the
 * camera is open. handler shows and dismisses the uploading dialog.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;

import com.telvenor.ylyh.activity.ZoomPhotoActivity;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.fragment.LoadingView;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.util.ImageCache;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.ToastUtil;
import com.telvenor.ylyh.model.UploadResultContent;
import com.telvenor.ylyh.util.PhotoUtils;

import java.io.File;
import java.util.Date;

/**
 * 上传头像界面
 */
public class UploadHeaderPicActivity extends YlyhBaseFragmentActivity implements LoaderManager.LoaderCallbacks<RESTLoader.RESTResponse>, View.OnClickListener,
        FragmentBacic.OnActionListener {
    public static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on these three values.
     */
    public static final int PHOTOHRAPH = 1000;// 拍照
    public static final int PHOTOALAUM = 1001; // 从相册中选择
    public static final int PHOTOZOOM = 1002; // 剪裁图片
    /**
     * Message codes for handler only, read from msg.what; they never reach startActivityForResult.
     */
    private static final int SHOWLOADINGVIEW = 1003;
    private static final int DISMISSLOADINGVIEW = 1004;
    /**
     * First holds the camera file name, then the cropped file name returned by ZoomPhotoActivity;
     * ImageCache.deleteBitmap receives that later value after a successful upload.
     */
    String picName;
    Context mContext;
    LoaderManager loaderManager;
    /**
     * Holds the onStart timestamp in milliseconds until onDestroy turns it into elapsed seconds.
     */
    long stayTime = 0;
    LoadingView loadingView;
    /**
     * Created while the activity is constructed, so this Handler is bound to the main thread and
     * the dialog is always shown and dismissed there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOWLOADINGVIEW:
                    // The dialog is created once and reused, so its text is set only on first
                    // creation.
                    if (loadingView == null) {
                        loadingView = new LoadingView();
                        loadingView.content = getString(R.string.uploading);
                    }
                    loadingView.show(getSupportFragmentManager(), LoadingView.TAG);
                    break;
                case DISMISSLOADINGVIEW:
                    // A dismiss request is ignored unless the dialog is both visible and showing.
                    if (loadingView != null && loadingView.isVisible() && loadingView.isShowing()) {
                        loadingView.dismiss();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Restores the camera file name so the PHOTOHRAPH result can still find the captured file
        // if the activity was recreated.
        if (savedInstanceState != null) {
            picName = savedInstanceState.getString("picName");
        }
        loaderManager = getSupportLoaderManager();
        setContentView(R.layout.activity_uploadheaderpic);
        // VerifyInvitationCodeActivity passes fromlink=true, and that shows the reminder view.
        if (getIntent().getBooleanExtra("fromlink", false)) {
            findViewById(R.id.uploadheaderRemind).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.uploadheaderRemind).setVisibility(View.GONE);
        }
    }

    @Override
    public Loader<RESTLoader.RESTResponse> onCreateLoader(int id, Bundle args) {
        // A loader is built only for id 1050 with non-null args; anything else returns null.
        if (args != null) {
            Uri action = args.getParcelable("ARGS_URI");
            Bundle bundle = args.getParcelable("ARGS_PARAMS");
            switch (id) {
                case 1050:
                    return new RESTLoader(this, RESTLoader.HTTPVerb.POST, action, bundle, false, true);

                default:
                    break;
            }
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<RESTLoader.RESTResponse> loader, RESTLoader.RESTResponse response) {
        if (loader != null) {
            int loaderId = loader.getId();
            switch (loaderId) {
                case 1050:
                    // Success needs an OK response, a non-empty body, a parsed object and a code
                    // equal to the string "1000"; each failure shows the same serverfail toast.
                    if (NetworkHelper.isResponseOk(response)) {
                        String data = response.getData();
                        if (!TextUtils.isEmpty(data)) {
                            UploadResultContent uploadResultContent = JsonHelper.getInstance().fromJson(data, UploadResultContent.class);
                            if (uploadResultContent != null && "1000".equals(uploadResultContent.code)) {
                                ToastUtil.showToast(mContext, uploadResultContent.message);
                                // Stores the new avatar on the shared user and sets hasLocalChange
                                // to 1 before updateUser, so later screens see a non-empty avatar.
                                application.user.avatar = uploadResultContent.headpic;
                                application.user.hasLocalChange = 1;
                                application.updateUser();
                                ImageCache.deleteBitmap(picName);
                                setResult(RESULT_OK);
                                finish();
                                // finish() only schedules teardown, so clearing both image caches
                                // here still runs; it drops stale copies of the old avatar.
                                imageLoader.clearMemoryCache();
                                imageLoader.clearDiskCache();
                            } else {
                                ToastUtil.showToast(mContext, getString(R.string.serverfail));
                            }
                        } else {
                            ToastUtil.showToast(mContext, getString(R.string.serverfail));
                        }
                    } else {
                        ToastUtil.showToast(mContext, getString(R.string.serverfail));
                    }
                    // Sent on success and on every failure branch, so the uploading dialog never
                    // stays open after a reply.
                    handler.sendEmptyMessage(DISMISSLOADINGVIEW);
                    break;
                default:
                    break;
            }
            // Destroying the loader stops LoaderManager from delivering this cached response
            // again, for example after a rotation.
            loaderManager.destroyLoader(loaderId);
        }
    }

    @Override
    public void onLoaderReset(Loader<RESTLoader.RESTResponse> loader) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_camera) {
            // Each capture gets a fresh millisecond-timestamp name, so earlier photos in the cache
            // directory are not overwritten.
            picName = String.valueOf(new Date().getTime());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the camera writes to this file and may return no data Intent, so
            // onActivityResult rebuilds the path from picName.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ImageCache.getBaseDir(), picName)));
            startActivityForResult(intent, PHOTOHRAPH);
        } else if (id == R.id.btn_album) {
            Intent gallery = new Intent(Intent.ACTION_PICK, null);
            gallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
            startActivityForResult(gallery, PHOTOALAUM);
        } else if (id == R.id.btn_cancle) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for all three requests, including a cancelled crop.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTOHRAPH:
                    // Rebuilds the same path that onClick gave the camera, from the cache base
                    // directory plus picName.
                    startPhotoZoom(Uri.fromFile(new File(ImageCache.getBaseDir() + "/" + picName)));
                    break;
                case PHOTOALAUM:
                    startPhotoZoom(data.getData());
                    break;
                case PHOTOZOOM:
                    if (data != null) {
                        // Overwrites the camera name with the crop output; a null or empty name
                        // ends the flow without uploading.
                        picName = data.getStringExtra("picname");
                        if (!TextUtils.isEmpty(picName)) {
                            uploadHeaderPic(PhotoUtils.getImagePath(picName));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Sends the image URI to ZoomPhotoActivity, whose result comes back as PHOTOZOOM with a
     * "picname" extra.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent(this, ZoomPhotoActivity.class);
        intent.setDataAndType(uri, "image/*");
        startActivityForResult(intent, PHOTOZOOM);
    }

    @Override
    public void OnActionTaken(Bundle data, String action) {
    }

    /**
     * 上传头像请求
     * 
     * @param url 路径
     */
    private void uploadHeaderPic(String url) {
        // When offline, only a toast is shown; the dialog is never opened, so nothing needs
        // dismissing.
        if (NetworkHelper.isNetworkConnected(mContext)) {
            handler.sendEmptyMessage(SHOWLOADINGVIEW);
            Bundle params = new Bundle();
            // The value joins the literal prefix "headpic:" with the local file path.
            params.putString("image", "headpic:" + url);
            Bundle loaderArgs = new Bundle();
            loaderArgs.putParcelable("ARGS_URI", Uri.parse("http://api.example/dym/upload/headpic"));
            loaderArgs.putParcelable("ARGS_PARAMS", params);
            // restartLoader replaces any existing 1050 loader, so each upload sends a new request
            // instead of reusing an old result.
            loaderManager.restartLoader(1050, loaderArgs, this);
        } else {
            ToastUtil.showToast(mContext, getString(R.string.net_error));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picName", picName);
    }

    @Override
    protected void onStart() {
        stayTime = System.currentTimeMillis();
        application.addAppStatistic("UploadHeaderPic", "enter", "other", null);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Integer division gives whole seconds since the last onStart, e.g. 95400 ms becomes 95.
        stayTime = (System.currentTimeMillis() - stayTime) / 1000;
        application.addAppStatistic("UploadHeaderPic", "exit", String.valueOf(stayTime), null);
        super.onDestroy();
    }
}
