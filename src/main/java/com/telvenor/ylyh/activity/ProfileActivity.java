/*
 * Profile screen where the user views and edits avatar, name, birthday, cycle length and period
 * length, binds WeChat or a phone, imports data and logs out. refreshView redraws everything from
 * application.getUserProfile(), showing or hiding rows by registration and binding state. It runs
 * again on ProfileChangedEvent, after a WeChat bind, after login and after a successful import.
 * Birthday and day-count pickers are fragments slid into frame_content; editType remembers the
 * open one so back can close it, and each reports through onInfoSelected, which removes it and
 * saves the choice. An avatar change goes through storage permission, a camera or album pick, a
 * crop, then a presenter upload.
 */
package com.telvenor.ylyh.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvenor.library.activity.BaseActivity;
import com.telvenor.library.dialog.DialogHelper;
import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.event.EventBusHelper;
import com.telvenor.ylyh.event.ProfileChangedEvent;
import com.telvenor.ylyh.entity.user.UserProfile;
import com.telvenor.ylyh.view.AddInfoView;
import com.telvenor.ylyh.fragment.BindPhoneFragment;
import com.telvenor.ylyh.fragment.EditNameFragment;
import com.telvenor.ylyh.fragment.SelectDateFragment;
import com.telvenor.ylyh.fragment.SelectMensesCycleFragment;
import com.telvenor.ylyh.fragment.SelectMensesFragment;
import com.telvenor.ylyh.mvp.presenter.ProfilePresenter2;
import com.telvenor.ylyh.mvp.view.ProfileView2;
import com.telvenor.ylyh.util.DateUtils;
import com.telvenor.ylyh.utils.DialogUtils;
import com.telvenor.ylyh.util.FragmentUtils;
import com.telvenor.ylyh.util.PhotoUtils;
import com.telvenor.ylyh.util.SelectDialogUtils;
import com.telvenor.ylyh.util.SessionManager;
import com.telvenor.ylyh.widget.HFSelectView;
import com.telvenor.ylyh.widget.PopupWindowSelectAvatar;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class ProfileActivity extends HFBaseMVPActivity implements AddInfoView, ProfileView2, PopupWindowSelectAvatar.AvatarSelectListener {


  /**
   * Request code for ImportActivity; only a RESULT_OK reply triggers a refresh in
   * onActivityResult.
   */
  public static final int REQUEST_CODE_IMPORT = 1000;

  @BindView(R.id.select_name)
  HFSelectView nameSelectView;
  @BindView(R.id.select_wx)
  HFSelectView wxSelectView;
  @BindView(R.id.select_birthday)
  HFSelectView birthdaySelectView;
  @BindView(R.id.select_cycle_days)
  HFSelectView mensesCycleSelectView;
  @BindView(R.id.select_menses_days)
  HFSelectView mensesDaysSelectView;
  @BindView(R.id.btn_exit)
  Button exitButton;
  @BindView(R.id.btn_login)
  Button loginButton;
  @BindView(R.id.img_avatar)
  RoundedImageView avatarImageView;
  @BindView(R.id.title_bar)
  HFTitleBar titleBar;
  @BindView(R.id.select_phone)
  HFSelectView phoneSelectView;
  @BindView(R.id.view_space)
  View spaceView;
  @BindView(R.id.text_import_data)
  TextView importTextView;
  @BindView(R.id.linear_parent)
  LinearLayout parentLinearLayout;
  /**
   * The three pickers are created once in initViews and reused on every open, so their defaults
   * are set just before each add.
   */
  SelectDateFragment birthdayFragment;
  SelectMensesCycleFragment mensesCycleFragment;
  SelectMensesFragment mensesDaysFragment;
  @BindView(R.id.frame_content)
  FrameLayout contentFrameLayout;
  /**
   * -1 means no picker is open. Otherwise it holds the TYPE_ value of the open picker, set by the
   * click handlers and reset in onInfoSelected.
   */
  int editType = -1;
  private static final int TYPE_BIRTHDAY = 0;
  private static final int TYPE_MENSES_CYCLE = 1;
  /**
   * These values are handed to each picker in initViews and come back in onInfoSelected. They
   * only need to be distinct.
   */
  private static final int TYPE_MENSES_DAYS = 3;
  /**
   * Used both to ask for storagePermissions and to recognise the answer in
   * onRequestPermissionsResult. Reading and writing must both be granted.
   */
  static final int REQUEST_CODE_PERMISSION = 100;
  String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


  @Override
  public BasePresenter createPresenter() {
    // The presenter is cast to ProfilePresenter2 throughout this class, which holds because
    // newPresenter always creates one.
    return newPresenter();
  }

  public ProfilePresenter2 newPresenter() {
    return new ProfilePresenter2();
  }

  @Override
  protected void initLayout() {
    setContentView(R.layout.activity_profile);
  }


  @Override
  protected void initViews() {
    setStatusBar();
    birthdayFragment = new SelectDateFragment();
    birthdayFragment.setCallback(this, TYPE_BIRTHDAY);
    mensesCycleFragment = new SelectMensesCycleFragment();
    mensesCycleFragment.setCallback(this, TYPE_MENSES_CYCLE);
    mensesCycleFragment.setRangeEnabled(false);
    mensesDaysFragment = new SelectMensesFragment();
    mensesDaysFragment.setCallback(this, TYPE_MENSES_DAYS);



  }


  @Override
  public void setListeners() {
    titleBar.setOnLeftClickListener(this);
  }

  @Override
  public void refreshView() {
    // A null profile leaves every view as laid out.
    UserProfile userProfile = application.getUserProfile();
    if (userProfile != null) {
      imageLoader.loadAvatar(context, avatarImageView, userProfile.getHeadImg());
      // Unregistered users get the login button in place of the name row; the placeholder name is
      // still written to the hidden row.
      if (userProfile.isRegister()) {
        nameSelectView.setValueText(userProfile.getName());
        nameSelectView.setVisibility(View.VISIBLE);
        loginButton.setVisibility(View.GONE);
      } else {
        nameSelectView.setValueText(getString(R.string.not_register_name));
        nameSelectView.setVisibility(View.GONE);
        loginButton.setVisibility(View.VISIBLE);
      }
      // The WeChat row appears only for a registered user without a WeChat bind, marked with a dot
      // and the "unbound" text.
      if (userProfile.isRegister() && !userProfile.isWechatBind()) {
        wxSelectView.setVisibility(View.VISIBLE);
        wxSelectView.setArrowImageView(R.drawable.note_point);
        wxSelectView.setArrowImageViewVisibility(View.VISIBLE);
        wxSelectView.setValueText("未绑定");
      } else {
        wxSelectView.setVisibility(View.GONE);
      }
      if (userProfile.isRegister() && !userProfile.isBindPhone()) {
        phoneSelectView.setVisibility(View.VISIBLE);
        phoneSelectView.setArrowImageView(R.drawable.note_point);
        phoneSelectView.setArrowImageViewVisibility(View.VISIBLE);
        phoneSelectView.setValueText("未绑定");
      } else {
        phoneSelectView.setVisibility(View.GONE);
      }
      // The spacer is visible exactly when at least one of the WeChat or phone rows above is
      // visible.
      if (userProfile.isRegister() && (!userProfile.isBindPhone() || !userProfile.isWechatBind())) {
        spaceView.setVisibility(View.VISIBLE);
      } else {
        spaceView.setVisibility(View.GONE);
      }
      birthdaySelectView.setValueText(DateUtils.formatBirthday(userProfile.getBirthday()));
      // The cast drops any fraction, so 28.6 shows as 28. The day suffix added here is stripped
      // again when the picker opens.
      mensesCycleSelectView.setValueText((int) userProfile.getCycleLength() + "天");
      mensesDaysSelectView.setValueText((int) userProfile.getMenstruationLength() + "天");
      // The import link is offered only to registered users who have not imported yet.
      if (userProfile.isImport() || !userProfile.isRegister()) {
        importTextView.setVisibility(View.GONE);
      } else {
        importTextView.setVisibility(View.VISIBLE);
      }

      if (userProfile.isRegister()) {
        exitButton.setVisibility(View.VISIBLE);
      } else {
        exitButton.setVisibility(View.GONE);
      }
    }
  }

  public static void start(BaseActivity activity, int requestCode) {
    activity.startActivityForResult(new Intent(activity, ProfileActivity.class), requestCode);
  }

   //判断权限集合
  private boolean hasPermissions(String[] permissions) {
    // Returns false at the first permission not granted; an empty array yields true.
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(this, permission)
          != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
  int [] grantResults) {
    // Check if all permission granted
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (REQUEST_CODE_PERMISSION == requestCode) {
      // The popup opens only if every storage permission is now granted; a refusal leaves the
      // screen unchanged.
      if (hasPermissions(storagePermissions)) {
        PopupWindowSelectAvatar.show(this, parentLinearLayout, this);
      }
    }
  }


  @OnClick(R.id.img_avatar)
  public void clickAvatar() {
    if (!application.getUserProfile().isRegister()) {
      WelcomeActivity.start(context);
    } else {
      // Without permission the system dialog is shown, and the avatar popup opens later from
      // onRequestPermissionsResult.
      if (!hasPermissions(storagePermissions)) {
        ActivityCompat.requestPermissions(this,
            storagePermissions,
            REQUEST_CODE_PERMISSION);
      }else{
        PopupWindowSelectAvatar.show(this, parentLinearLayout, this);
      }
    }
  }

  @OnClick(R.id.btn_login)
  public void clickLogin() {
    WelcomeActivity.start(context);
  }

  @OnClick(R.id.select_name)
  public void clickName() {
    if (application.getUserProfile().isRegister()) {
      final EditNameFragment editNameDialogFragment = new EditNameFragment();

      // The dialog is prefilled with the currently displayed name.
      editNameDialogFragment.setNameAndListener(nameSelectView.getValueText(), new EditNameFragment.OnNameConfirmListener() {
        @Override
        public void onNameConfirmed(String name) {
          // Empty input is ignored. Otherwise the name is saved locally and shown first, then sent
          // through the presenter.
          if (!TextUtils.isEmpty(name)) {
            application.getUserProfile().setName(name);
            application.saveUserProfile();
            nameSelectView.setValueText(name);
            ((ProfilePresenter2) presenter).updateName(name);
          }
        }
      });
      editNameDialogFragment.show(getSupportFragmentManager(), EditNameFragment.TAG);
    } else {
      WelcomeActivity.start(context);
    }

  }

  @OnClick(R.id.select_wx)
  public void wxBind() {
    if (application.getUserProfile().isRegister()) {
      // Clicking when WeChat is already bound does nothing.
      if (!application.getUserProfile().isWechatBind()) {
        ((ProfilePresenter2) presenter).authorizeWechat(this);
      }
    } else {
      WelcomeActivity.start(context);
    }

  }

  @OnClick(R.id.select_phone)
  public void phoneBind() {
    // Unlike the other rows, this opens the phone dialog without checking registration.
    BindPhoneFragment bindPhoneFragment = new BindPhoneFragment();
    bindPhoneFragment.show(getSupportFragmentManager(), BindPhoneFragment.TAG);
  }



  @OnClick(R.id.select_birthday)
  public void clickBirthday() {
    editType = TYPE_BIRTHDAY;
    // While a picker is open the clickable frame consumes touches, so taps there do not reach the
    // rows beneath.
    contentFrameLayout.setClickable(true);
    String birthday = birthdaySelectView.getValueText();
    if (!TextUtils.isEmpty(birthday)) {
      // The displayed birthday text is parsed back into the picker's default date.
      birthdayFragment.setDefaultDate(DateUtils.parseDate(birthday));
    }
    FragmentUtils.addFragment(R.id.frame_content, getSupportFragmentManager(), birthdayFragment, R.anim.base_slide_bottom_in, R.anim.base_slide_bottom_out);
  }


  @OnClick(R.id.select_cycle_days)
  public void clickMensesCycle() {
    editType = TYPE_MENSES_CYCLE;
    contentFrameLayout.setClickable(true);
    String cycle = mensesCycleSelectView.getValueText();
    if (!TextUtils.isEmpty(cycle)) {
      // The day suffix is stripped before parsing, so "30天" gives 30. An empty row falls back to
      // 28.
      int value = Integer.valueOf(cycle.replace("天", ""));
      mensesCycleFragment.setMinCycle(value);
    } else {
      mensesCycleFragment.setMinCycle(28);
    }
    FragmentUtils.addFragment(R.id.frame_content, getSupportFragmentManager(), mensesCycleFragment, R.anim.base_slide_bottom_in, R.anim.base_slide_bottom_out);
  }

  @OnClick(R.id.select_menses_days)
  public void clickMensesDays() {
    editType = TYPE_MENSES_DAYS;
    contentFrameLayout.setClickable(true);
    String days = mensesDaysSelectView.getValueText();
    if (!TextUtils.isEmpty(days)) {
      int value = Integer.valueOf(days.replace("天", ""));
      // Same parsing as the cycle row; an empty row falls back to 5 days.
      mensesDaysFragment.setDay(value);
    } else {
      mensesDaysFragment.setDay(5);
    }
    FragmentUtils.addFragment(R.id.frame_content, getSupportFragmentManager(), mensesDaysFragment, R.anim.base_slide_bottom_in, R.anim.base_slide_bottom_out);

  }

  @OnClick(R.id.text_import_data)
  public void clickImportData() {
    if (application.getUserProfile().isRegister()) {
      // Registered users open the import screen for a result; the reply is handled in
      // onActivityResult.
      ImportActivity.start(this, REQUEST_CODE_IMPORT);
    } else {
      WelcomeActivity.start(context);
    }
  }

  @OnClick(R.id.btn_exit)
  public void logout() {
    DialogUtils.showLogoutDialog(this, new DialogHelper.DialogResultListener() {
      @Override
      public void onDialogResult(Bundle bundle, String dialogName, int resultCode) {
        // Only result code 1 logs out.
        if (resultCode == 1) {
          application.logout();
          // RESULT_OK tells the caller, which started this screen for a result, that the user
          // logged out.
          setResult(RESULT_OK);
          finish();
        }
      }
    });
  }

  @Override
  public void onInfoSelected(int type, Object o) {
    // Picker state is cleared before the switch, so back works normally again even if nothing is
    // saved.
    contentFrameLayout.setClickable(false);
    editType = -1;
    // Each case removes its own picker. An empty value, as sent by onBackPressed, saves nothing
    // and so acts as a cancel.
    switch (type) {
      case TYPE_BIRTHDAY:
        FragmentUtils.removeFragment(getSupportFragmentManager(), birthdayFragment, R.anim.base_slide_bottom_in, R.anim.base_slide_bottom_out);
        final String birthday = (String) o;
        if (!TextUtils.isEmpty(birthday)) {
          birthdaySelectView.setValueText(birthday);
          application.getUserProfile().setBirthday(DateUtils.toBirthday(birthday));
          application.saveUserProfile();
        }
        break;
      case TYPE_MENSES_CYCLE:
        FragmentUtils.removeFragment(getSupportFragmentManager(), mensesCycleFragment, R.anim.base_slide_bottom_in, R.anim.base_slide_bottom_out);
        final String cycleText = (String) o;
        if (!TextUtils.isEmpty(cycleText)) {
          // A cycle change waits for confirmation. Only then is the profile updated (for example
          // "30天" becomes 30.0f), saved, the menses data recalculated and a refresh posted.
          SelectDialogUtils.confirmCycleChange(this, mensesCycleSelectView, cycleText, new SelectDialogUtils.OnConfirmListener() {
            @Override
            public void onConfirm() {
              application.getUserProfile().setCycleLength(Float.valueOf(cycleText.replace("天", "")));
              application.saveUserProfile();
              application.recalculateMenses();
              EventBusHelper.postRefresh(true);
            }
          });
        }
        break;
      case TYPE_MENSES_DAYS:
        FragmentUtils.removeFragment(getSupportFragmentManager(), mensesDaysFragment, R.anim.base_slide_bottom_in, R.anim.base_slide_bottom_out);
        final String daysText = (String) o;
        if (!TextUtils.isEmpty(daysText)) {
          // Period length follows the same confirm, save, recalculate and refresh path as the
          // cycle length.
          SelectDialogUtils.confirmMensesDaysChange(this, mensesDaysSelectView, daysText, new SelectDialogUtils.OnConfirmListener() {
            @Override
            public void onConfirm() {
              application.getUserProfile().setMenstruationLength(Float.valueOf(daysText.replace("天", "")));
              application.saveUserProfile();
              application.recalculateMenses();
              EventBusHelper.postRefresh(true);
            }
          });
        }
        break;

    }
  }

  @Override
  public void onBackPressed() {
    // Back with a picker open closes it through the cancel path instead of leaving the screen.
    if (editType != -1) {

      onInfoSelected(editType, "");

    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registered from onStart until onDestroy, so refreshUserProfile runs whenever a
    // ProfileChangedEvent is posted in that span.
    EventBusHelper.register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBusHelper.unregister(this);
  }

  @Subscribe
  public void refreshUserProfile(ProfileChangedEvent event) {
    refreshView();
  }

  @Override
  public void bindWechat(final Map<String, String> params, String phone) {
    DialogUtils.showBindWechatDialog(this, phone, new DialogHelper.DialogResultListener() {
      @Override
      public void onDialogResult(Bundle bundle, String dialogName, int resultCode) {
        if (resultCode == 1) {
          // The presenter's params are sent back with is_bind set to "1" only after the user
          // confirms in the dialog.
          params.put("is_bind", "1");
          ((ProfilePresenter2) presenter).bindWechat(params);
        }
      }
    });
  }

  @Override
  public void onWechatBindSuccess() {
    showToast("已成功绑定微信");
    refreshView();
  }

  @Override
  public void onLoginSuccess() {
    refreshView();
    SessionManager.update(context, true);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 30000: camera, 30001: album, 30002: cropped image
    if (requestCode == REQUEST_CODE_IMPORT) {
      if (resultCode == RESULT_OK) {
        refreshView();
      }
    } else if (requestCode == 30000 || requestCode == 30001) {
      Message msg = new Message();
      if (requestCode == 30000) {
        msg.what = PhotoUtils.TYPE_CAMERA;
      } else {
        msg.what = PhotoUtils.TYPE_ALBUM;
      }
      msg.obj = data;
      resultHandler.sendMessageDelayed(msg, 100);

    } else if (requestCode == 30002) {
      if (resultCode == RESULT_OK) {
        // The crop returns a picture name in the picname extra. PhotoUtils turns it into a path,
        // which the presenter uploads.
        String fileName = PhotoUtils.getImagePath(data.getStringExtra("picname"));
        ((ProfilePresenter2) presenter).uploadAvatar(fileName);
      }
    }
  }

  @Override
  public void onTakePhoto() {
    PhotoUtils.openCamera(this, 30000);
  }

  @Override
  public void onSelectAlbum() {
    PhotoUtils.openAlbum(this, 30001);
  }

  /**
   * Created during construction on the UI thread, so its messages, and therefore the crop launch,
   * run on that thread.
   */
  private Handler resultHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      Intent data = (Intent) msg.obj;
      PhotoUtils.cropImage(ProfileActivity.this, data, 30002, msg.what);
    }
  };

  @Override
  public boolean isSwipeBackEnabled() {
    // Unlike the lock and gallery screens, this one allows swipe-back.
    return true;
  }
}
