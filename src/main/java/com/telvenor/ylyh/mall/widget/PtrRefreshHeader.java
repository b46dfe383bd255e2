/*
 * Pull-to-refresh header that uses the library's classic default header with no changes.
 */
package com.telvenor.ylyh.mall.widget;

import android.content.Context;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

/**
 * 商品列表下拉刷新的头部：箭头、提示文字和刷新进度，随下拉状态变化
 */
public class PtrRefreshHeader extends PtrClassicDefaultHeader {

    public PtrRefreshHeader(Context context) {
        super(context);
    }
}
