/*
 * Settings dialog for the current user that covers the account name, nickname, basic info,
 * invitation code, privacy password and links to four social platforms. onCreateView and initView
 * build the rows and set each platform checkbox from ShareHelper's authorization state. onResume
 * re-reads that state, restores the unbound look, and, when Tencent is authorized, fetches its
 * profile into the SocialInfo table. Clicks open activities or dialogs, or send a bind request
 * through mListener under TAG; each click handler undoes its own checkbox flip, so the boxes
 * change only through setOauthCheck, setPricacyPass and the refresh in onResume. onStart and
 * onDestroy bracket the stay time that is sent with the exit statistic.
 */
package com.telvenor.ylyh.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvenor.library.utils.ShareHelper;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.activity.MyInvitationCodeActivity;
import com.telvenor.ylyh.base.activity.SetNickNameActivity;
import com.telvenor.ylyh.base.activity.UpdateUserInfoActivity;
import com.telvenor.ylyh.base.net.NetworkHelper;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.DensityUtil;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.datamodel.SocialInfo;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.sql.SQLException;
import java.util.Map;

public class SettingFragment extends FragmentBacic implements View.OnClickListener {

    public static final String TAG = Logger2.getTag(SettingFragment.class);
    TextView textheader_title;
    CheckBox sinaCheckBox;
    CheckBox qzoneCheckBox;
    CheckBox tengxunCheckBox;
    CheckBox doubanCheckBox;
    CheckBox privacyCheckBox;
    TextView pricacyButton;
    TextView manage_passTitle;
    /**
     * Holds the onStart time in milliseconds, then, from onDestroy on, the elapsed time in
     * seconds.
     */
    long stayTime = 0;

    public static SettingFragment newInstance() {
        SettingFragment fragment = new SettingFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application.addAppStatistic("UserSettingPage", "enter", null, null);
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This is reset on every start, so the stay time counts from the most recent onStart, not
        // from creation.
        stayTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        // Integer division drops the fraction: a start at 10,000 ms and a destroy at 75,500 ms
        // give 65 seconds.
        stayTime = (System.currentTimeMillis() - stayTime) / 1000;
        String stayTimeString = String.valueOf(stayTime);
        application.addAppStatistic("UserSettingPage", "exit", stayTimeString, "fromKeycodeBack");
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rtnview = inflater.inflate(R.layout.fragment_setting, container, false);
        application = YlyhApplication.getInstance();
        textheader_title = (TextView) rtnview.findViewById(R.id.header_title);
        textheader_title.setText(R.string.usersetting);
        LinearLayout updNickname = (LinearLayout) rtnview.findViewById(R.id.updnickname);
        updNickname.setOnClickListener(this);
        TextView userName = (TextView) rtnview.findViewById(R.id.user_name);
        // An empty email is treated as a guest, which hides the logout and nickname rows and shows
        // the guest label.
        if (!TextUtils.isEmpty(application.user.email)) {
            userName.setText(application.user.email);
        } else {
            ((Button) rtnview.findViewById(R.id.btn_logout)).setVisibility(View.GONE);
            userName.setText(R.string.vistor);
            updNickname.setVisibility(View.GONE);
        }
        pricacyButton = (TextView) rtnview.findViewById(R.id.pricacyButton);
        pricacyButton.setOnClickListener(this);
        manage_passTitle = (TextView) rtnview.findViewById(R.id.manage_passTitle);
        initView(rtnview);
        return rtnview;
    }

