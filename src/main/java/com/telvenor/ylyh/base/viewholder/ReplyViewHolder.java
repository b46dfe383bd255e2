/*
 * Shows one reply as the author's name in bold with a colon, followed by the reply text and the
 * reply time.
 */
package com.telvenor.ylyh.base.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;

/**
 * 回复列表里的元素，
 *  分别为replycontent,replyTime
 *
 */
public class ReplyViewHolder {

	TextView	contentView	= null;
	TextView	timeView	= null;

	public ReplyViewHolder(View contentView) {
		if (contentView != null) {
			this.contentView = (TextView) contentView
					.findViewById(R.id.replycontent);
			this.timeView = (TextView) contentView.findViewById(R.id.replyTime);
		}
	}

	/**
	 * 回复的评论前带上回复者的昵称 后面跟上回复的评论内容 
	 * 
	 * @param context
	 * @param authorName
	 * @param commentText
	 * @param commentTime
	 */
	public void bind(Context context, String authorName, String commentText,
			String commentTime) {

		// An empty author falls back to the no-nickname string. Name and text both pass through
		// Html.fromHtml, so "Ann" and "hi" render as a bold "Ann:" followed by "hi".
		if (TextUtils.isEmpty(authorName)) {
			authorName = context.getString(R.string.nonickname);
		}
		this.contentView.setText(Html.fromHtml("<strong>" + authorName
				+ ":</strong>" + commentText));
		this.timeView.setText(commentTime);
	}
}
