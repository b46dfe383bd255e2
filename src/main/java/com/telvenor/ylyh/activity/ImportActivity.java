/*
 * Screen that imports a user's data in one of two modes, set by how it is launched. Launched with
 * a code, it starts an import with that code after three seconds, blocks going back, and on
 * success or skip moves on to TabHostActivity or AddInfoActivity. Launched for a result, it lets
 * the user import by e-mail and password or by an import code, and returns RESULT_OK on success.
 * ImportPresenter does the import and answers through onImportSuccess, showError and showConflict.
 * UploadAndDownloadService stays stopped from the reading of the intent until the screen is
 * destroyed.
 */
package com.telvenor.ylyh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvenor.library.activity.BaseActivity;
import com.telvenor.library.dialog.DialogHelper;
import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.db.manager.MensesRecordManager;
import com.telvenor.ylyh.mvp.presenter.ImportPresenter;
import com.telvenor.ylyh.mvp.view.ImportView;
import com.telvenor.ylyh.utils.DialogUtils;
import com.telvenor.ylyh.service.UploadAndDownloadService;
import com.telvenor.ylyh.widget.HFSelectView;

import java.util.Map;

public class ImportActivity extends HFBaseMVPActivity implements ImportView {
    @BindView(R.id.title_bar)
    HFTitleBar titleBar;
    @BindView(R.id.btn_import)
    Button importButton;
    @BindView(R.id.btn_other)
    Button otherButton;
    @BindView(R.id.select_mail)
    HFSelectView emailSelectView;
    @BindView(R.id.select_password)
    HFSelectView passwordSelectView;
    @BindView(R.id.select_import_code)
    HFSelectView codeSelectView;
    @BindView(R.id.text_import)
    TextView importTextView;
    @BindView(R.id.linear_import_desc)
    LinearLayout importDescLinearLayout;
    @BindView(R.id.linear_import_failed)
    LinearLayout importFailedLinearLayout;
    @BindView(R.id.text_import_code)
    TextView importCodeTextView;
    /**
     * True only when the intent carried a non-empty code; every mode branch below splits on it.
     */
    boolean fromCode = false;
    /**
     * In the manual mode, this picks whether the e-mail and password fields or the code field are
     * shown and used; the other button toggles it.
     */
    boolean emailMode = true;
    private String code;
    private Handler importHandler;

    public ImportPresenter createPresenter() {
        return new ImportPresenter();
    }


    @Override
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void readIntentExtras() {
        super.readIntentExtras();
        // Stopped here and started again in onDestroy, so the service stays off for the screen's
        // whole life.
        UploadAndDownloadService.stop(context);
        code = getIntent().getStringExtra("code");
        if (!TextUtils.isEmpty(code)) {
            fromCode = true;
        }
    }

