/*
 * Screen that shows goods for one category. A caller starts it from a fragment with a category and
 * a title, initData reads both back from the intent, and loadData sets up the title bar.
 */
package com.telvenor.ylyh.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.helper.ActivityHelper;

public class GoodsListActivity extends HFBaseActivity {

    public static final String EXTRA_CATE = "cate";
    public static final String EXTRA_TITLE = "title";
    private int category;
    private String title;

    @Override
    public boolean canGoBack() {
        return true;
    }

    @Override
    public void initData() {
        // A launch without the category extra leaves category at -1, and a missing title leaves
        // title null.
        category = getIntent().getIntExtra(EXTRA_CATE, -1);
        title = getIntent().getStringExtra(EXTRA_TITLE);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_goods_list);
    }

    @Override
    protected void initView() {
        // bindViews sets the layout's title bar left button to go back.
        bindViews();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {
        ActivityHelper.initTitleBar(context);
    }

    /**
     * Started for a result, so the result comes back to the fragment's onActivityResult with
     * requestCode.
     */
    public static void start(Fragment fragment, int category, String title, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), GoodsListActivity.class);
        intent.putExtra(EXTRA_CATE, category);
        intent.putExtra(EXTRA_TITLE, title);
        fragment.startActivityForResult(intent, requestCode);
    }

}
