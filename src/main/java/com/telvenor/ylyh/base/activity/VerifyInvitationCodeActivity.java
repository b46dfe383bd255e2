/*
 * Checks a redeem code against the server, prefilled from the "invitationcode" extra when present.
 * The check needs a non-empty user avatar. Without one, tapping verify opens
 * UploadHeaderPicActivity with fromlink=true, and its RESULT_OK is passed on as this screen's
 * result. With an avatar, showLoadindView disables the button and redeemInvitationCode restarts
 * loader 1045. onLoadFinished restores the button and, on a "success" status, opens
 * InviteSendActivity and finishes with RESULT_OK.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.net.RESTLoader;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.ToastUtil;
import com.telvenor.ylyh.model.RedeemCheckRoot;

public class VerifyInvitationCodeActivity extends YlyhBaseFragmentActivity implements LoaderManager.LoaderCallbacks<RESTLoader.RESTResponse>,View.OnClickListener, FragmentBacic.OnActionListener{
    public static final String TAG = AppLogger
            .getTag(VerifyInvitationCodeActivity.class);
    EditText  redeemCodeEditText;
    Context mContext;
    ProgressBar loadingview;
    Button verifyinvitationcodebutton;
    String invitationcode;
    /**
     * onStart start time in milliseconds, turned into elapsed seconds in onDestroy.
     */
    long stayTime=0;
    /**
     * Compared with the status field of the parsed reply.
     */
    private final static String SUCCESS="success";
    /**
     * Request code for UploadHeaderPicActivity; only this code is handled in onActivityResult.
     */
    private static final int OPENUPLOAD=1000;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verifyinvitationcode);
        mContext=this;
        invitationcode=getIntent().getStringExtra("invitationcode");
        loadingview=(ProgressBar) findViewById(R.id.loadingview);
        verifyinvitationcodebutton=(Button) findViewById(R.id.verifyinvitationcodebutton);
        redeemCodeEditText=(EditText) findViewById(R.id.redeemCodeEditText);
        if(invitationcode!=null){
            redeemCodeEditText.setText(invitationcode);
        }
        // Starts with the progress bar hidden and the button enabled with the ok label.
        showContentView();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            finish();
        }else if(id==R.id.verifyinvitationcodebutton) {
            // A null or empty avatar sends the user to upload one first; the code is not submitted
            // on this tap.
            if (TextUtils.isEmpty(application.user.avatar)) {
                Intent intent = new Intent(mContext, UploadHeaderPicActivity.class);
                intent.putExtra("fromlink",true);
                startActivityForResult(intent, OPENUPLOAD);
                Toast.makeText(mContext, "请先上传头像！", Toast.LENGTH_SHORT).show();
            }else{
                // The text is sent exactly as typed, with no trimming and no empty check.
                String redeemCode = redeemCodeEditText.getText().toString();
                showLoadindView();
                redeemInvitationCode(redeemCode);
            }
        }
    }
    /**
     * 提交兑换码进行验证
     */
    private void redeemInvitationCode(String redeemCode) {
        // showLoadindView has already run, so the offline branch must call showContentView or the
        // button would stay disabled.
        if (NetworkHelper.isNetworkConnected(mContext)) {
            Bundle params = new Bundle();
            params.putString("redeemCode", redeemCode);
            Bundle loaderArgs = new Bundle();
            loaderArgs.putParcelable("ARGS_URI",
                    Uri.parse("http://api.example/dym/moduleperms/redeem"));
            loaderArgs.putParcelable("ARGS_PARAMS", params);
            loaderManager.restartLoader(1045, loaderArgs, this);
        } else {
            ToastUtil.showToast(mContext, getString(R.string.net_error));
            showContentView();
        }
    }
    private void showLoadindView(){
        loadingview.setVisibility(View.VISIBLE);
        verifyinvitationcodebutton.setEnabled(false);
        // Clears the label while the progress bar is shown.
        verifyinvitationcodebutton.setText(null);
    }

    private void showContentView() {
        loadingview.setVisibility(View.GONE);
        verifyinvitationcodebutton.setEnabled(true);
        verifyinvitationcodebutton.setText(R.string.ok);
    }
    @Override
    public void OnActionTaken(Bundle data,String action) {

    }

    @Override
    protected void onStart() {
        stayTime = System.currentTimeMillis();
        application.addAppStatistic("VerifyInvitationCodeActivity", "enter", "other", null);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        stayTime = (System.currentTimeMillis() - stayTime) / 1000;
        application.addAppStatistic("VerifyInvitationCodeActivity", "exit", String.valueOf(stayTime), null);
        super.onDestroy();
    }


    @Override
    public Loader<RESTLoader.RESTResponse> onCreateLoader(int id, Bundle args) {
        // Any loader id gets a POST loader when args are non-null; null args return null.
        RESTLoader restLoader=null;
        if (args != null) {
            Uri action = args.getParcelable("ARGS_URI");
            Bundle bundle = args.getParcelable("ARGS_PARAMS");
            restLoader = new RESTLoader(this, RESTLoader.HTTPVerb.POST, action, bundle);
        }
        return restLoader;
    }

    @Override
    public void onLoadFinished(Loader<RESTLoader.RESTResponse> loader, RESTLoader.RESTResponse data) {
        // Runs before any check, so every finished load re-enables the button, whatever the
        // outcome.
        showContentView();
        // A null response or a code other than 200 shows no message, and this method does not
        // destroy the loader.
        if (loader != null && data != null && data.getCode() == 200) {
            String resdata = data.getData();
            AppLogger.logVerbose(TAG, "返回数据：" + resdata);
            int loaderId = loader.getId();
            switch (loaderId) {
                case 1045:
                    if (!TextUtils.isEmpty(resdata)) {
                        RedeemCheckRoot redeemCheckRoot = JsonHelper.getInstance().fromJson(resdata, RedeemCheckRoot.class);
                        if(redeemCheckRoot!=null&&"1000".equals(redeemCheckRoot.code)){
                            showContentView();
                            // Only a "success" status opens InviteSendActivity and finishes; the
                            // server message toast is shown in both cases.
                            if(redeemCheckRoot.status.equals(SUCCESS)){
                                startActivity(new Intent(mContext,InviteSendActivity.class));
                                setResult(RESULT_OK);
                                finish();
                            }
                            Toast.makeText(mContext, redeemCheckRoot.message, Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(mContext, "请求错误", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(mContext, "出错啦", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
            loaderManager.destroyLoader(loader.getId());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes on RESULT_OK from the upload screen but stays open. The upload has already set
        // application.user.avatar, so the next tap on verify submits the code.
        switch (requestCode) {
            case OPENUPLOAD:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onLoaderReset(Loader<RESTLoader.RESTResponse> loader) {

    }
}
