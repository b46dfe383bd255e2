/*
 * Activity that only runs the base class onCreate and sets no layout or views of its own.
 */
package com.telvenor.ylyh.base.activity;

import android.os.Bundle;

import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;

/**
 * 展示更新体重 画图
 */
public class WeightDrawActivity extends YlyhBaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
