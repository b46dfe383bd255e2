package com.telvenor.ylyh.base.activity;

import android.os.Bundle;
import android.view.View;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;

/**
 * Guide shown before the pregnancy-prep test. Its start button returns RESULT_OK; the disclaimer
 * page that opened it then starts the test.
 */
public class GuideTestActivity extends YlyhBaseFragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testguide);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_start) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