    @Override
    public boolean canGoBack() {
        // Returning false in code mode makes getSwipeBackEnable false, which turns swipe-back off;
        // onBackPressed also ignores the back key in that mode.
        return !fromCode;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_import);
    }

    @Override
    protected void initView() {
        bindViews();
        if (fromCode) {
            // Icon 0 shows no back icon in code mode, to match the blocked back actions.
            titleBar.setLeftIcon(0);
            titleBar.setTitle("数据导入...");
            importTextView.setVisibility(View.VISIBLE);
        } else {
            titleBar.setLeftIcon(R.mipmap.icon_back);
            titleBar.setTitle("旧版数据导入");
            importTextView.setVisibility(View.GONE);
            importDescLinearLayout.setVisibility(View.VISIBLE);
            importFailedLinearLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void initListener() {
        titleBar.setOnLeftClickListener(this);
    }

    @Override
    public void loadData() {
        if (fromCode) {
            // Start importing with the code from the intent after a short delay
            importHandler = new Handler();
            // The 3000 ms delay runs on this handler, which is kept so onDestroy can remove the
            // callback if the screen closes first.
            importHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((ImportPresenter) presenter).importByCode(code);
                }
            }, 3000);
        }
    }

    @OnClick(R.id.btn_import)
    public void clickImportButton() {
        // In code mode this button is the retry shown after showError, and it imports again with
        // the code from the intent.
        if (fromCode) {
            importTextView.setVisibility(View.VISIBLE);
            ((ImportPresenter) presenter).importByCode(code);
        } else if (emailMode) {
            // The loading overlay shows only when both trimmed fields are non-empty, but the
            // presenter gets the trimmed text either way.
            if (!TextUtils.isEmpty(emailSelectView.getText().trim())
                    && !TextUtils.isEmpty(passwordSelectView.getText().trim())) {
                showLoading(0);
            }
            ((ImportPresenter) presenter).importByEmail(emailSelectView.getText().trim(), passwordSelectView.getText().trim());
        } else {
            if (!TextUtils.isEmpty(codeSelectView.getText().trim())) {
                showLoading(0);
            }
            ((ImportPresenter) presenter).importByCode(codeSelectView.getText().trim());
        }
    }

    @OnClick(R.id.btn_other)
    public void clickOtherButton() {
        if (fromCode) {
            // In code mode this button moves on without importing: a complete profile goes to
            // TabHostActivity, otherwise AddInfoActivity starts.
            if (application.getUserProfile().isProfilePerfect()) {
                TabHostActivity.launch(context);
            } else {
                AddInfoActivity.start(context);
            }
        } else if (emailMode) {
            // Switches to code input, and the button text now offers the way back to e-mail input.
            emailMode = false;
            otherButton.setText("使用E-mail导入");
            emailSelectView.setVisibility(View.GONE);
            passwordSelectView.setVisibility(View.GONE);
            codeSelectView.setVisibility(View.VISIBLE);
        } else {
            emailMode = true;
            otherButton.setText("使用导入码导入");
            emailSelectView.setVisibility(View.VISIBLE);
            passwordSelectView.setVisibility(View.VISIBLE);
            codeSelectView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onImportSuccess() {
        if (fromCode) {
            if (application.getUserProfile().isProfilePerfect()) {
                TabHostActivity.launch(context);
            } else {
                AddInfoActivity.start(context);
            }
        } else {
            // Only the manual mode is started for a result, so only here does the caller get
            // RESULT_OK before the screen closes.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void showError(Throwable error) {
        // In code mode a failure hides the progress text and input fields, shows the failure panel
        // with the code, and relabels both buttons; from then on clickImportButton retries with
        // the same code and clickOtherButton moves on.
        if (fromCode) {
            importTextView.setVisibility(View.GONE);
            importDescLinearLayout.setVisibility(View.GONE);
            emailSelectView.setVisibility(View.GONE);
            passwordSelectView.setVisibility(View.GONE);
            codeSelectView.setVisibility(View.GONE);
            importFailedLinearLayout.setVisibility(View.VISIBLE);
            importCodeTextView.setText(String.format("你的导入码：%s", code));
            importButton.setText("重试");
            otherButton.setText("暂不导入数据");
        } else {
            // A null error gets a fixed message; otherwise the error's localized message is shown.
            if (error == null) {
                showToast("导入数据失败，请重试");
            }else {
                showToast(error.getLocalizedMessage());
            }
        }
    }

    @Override
    public void showConflict(final Map<String, String> params, String remoteCount) {
        // The message holds the local record count from MensesRecordManager and the remote count
        // passed in by the presenter.
        String msg = String.format("发现本机记录数据与账户内记录数据有冲突，其中本地月经记录%s条，账户内月经记录%s条，请选择", MensesRecordManager.getInstance().getRecordCount(), remoteCount);
        DialogUtils.showConflictDialog(context, msg, new DialogHelper.DialogResultListener() {
            @Override
            public void onDialogResult(Bundle data, String content, int type) {
                // Choice 0 retries the import with is_cover set to 3 and choice 1 with it set to
                // 2, in the same params map; any other type makes no call.
                if (type == 0) {
                    params.put("is_cover", "3");
                    ((ImportPresenter) presenter).importWithOptions(params);
                } else if (type == 1) {
                    params.put("is_cover", "2");
                    ((ImportPresenter) presenter).importWithOptions(params);
                }
            }
        });
    }

    /**
     * Manual mode: started for a result, so onImportSuccess can hand RESULT_OK back to activity.
     */
    public static void start(BaseActivity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImportActivity.class), requestCode);
    }

    /**
     * Code mode: a non-empty code extra makes readIntentExtras set fromCode.
     */
    public static void start(Context context, String code) {
        Intent intent = new Intent(context, ImportActivity.class);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Restarts the service stopped in readIntentExtras and removes the delayed import so it
        // cannot run after the screen is gone.
        UploadAndDownloadService.start(context);
        if (importHandler != null) {
            importHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (fromCode) {
            return;
        }
        super.onBackPressed();
    }
}
