/*
 * Binds a goods list item: the title and price text, plus an image loaded by URL through the
 * shared Universal Image Loader instance with the common display options. The item layout is
 * public so callers can attach listeners to it.
 */
package com.telvenor.ylyh.base.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.PlainImageOptions;
import com.telvenor.ylyh.model.GoodsRoot;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GoodsViewHolder {
	private ImageLoader imageLoader = ImageLoader.getInstance();
	public LinearLayout goodsItem;
	ImageView goodsImage;
	TextView goodsTitle;
	TextView goodsPrice;
	
	public GoodsViewHolder(View view) {
		goodsItem = (LinearLayout) view.findViewById(R.id.goodsitem);
		goodsImage = (ImageView) view.findViewById(R.id.goodsimage);
		goodsTitle = (TextView) view.findViewById(R.id.goodstitle);
		goodsPrice = (TextView) view.findViewById(R.id.goodsprice);
	}
	
	public void bindGoods(GoodsRoot goods) {
		// A null goods leaves every view untouched. An empty title or image URL skips only that
		// view, while the price is always set.
		if (goods != null) {
			if (!TextUtils.isEmpty(goods.title)) {
				goodsTitle.setText(goods.title);
			}
			if (!TextUtils.isEmpty(goods.image)) {
				imageLoader.displayImage(goods.image, goodsImage, PlainImageOptions.getInstance().getDisplayOptions());
			}
			goodsPrice.setText(goods.price);
		}
		
	}
	
	
}
