/*
 * Asks the server whether the "xman" module is usable, then offers either an invitation-code entry
 * or the invite-sharing screen. onCreate shows the loading layout and starts POST loader 1049, and
 * onLoadFinished reads readyToUse from a "1000" reply to pick the panel; any failure shows the
 * reload panel. Both panels need the user to have an avatar. With one, onClick opens the next
 * activity and finishes; without one, it first opens UploadHeaderPicActivity for a result. Entry,
 * and exit with the seconds spent, go to the app statistics from onStart and onDestroy.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.ToastUtil;
import com.telvenor.ylyh.model.ModulePermsCheckRoot;

public class LinkManfriendActivity extends YlyhBaseFragmentActivity implements LoaderManager.LoaderCallbacks<RESTLoader.RESTResponse>, View.OnClickListener, FragmentBacic.OnActionListener {
    LinearLayout loadingView;
    Context mContext;
    LinearLayout enterinvitationcodeLinear;
    LinearLayout reloadLinear;
    /**
     * Panel that leads to InviteSendActivity, shown only when the module check returns readyToUse.
     */
    LinearLayout openInvitesendlinear;
    public static final String TAG = AppLogger.getTag(LinkManfriendActivity.class);
    /**
     * Start time in milliseconds from onStart, replaced in onDestroy by the elapsed seconds.
     */
    long stayTime = 0;
    /**
     * Request code used when the user is sent to upload an avatar.
     */
    private static final int OPENUPLOAD = 1000;
    private static final int ENTEROPENUPLOAD = 1001;

    @Override
    public void onCreate(Bundle savedInstaceState) {
        super.onCreate(savedInstaceState);
        setContentView(R.layout.activity_linkmanfriend);
        mContext = this;
        loadingView = (LinearLayout) findViewById(R.id.loadingview);
        enterinvitationcodeLinear = (LinearLayout) findViewById(R.id.enterinvitationcodeLinear);
        reloadLinear = (LinearLayout) findViewById(R.id.reloadLinear);
        openInvitesendlinear = (LinearLayout) findViewById(R.id.openInvitesendlinear);
        // The loading layout is set before the request, so no panel shows while the check is
        // pending.
        showLoadindView();
        requestInvitationCode();
    }

    /**
     * For both panels an empty avatar blocks the next screen: the upload page opens with
     * "fromlink" set, and a toast asks the user to upload a profile picture first. With an avatar,
     * this activity finishes after starting VerifyInvitationCodeActivity or InviteSendActivity, so
     * Back does not return here.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.header_btn_left_bg || id == R.id.header_btn_left) {
            finish();
        } else if (id == R.id.enterinvitationcodeLinear) {
            //跳转到验证邀请码页面
            if (!TextUtils.isEmpty(application.user.avatar)) {
                startActivity(new Intent(mContext, VerifyInvitationCodeActivity.class));
                finish();
            } else {
                Intent intent = new Intent(mContext, UploadHeaderPicActivity.class);
                intent.putExtra("fromlink", true);
                startActivityForResult(intent, OPENUPLOAD);
                Toast.makeText(mContext, "请先上传头像！", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.reloadLinear) {
            //重新加载网络
            showLoadindView();
            // Retries the same check after showing the loading layout, as onCreate does.
            requestInvitationCode();
        } else if (id == R.id.openInvitesendlinear) {
            //跳转进入分享页面
            if (!TextUtils.isEmpty(application.user.avatar)) {
                startActivity(new Intent(mContext, InviteSendActivity.class));
                finish();
            } else {
                Intent intent = new Intent(mContext, UploadHeaderPicActivity.class);
                intent.putExtra("fromlink", true);
                startActivityForResult(intent, OPENUPLOAD);
                Toast.makeText(mContext, "请先上传头像！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * When an OPENUPLOAD upload returns RESULT_OK, the result is passed on to this activity's
     * caller, but the screen stays open so the user can tap a panel again, now with an avatar.
     * ENTEROPENUPLOAD also finishes. Any other result changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case OPENUPLOAD:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                }
                break;
            case ENTEROPENUPLOAD:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求网络查看是否开通分享权限
     */

    private void requestInvitationCode() {
        // Sends module "xman" as a parameter through loader 1049. Without a network it toasts and
        // shows the reload panel.
        if (NetworkHelper.isNetworkConnected(mContext)) {
            Bundle params = new Bundle();
            params.putString("module", "xman");
            Bundle args = new Bundle();
            Uri uri = Uri.parse("http://api.example/dym/moduleperms/check");
            args.putParcelable("ARGS_URI", uri);
            args.putParcelable("ARGS_PARAMS", params);
            loaderManager.restartLoader(1049, args, this);
        } else {
            ToastUtil.showToast(mContext, getString(R.string.net_error));
            showReloadView();
        }
    }

    /**
     * Fragment actions are ignored here.
     */
    @Override
    public void OnActionTaken(Bundle args, String fargmentTag) {

    }

    //显示重新加载
    private void showReloadView() {
        // Each show method makes exactly one of the four layouts visible.
        loadingView.setVisibility(View.GONE);
        enterinvitationcodeLinear.setVisibility(View.GONE);
        reloadLinear.setVisibility(View.VISIBLE);
        openInvitesendlinear.setVisibility(View.GONE);
    }

    //显示加载中布局
    private void showLoadindView() {
        loadingView.setVisibility(View.VISIBLE);
        enterinvitationcodeLinear.setVisibility(View.GONE);
        reloadLinear.setVisibility(View.GONE);
        openInvitesendlinear.setVisibility(View.GONE);
    }

    //显示成功的布局
    private void showContentView() {
        loadingView.setVisibility(View.GONE);
        enterinvitationcodeLinear.setVisibility(View.VISIBLE);
        reloadLinear.setVisibility(View.GONE);
        openInvitesendlinear.setVisibility(View.GONE);
    }

    //显示成功的布局share
    private void showContentViewShare() {
        loadingView.setVisibility(View.GONE);
        enterinvitationcodeLinear.setVisibility(View.GONE);
        reloadLinear.setVisibility(View.GONE);
        openInvitesendlinear.setVisibility(View.VISIBLE);
    }

    /**
     * Every id gets a POST loader with the bundled URI and parameters; a null bundle returns null.
     */
    @Override
    public Loader<RESTLoader.RESTResponse> onCreateLoader(int id, Bundle args) {
        RESTLoader loader = null;
        if (args != null) {
            final Uri uri = args.getParcelable("ARGS_URI");
            final Bundle params = args.getParcelable("ARGS_PARAMS");
            loader = new RESTLoader(this, RESTLoader.HTTPVerb.POST, uri, params);
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<RESTLoader.RESTResponse> loader, RESTLoader.RESTResponse response) {
        // A result is parsed only when the loader and response are non-null and the response code
        // is 200. Anything else, including a null response, falls to the reload panel without a
        // toast.
        if (loader != null && response != null && response.getCode() == 200) {
            String result = response.getData();
            AppLogger.logVerbose(TAG, "返回数据：" + result);
            switch (loader.getId()) {
                case 1049:
                    if (!TextUtils.isEmpty(result)) {
                        ModulePermsCheckRoot moduleroot = JsonHelper.getInstance().fromJson(result, ModulePermsCheckRoot.class);
                        // A "1000" code means the check itself worked, and readyToUse then picks
                        // the share panel over the code-entry panel. Another code or a null parse
                        // result shows reload with a request-error toast, and an empty body shows
                        // reload with a generic error toast.
                        if (moduleroot != null && "1000".equals(moduleroot.code)) {
                            if (moduleroot.readyToUse) {
                                //显示分享页面：
                                showContentViewShare();
                            } else {
                                showContentView();
                            }
                        } else {
                            showReloadView();
                            Toast.makeText(mContext, "请求错误", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        showReloadView();
                        Toast.makeText(mContext, "出错啦", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
            // The loader is destroyed only on the 200 path, so the handled result is not
            // redelivered and a reload starts a new request.
            loaderManager.destroyLoader(loader.getId());
        } else {
            showReloadView();
        }
    }

    @Override
    public void onLoaderReset(Loader<RESTLoader.RESTResponse> loader) {

    }

    @Override
    protected void onStart() {
        stayTime = System.currentTimeMillis();
        application.addAppStatistic("LinkManfriendActivity", "enter", "other", null);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Whole seconds since the latest onStart, truncated. For example, any stay from 5000 ms to
        // 5999 ms logs "5".
        stayTime = (System.currentTimeMillis() - stayTime) / 1000;
        application.addAppStatistic("LinkManfriendActivity", "exit", String.valueOf(stayTime), null);
        super.onDestroy();
    }
}
