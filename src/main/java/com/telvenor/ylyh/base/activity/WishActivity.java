/*
 * Asks a first-time user what they came for, using two checkbox rows, and routes them onward.
 * Tapping either row layout toggles its checkbox. The next button opens NoteUserLogin as a
 * two-button dialog when neither box is checked; otherwise it starts YMFirstTestListActivity for a
 * result, with both choices as boolean extras. The login link starts LoginActivity for a result.
 * onActivityResult acts only on RESULT_OK: a finished test opens HomeActivity and closes this
 * screen, while a login just closes it.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.fragment.FragmentBacic;
import com.telvenor.ylyh.base.fragment.NoteUserLogin;

/**
 * 首次用户打开app时的期望调查
 */
public class WishActivity extends YlyhBaseFragmentActivity implements View.OnClickListener,
        FragmentBacic.OnActionListener {

    Context context;
    /**
     * Request codes tell onActivityResult which started activity is reporting back.
     */
    private static final int REQUEST_YMTEST = 10001;
    private static final int REQUEST_LOGIN = 10002;
    CheckBox isHealthCheckbox;
    CheckBox isChildrenCheckbox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish);
        context = this;
        RelativeLayout buttonHealth = (RelativeLayout) findViewById(R.id.wish_layout_list_button1);
        RelativeLayout buttonChildrenCare = (RelativeLayout) findViewById(R.id.wish_layout_list_button2);
        TextView wishLogin = (TextView) findViewById(R.id.wish_hflogin_button);
        buttonHealth.setOnClickListener(this);
        buttonChildrenCare.setOnClickListener(this);
        wishLogin.setOnClickListener(this);
        isHealthCheckbox = (CheckBox) findViewById(R.id.wish_checkbox1);
        isChildrenCheckbox = (CheckBox) findViewById(R.id.wish_checkbox2);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.wish_layout_list_button1) {// 选中健康
            // The row click drives the checkbox, so its checked state is what the next button
            // reads.
            isHealthCheckbox.toggle();
        } else if (id == R.id.wish_layout_list_button2) {// 选中宝宝
            isChildrenCheckbox.toggle();
        } else if (id == R.id.wish_next_button) {// 下一步
            // With no reason chosen, the user stays on this screen and sees the dialog instead of
            // the test.
            if (!isHealthCheckbox.isChecked() && !isChildrenCheckbox.isChecked()) {
                NoteUserLogin dialog = new NoteUserLogin();
                dialog.isDoubleButton = true;
                dialog.show(getSupportFragmentManager(), NoteUserLogin.TAG);
            } else {// 进入引导测试
                Intent intent = new Intent(this, YMFirstTestListActivity.class);
                intent.putExtra("isHealth", isHealthCheckbox.isChecked()); // 用户是否为了健康而来
                intent.putExtra("isChildren", isChildrenCheckbox.isChecked()); // 是否为了孩子而来
                startActivityForResult(intent, REQUEST_YMTEST);
            }
        } else if (id == R.id.wish_hflogin_button) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, REQUEST_LOGIN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results leave the user on this screen, and request codes other than these two
        // are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_YMTEST:
                    startActivity(new Intent(this, HomeActivity.class));
                    finish();
                    break;
                case REQUEST_LOGIN:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void OnActionTaken(Bundle bundle, String whichTag) {
    }
}