    private void initView(View rtnview) {
        rtnview.findViewById(R.id.header_btn_left).setOnClickListener(this);
        LinearLayout layoutBasicinfo = (LinearLayout) rtnview.findViewById(R.id.layout_basicinfo);
        LinearLayout layoutPrivacypassword = (LinearLayout) rtnview.findViewById(R.id.layout_privacypassword);
        LinearLayout myinvitationCode = (LinearLayout) rtnview.findViewById(R.id.myinvitationcode);
        myinvitationCode.setOnClickListener(this);
        layoutPrivacypassword.setOnClickListener(this);
        layoutBasicinfo.setOnClickListener(this);
        // For female users the basic-info and invitation rows are hidden and the privacy row takes
        // the last-item background. Otherwise both rows are shown and the privacy row takes the
        // normal item background.
        if (CommonUtils.isFemaleUser()) {
            layoutBasicinfo.setVisibility(View.GONE);
            layoutPrivacypassword.setBackgroundResource(R.drawable.listview_item_last_bg);
            myinvitationCode.setVisibility(View.GONE);
        } else {
            layoutPrivacypassword.setBackgroundResource(R.drawable.listview_item_bg);
            layoutBasicinfo.setVisibility(View.VISIBLE);
            myinvitationCode.setVisibility(View.VISIBLE);
        }

        rtnview.findViewById(R.id.btn_logout).setOnClickListener(this);

        sinaCheckBox = (CheckBox) rtnview.findViewById(R.id.sina_is_check);
        qzoneCheckBox = (CheckBox) rtnview.findViewById(R.id.qzone_is_check);
        tengxunCheckBox = (CheckBox) rtnview.findViewById(R.id.tengxun_is_check);
        doubanCheckBox = (CheckBox) rtnview.findViewById(R.id.douban_is_check);
        privacyCheckBox = (CheckBox) rtnview.findViewById(R.id.privacypassword_is_check);
        sinaCheckBox.setOnClickListener(this);
        qzoneCheckBox.setOnClickListener(this);
        tengxunCheckBox.setOnClickListener(this);
        doubanCheckBox.setOnClickListener(this);
        // CheckBox flips itself on click, and toggling again cancels that flip, so this box only
        // changes through setPricacyPass.
        privacyCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyCheckBox.toggle();
            }
        });
        // The initial state mirrors stored authorization. A linked box loses its text and narrows
        // to 42 pixels, since setWidth takes pixels, while onResume gives unlinked boxes the bind
        // label at 80 dp.
        sinaCheckBox.setChecked(ShareHelper.isAuthorized(mActivity, SHARE_MEDIA.SINA));
        qzoneCheckBox.setChecked(ShareHelper.isAuthorized(mActivity, SHARE_MEDIA.QZONE));
        tengxunCheckBox.setChecked(ShareHelper.isAuthorized(mActivity, SHARE_MEDIA.TENCENT));
        doubanCheckBox.setChecked(ShareHelper.isAuthorized(mActivity, SHARE_MEDIA.DOUBAN));
        if (sinaCheckBox.isChecked()) {
            sinaCheckBox.setText("");
            sinaCheckBox.setWidth(42);
        }
        if (qzoneCheckBox.isChecked()) {
            qzoneCheckBox.setText("");
            qzoneCheckBox.setWidth(42);
        }
        if (tengxunCheckBox.isChecked()) {
            tengxunCheckBox.setText("");
            tengxunCheckBox.setWidth(42);
        }
        if (doubanCheckBox.isChecked()) {
            doubanCheckBox.setText("");
            doubanCheckBox.setWidth(42);
        }
        // The privacy switch shows as on exactly when a privacy password is stored.
        if (!TextUtils.isEmpty(application.settings.getPrivacyPassword())) {
            setPricacyPass(true);
        } else {
            setPricacyPass(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the platform branches fill this bundle; the other branches ignore it.
        Bundle bundle = new Bundle();
        if (v.getId() == R.id.myinvitationcode) {// 我的邀请码
            Intent intent = new Intent(mActivity, MyInvitationCodeActivity.class);
            mActivity.startActivity(intent);
        } else if (v.getId() == R.id.updnickname) {
            Intent differ = new Intent(mActivity, SetNickNameActivity.class);
            differ.putExtra("updnickname", true);
            // Both request codes go through the host activity's startActivityForResult, so the
            // results reach that activity's onActivityResult, not this fragment.
            mActivity.startActivityForResult(differ, 2007);
        } else if (v.getId() == R.id.header_btn_left) {
            dismiss();
        } else if (v.getId() == R.id.layout_basicinfo) {
            Intent intent = new Intent(mActivity, UpdateUserInfoActivity.class);
            mActivity.startActivityForResult(intent, 2001);
        } else if (v.getId() == R.id.layout_privacypassword) { // 隐私密码
            // Guests get a notice and nothing more. With an account, the setup dialog opens only
            // if no password exists yet; if one is already set, this branch does nothing.
            if (TextUtils.isEmpty(application.user.email)) {
                NotePricacy notePricacy = new NotePricacy();
                notePricacy.show(getActivity().getSupportFragmentManager(), NotePricacy.TAG);
                return;
            }
            if (TextUtils.isEmpty(application.settings.getPrivacyPassword())) {
                AlertPricacyPass alertPriacy = new AlertPricacyPass();
                alertPriacy.show(getActivity().getSupportFragmentManager(), AlertPricacyPass.TAG);
            }
        } else if (v.getId() == R.id.pricacyButton) {
            // pricacyButton is visible only while a password is set; it opens NotePricacy with the
            // checked-password text and isRemove set to true.
            NotePricacy notePricacy = new NotePricacy();
            notePricacy.noticeStr = getString(R.string.ischeckedpass);
            notePricacy.isRemove = true;
            notePricacy.show(getActivity().getSupportFragmentManager(), NotePricacy.TAG);

        } else if (v.getId() == R.id.btn_logout) {
            // Logout here only shows a confirmation dialog with the logout note and an information
            // title; this method does not sign the user out.
            GeneralNote genneral = new GeneralNote();
            genneral.noticeContent = getString(R.string.loginoutnote);
            genneral.title = getString(R.string.information);
            genneral.show(getActivity().getSupportFragmentManager(), GeneralNote.TAG);

        } else if (v.getId() == R.id.sina_is_check) {
            // The box has already flipped by the time this runs. Unchecked now means it was linked
            // before the click, so the unbind notice is shown. Checked now means it was not
            // linked, so a bundle with the platform and bind=true goes to mListener. The same
            // pattern repeats for qzone, tencent and douban.
            if (NetworkHelper.isNetworkConnected(getActivity())) {
                if (!sinaCheckBox.isChecked()) {

                    NoteUserLogin notice = new NoteUserLogin();
                    notice.isDoubleButton = false;
                    notice.isShow = true;
                    notice.platform = "sina";
                    notice.noticeStr = getString(R.string.isunbind);
                    notice.show(getActivity().getSupportFragmentManager(), NoteUserLogin.TAG);

                } else {
                    bundle.putString("platform", "sina");
                    bundle.putBoolean("bind", sinaCheckBox.isChecked());
                    mListener.OnActionTaken(bundle, TAG);
                }
            } else {
                Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
            }
            // The click's flip is undone on every path, the offline toast included; the real state
            // comes later from setOauthCheck or onResume.
            sinaCheckBox.toggle();
        } else if (v.getId() == R.id.qzone_is_check) {
            if (NetworkHelper.isNetworkConnected(getActivity())) {
                if (!qzoneCheckBox.isChecked()) {
                    NoteUserLogin notice = new NoteUserLogin();
                    notice.isDoubleButton = false;
                    notice.isShow = true;
                    notice.platform = "qzone";
                    notice.noticeStr = getString(R.string.isunbind);
                    notice.show(getActivity().getSupportFragmentManager(), NoteUserLogin.TAG);
                } else {
                    bundle.putString("platform", "qzone");
                    bundle.putBoolean("bind", qzoneCheckBox.isChecked());
                    mListener.OnActionTaken(bundle, TAG);
                }
            } else {
                Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
            }
            qzoneCheckBox.toggle();
        } else if (v.getId() == R.id.tengxun_is_check) {
            if (NetworkHelper.isNetworkConnected(getActivity())) {
                if (!tengxunCheckBox.isChecked()) {
                    NoteUserLogin notice = new NoteUserLogin();
                    notice.isDoubleButton = false;
                    notice.isShow = true;
                    notice.platform = "tencent";
                    notice.noticeStr = getString(R.string.isunbind);
                    notice.show(getActivity().getSupportFragmentManager(), NoteUserLogin.TAG);
                } else {
                    bundle.putString("platform", "tencent");
                    bundle.putBoolean("bind", tengxunCheckBox.isChecked());
                    mListener.OnActionTaken(bundle, TAG);
                }
            } else {
                Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
            }
            tengxunCheckBox.toggle();
        } else if (v.getId() == R.id.douban_is_check) {
            if (NetworkHelper.isNetworkConnected(getActivity())) {
                if (!doubanCheckBox.isChecked()) {
                    NoteUserLogin notice = new NoteUserLogin();
                    notice.isDoubleButton = false;
                    notice.isShow = true;
                    notice.platform = "douban";
                    notice.noticeStr = getString(R.string.isunbind);
                    notice.show(getActivity().getSupportFragmentManager(), NoteUserLogin.TAG);
                } else {
                    bundle.putString("platform", "douban");
                    bundle.putBoolean("bind", doubanCheckBox.isChecked());
                    mListener.OnActionTaken(bundle, TAG);
                }
            } else {
                Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
            }
            doubanCheckBox.toggle();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Authorization is re-read on every resume, so the boxes follow ShareHelper rather than
        // the last click.
        showCheckBox(sinaCheckBox, qzoneCheckBox, tengxunCheckBox, doubanCheckBox);

        // Every resume with Tencent authorized starts a profile fetch, and each completed fetch
        // inserts a new SocialInfo row.
        if (ShareHelper.isAuthorized(mActivity, SHARE_MEDIA.TENCENT)) {
            getPlatFormInfo(SHARE_MEDIA.TENCENT);
        }
        // Unlinked boxes get the bind label and an 80 dp width converted to pixels. Linked boxes
        // keep the empty 42-pixel look from initView or setOauthCheck.
        if (!sinaCheckBox.isChecked()) {
            sinaCheckBox.setText(R.string.immediatelybinding);
            sinaCheckBox.setWidth(DensityUtil.dpToPx(getActivity(), 80.0F));
        }
        if (!qzoneCheckBox.isChecked()) {
            qzoneCheckBox.setText(R.string.immediatelybinding);
            qzoneCheckBox.setWidth(DensityUtil.dpToPx(getActivity(), 80.0F));
        }
        if (!tengxunCheckBox.isChecked()) {
            tengxunCheckBox.setText(R.string.immediatelybinding);
            tengxunCheckBox.setWidth(DensityUtil.dpToPx(getActivity(), 80.0F));
        }
        if (!doubanCheckBox.isChecked()) {
            doubanCheckBox.setText(R.string.immediatelybinding);
            doubanCheckBox.setWidth(DensityUtil.dpToPx(getActivity(), 80.0F));
        }
    }

    /**
     * Sets the boxes passed in, not the fields; the Tencent state is only logged at debug level.
     */
    public void showCheckBox(CheckBox cbSinaCheckBox, CheckBox cbQzoneCheckBox, CheckBox cbTengxunCheckBox, CheckBox cbDoubanCheckBox) {
        boolean authorized = ShareHelper.isAuthorized(mActivity, SHARE_MEDIA.TENCENT);
        Logger2.logDebug(TAG, authorized + "");
        cbSinaCheckBox.setChecked(ShareHelper.isAuthorized(mActivity, SHARE_MEDIA.SINA));
        cbQzoneCheckBox.setChecked(ShareHelper.isAuthorized(mActivity, SHARE_MEDIA.QZONE));
        cbTengxunCheckBox.setChecked(ShareHelper.isAuthorized(mActivity, SHARE_MEDIA.TENCENT));
        cbDoubanCheckBox.setChecked(ShareHelper.isAuthorized(mActivity, SHARE_MEDIA.DOUBAN));
    }

    /**
     * The title text and the visibility of pricacyButton follow the box's state after it is set.
     */
    public void setPricacyPass(boolean flag) {
        privacyCheckBox.setChecked(flag);
        if (privacyCheckBox.isChecked()) {
            manage_passTitle.setText(R.string.manage_pass_on);
            pricacyButton.setVisibility(View.VISIBLE);
        } else {
            manage_passTitle.setText(R.string.manage_pass_off);
            pricacyButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only the linked look is applied here. With flag false the box is unchecked, but its text and
     * width stay as they were until the next onResume restores the bind label. Platforms other
     * than these four are ignored.
     */
    public void setOauthCheck(SHARE_MEDIA platform_name, boolean flag) {
        switch (platform_name) {
            case SINA:
                sinaCheckBox.setChecked(flag);
                if (sinaCheckBox.isChecked()) {
                    sinaCheckBox.setText("");
                    sinaCheckBox.setWidth(42);
                }
                break;
            case QZONE:
                qzoneCheckBox.setChecked(flag);
                if (qzoneCheckBox.isChecked()) {
                    qzoneCheckBox.setText("");
                    qzoneCheckBox.setWidth(42);
                }
                break;
            case TENCENT:
                tengxunCheckBox.setChecked(flag);
                if (tengxunCheckBox.isChecked()) {
                    tengxunCheckBox.setText("");
                    tengxunCheckBox.setWidth(42);
                }
                break;

            case DOUBAN:
                doubanCheckBox.setChecked(flag);
                if (doubanCheckBox.isChecked()) {
                    doubanCheckBox.setText("");
                    doubanCheckBox.setWidth(42);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Removes authorization for each of the four platforms that currently has one, and leaves the
     * checkboxes as they are.
     */
    public void deleteAuth() {
        if (ShareHelper.isAuthorized(mActivity, SHARE_MEDIA.SINA)) {
            ShareHelper.deleteAuthorization(mActivity, SHARE_MEDIA.SINA);
        }

        if (ShareHelper.isAuthorized(mActivity, SHARE_MEDIA.QZONE)) {
            ShareHelper.deleteAuthorization(mActivity, SHARE_MEDIA.QZONE);
        }
        if (ShareHelper.isAuthorized(mActivity, SHARE_MEDIA.TENCENT)) {
            ShareHelper.deleteAuthorization(mActivity, SHARE_MEDIA.TENCENT);
        }
        if (ShareHelper.isAuthorized(mActivity, SHARE_MEDIA.DOUBAN)) {
            ShareHelper.deleteAuthorization(mActivity, SHARE_MEDIA.DOUBAN);
        }
    }

    /**
     * The fetch is asynchronous and results arrive on the listener; start, error and cancel
     * callbacks do nothing.
     */
    public void getPlatFormInfo(SHARE_MEDIA share_media) {
        UMAuthListener umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // only the keys are logged; the values may hold access tokens
                Logger2.logVerbose(TAG, data.keySet().toString());
                SocialInfo socialInfo = new SocialInfo();
                // A missing key leaves its field null, since Map.get returns null; user stores the
                // text form of the whole map.
                socialInfo.uid = data.get("uid");
                socialInfo.user = data.toString();
                socialInfo.headpic = data.get("profile_image_url");
                socialInfo.nickName = data.get("screen_name");
                try {
                    // A failed insert is only logged, and the callback returns normally.
                    YlyhApplication.getInstance().dbHelper.getSocialInfoDao().create(socialInfo);
                } catch (SQLException e) {
                    Logger2.logError(TAG, e.getLocalizedMessage());
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        };
        UMShareAPI.get(mActivity).getPlatformInfo(mActivity, share_media, umAuthListener);
    }
}
