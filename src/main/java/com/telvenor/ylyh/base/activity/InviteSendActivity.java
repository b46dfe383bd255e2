/*
 * Fetches an invite link from the server, builds a share text from it and lets the user send that
 * text by email, SMS or WeChat. onCreate starts a GET loader (id 1047), and onLoadFinished turns a
 * "1000" reply into sendContent and switches the layout between the loading, content and reload
 * states. The email path goes from onClick through the FragmentSendEmail dialog and OnActionTaken
 * to a POST loader (id 1048), which carries sendContent as the invite link. Dialogs are dismissed
 * through the Handler, and each loader is destroyed once its result is handled.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telvenor.library.utils.ShareHelper;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.fragment.FragmentSendEmail;
import com.telvenor.ylyh.base.fragment.LoadingView;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.ToastUtil;
import com.telvenor.ylyh.model.InviteResponse;
import com.telvenor.ylyh.model.ResultContent;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class InviteSendActivity extends YlyhBaseFragmentActivity implements LoaderManager.LoaderCallbacks<RESTLoader.RESTResponse>, View.OnClickListener, FragmentBacic.OnActionListener {
    Context mContext;
    /**
     * Invite text built from the user's nickname and the server link. It stays null until a 1047
     * load succeeds and is passed unchanged to the SMS, WeChat and email paths.
     */
    String sendContent;
    LinearLayout loadingView;
    LinearLayout showContent;
    Button reloadButton;
    /**
     * Created anew on each click of the email button; the handler dismisses it after a successful
     * send.
     */
    FragmentSendEmail fragmentSendEmail;
    /**
     * Progress dialog that is up only while the email POST runs.
     */
    LoadingView loadingViewFragment;
    private final static int DISMISSSENDEMAIL = 10000;
    private final static int DISMISSLOADING = 10001;
    /**
     * Holds the onStart timestamp in milliseconds, then is overwritten in onDestroy with the
     * elapsed seconds.
     */
    long stayTime = 0L;
    /**
     * Dismisses dialogs on a later pass of the message loop. Each case checks for null and
     * visibility, so a dialog that was never created or is already hidden is skipped.
     * DISMISSSENDEMAIL closes both dialogs, and DISMISSLOADING closes only the loading one.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DISMISSSENDEMAIL:
                    if (fragmentSendEmail != null && fragmentSendEmail.isVisible()) {
                        fragmentSendEmail.dismiss();
                    }
                    if (loadingViewFragment != null && loadingViewFragment.isVisible()) {
                        loadingViewFragment.dismiss();
                    }
                    break;
                case DISMISSLOADING:
                    if (loadingViewFragment != null && loadingViewFragment.isVisible()) {
                        loadingViewFragment.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitatesend);
        mContext = this;
        // Views must be looked up before the request, because requestGetInviteContent switches
        // their visibility at once.
        initView();
        requestGetInviteContent();

    }

    private void initView() {
        loadingView = (LinearLayout) findViewById(R.id.loadingview);
        showContent = (LinearLayout) findViewById(R.id.showContent);
        reloadButton = (Button) findViewById(R.id.reload);
    }

    /**
     * Called by the email dialog. Only events tagged FragmentSendEmail.TAG that carry a non-empty
     * "email" start a send, so a null bundle or a blank address does nothing.
     */
    @Override
    public void OnActionTaken(Bundle args, String fargmentTag) {
        if (FragmentSendEmail.TAG.equals(fargmentTag)) {
            if (args != null) {
                String email = args.getString("email");
                if (!TextUtils.isEmpty(email)) {
                    requestEmail(email);
                }
            }
        }
    }

    /**
     * Shows the loading layout and restarts loader 1047, which onCreateLoader maps to a GET. With
     * no network it toasts and shows the reload button instead.
     */
    private void requestGetInviteContent() {
        if (NetworkHelper.isNetworkConnected(mContext)) {
            showLoadindView();
            Bundle args = new Bundle();
            Uri uri = Uri.parse("http://api.example/dym/relate/getInviteBoyfriendLink");
            args.putParcelable("ARGS_URI", uri);
            // This request sends no parameters.
            args.putParcelable("ARGS_PARAMS", null);
            loaderManager.restartLoader(1047, args, this);
        } else {
            ToastUtil.showToast(mContext, getString(R.string.net_error));
            showReloadView();
        }
    }

    /**
     * Posts the address and the current sendContent as "invite_link" through loader 1048 (a POST).
     * The progress dialog stays up until onLoadFinished sends DISMISSLOADING. Without a network it
     * only queues a dismiss and toasts.
     */
    private void requestEmail(String email) {
        if (NetworkHelper.isNetworkConnected(mContext)) {
            loadingViewFragment = new LoadingView();
            loadingViewFragment.content = getString(R.string.sendingemail);
            loadingViewFragment.show(getSupportFragmentManager(), LoadingView.TAG);
            Bundle params = new Bundle();
            params.putString("email", email);
            params.putString("invite_link", sendContent);
            Bundle args = new Bundle();
            Uri uri = Uri.parse("http://api.example/dym/email/inviteBoyfriend");
            args.putParcelable("ARGS_URI", uri);
            args.putParcelable("ARGS_PARAMS", params);
            loaderManager.restartLoader(1048, args, this);

        } else {
            handler.sendEmptyMessage(DISMISSLOADING);
            ToastUtil.showToast(mContext, getString(R.string.net_error));
        }
    }

    /**
     * Routes the header back button, the three share buttons and the reload button by view id; any
     * other id does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.header_btn_left) {
            finish();
        } else if (id == R.id.sendemailbutton) {
            fragmentSendEmail = new FragmentSendEmail();
            fragmentSendEmail.show(getSupportFragmentManager(), FragmentSendEmail.TAG);
        } else if (id == R.id.sendsmsbutton) {
            //短信
            sendSMS(sendContent);
        } else if (id == R.id.sendweixinbutton) {
            //微信
            sendWeiXin(sendContent);
        } else if (id == R.id.reload) {
            requestGetInviteContent();
        }
    }

    //点击分享到短信
    private void sendSMS(String content) {
        // The bare "smsto:" URI leaves the choice of recipients to the SMS app, with sendContent
        // prefilled as the body.
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        sendIntent.putExtra("sms_body", content);
        startActivity(sendIntent);
    }

    //点击进行微信分享
    private void sendWeiXin(String content) {
        ShareHelper helper = new ShareHelper(this);
        // Passes the same text twice to ShareHelper's WeChat share, together with the launcher
        // icon and a fixed site URL.
        helper.share2(SHARE_MEDIA.WEIXIN, Integer.valueOf(R.drawable.ic_launcher), content, content, "http://site.example/");
    }

    /**
     * Records the entry time before the base onStart runs.
     */
    @Override
    protected void onStart() {
        stayTime = System.currentTimeMillis();
        application.addAppStatistic("InviteSendActivity", "enter", "other", null);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Converts to whole seconds since the latest onStart, truncating. For example, entering at
        // 10000 ms and leaving at 25500 ms logs "15".
        stayTime = (System.currentTimeMillis() - stayTime) / 1000;
        application.addAppStatistic("InviteSendActivity", "exit", String.valueOf(stayTime), null);
        super.onDestroy();
    }

    /**
     * Returns a GET for 1047 and a POST for 1048; a null bundle or any other id yields null.
     */
    @Override
    public Loader<RESTLoader.RESTResponse> onCreateLoader(int id, Bundle args) {
        if (args != null) {
            final Uri uri = args.getParcelable("ARGS_URI");
            final Bundle params = args.getParcelable("ARGS_PARAMS");
            switch (id) {
                case 1048:
                    return new RESTLoader(this, RESTLoader.HTTPVerb.POST, uri, params);
                case 1047:
                    return new RESTLoader(this, RESTLoader.HTTPVerb.GET, uri, params);
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * The loader is destroyed after either result is handled, so the same response is not
     * delivered again and the next restartLoader begins a fresh request.
     */
    @Override
    public void onLoadFinished(Loader<RESTLoader.RESTResponse> loader, RESTLoader.RESTResponse response) {
        if (loader != null) {
            int id = loader.getId();
            switch (id) {
                case 1047:
                    if (NetworkHelper.isResponseOk(response)) {
                        String result = response.getData();
                        if (!TextUtils.isEmpty(result)) {
                            InviteResponse content = JsonHelper.getInstance().fromJson(result, InviteResponse.class);
                            // Only a reply whose code equals "1000" fills sendContent; any other
                            // reply leaves it as it was.
                            if (content != null && "1000".equals(content.code)) {
                                sendContent = getString(R.string.invitecontent, application.user.nickname, content.boyfriend_invite_link);
                            }
                        }
                        // The layout choice rests on sendContent rather than on this reply alone:
                        // empty shows reload, and filled shows the share buttons.
                        if (TextUtils.isEmpty(sendContent)) {
                            ToastUtil.showToast(mContext, getString(R.string.serverfail));
                            showReloadView();
                        } else {
                            showContentView();
                        }

                    } else {
                        ToastUtil.showToast(mContext, getString(R.string.serverfail));
                        showReloadView();
                    }
                    break;
                case 1048:
                    if (NetworkHelper.isResponseOk(response)) {
                        String result = response.getData();
                        if (!TextUtils.isEmpty(result)) {
                            ResultContent content = JsonHelper.getInstance().fromJson(result, ResultContent.class);
                            // On success the server message is toasted, both dialogs are queued
                            // for dismissal and the activity finishes. A failure code toasts the
                            // server's message and keeps the screen open for another try.
                            if (content != null && "1000".equals(content.code)) {
                                ToastUtil.showToast(mContext, content.message);
                                handler.sendEmptyMessage(DISMISSSENDEMAIL);
                                finish();
                            } else if (content != null) {
                                ToastUtil.showToast(mContext, content.message);
                            } else {
                                ToastUtil.showToast(mContext, getString(R.string.serverfail));
                            }
                        } else {
                            ToastUtil.showToast(mContext, getString(R.string.serverfail));
                        }
                    } else {
                        ToastUtil.showToast(mContext, getString(R.string.serverfail));
                    }
                    // Runs after every outcome of the send, so the progress dialog is closed
                    // whether the send succeeded or failed.
                    handler.sendEmptyMessage(DISMISSLOADING);
                    break;
                default:
                    break;
            }
            loaderManager.destroyLoader(id);
        }
    }

    @Override
    public void onLoaderReset(Loader<RESTLoader.RESTResponse> loader) {

    }

    //显示重新加载
    private void showReloadView() {
        // Each show method makes exactly one of the loading, content and reload views visible.
        loadingView.setVisibility(View.GONE);
        showContent.setVisibility(View.GONE);
        reloadButton.setVisibility(View.VISIBLE);
    }

    //显示加载中的布局
    private void showLoadindView() {
        loadingView.setVisibility(View.VISIBLE);
        showContent.setVisibility(View.GONE);
        reloadButton.setVisibility(View.GONE);
    }

    //显示加载成为以后的布局
    private void showContentView() {
        loadingView.setVisibility(View.GONE);
        showContent.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.GONE);
    }

}
