/*
 * Binds a mall list entry: it sets the title text and loads the cover image by URL through the
 * shared ImageLoader. The root layout is public so callers can handle clicks on it.
 */
package com.telvenor.ylyh.base.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.PlainImageOptions;
import com.telvenor.ylyh.model.MallRoot;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MallViewHolder {
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	TextView mallTitle;
	ImageView mallImage;
	public RelativeLayout mallLayout;
	
	
	public MallViewHolder(View view) {
		mallTitle = (TextView) view.findViewById(R.id.malltitle);
		mallImage = (ImageView) view.findViewById(R.id.mallimg);
		mallLayout = (RelativeLayout) view.findViewById(R.id.malllistlayout);
	}
	
	public void bindMall(MallRoot mall) {
		// mall must not be null. An empty title or cover_image leaves that view unchanged rather
		// than clearing it.
		if (!TextUtils.isEmpty(mall.title)) {
			mallTitle.setText(mall.title);
		}		
		if (!TextUtils.isEmpty(mall.cover_image)) {
			imageLoader.displayImage(mall.cover_image, mallImage, PlainImageOptions.getInstance().getDisplayOptions());
		}
		
	}
	
}
