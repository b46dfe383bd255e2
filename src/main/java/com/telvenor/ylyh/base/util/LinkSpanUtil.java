/*
 * Wraps text in a clickable span that forwards taps to an OnClickListener and styles the link
 * text, and gives a TextView the movement method such spans need. A span from makeClickableSpan
 * responds to taps only after enableLinkMovement has been called on the TextView that shows it.
 */
package com.telvenor.ylyh.base.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

public class LinkSpanUtil {

	/**
	 * 创建一个覆盖整段文本的可点击Span
	 * 
	 * @param target
	 * @param clickListener
	 * @return
	 */
	public static SpannableString makeClickableSpan(CharSequence target,
			OnClickListener clickListener) {
		SpannableString targetSpan = new SpannableString(target);
		// SPAN_INCLUSIVE_EXCLUSIVE over 0..length covers the whole text; text inserted at the
		// start would join the span, text appended at the end would not.
		targetSpan.setSpan(new ClickableLinkSpan(clickListener), 0,
				target.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return targetSpan;
	}

	/**
	 * 若TextView尚未使用LinkMovementMethod且链接可点击，则为其设置LinkMovementMethod，
	 * 使ClickableSpan能够响应点击事件
	 * 
	 * @param targetTv
	 */
	public static void enableLinkMovement(TextView targetTv) {
		MovementMethod mMethod = targetTv.getMovementMethod();
		// The method is only swapped when links are clickable and the current method is not
		// already a LinkMovementMethod, so repeated calls leave the TextView unchanged.
		if ((mMethod == null || !(mMethod instanceof LinkMovementMethod))
				&& targetTv.getLinksClickable()) {
			targetTv.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/**
	 * 可点击的链接Span，点击时回调给定的监听器
	 */  
	public static class ClickableLinkSpan extends ClickableSpan {

		private OnClickListener listener;

		public ClickableLinkSpan(OnClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// linkColor is set before calling super, because ClickableSpan.updateDrawState paints
			// the text with ds.linkColor and underlines it.
			ds.linkColor = Color.parseColor("#E87A90");
			ds.setTextSize(25f); // 将字体大小定义为25即可
			super.updateDrawState(ds);
		}

		/**
		 * 该方法是进行点击后执行的回调
		 */
		@Override
		public void onClick(View widget) {
			listener.onClick(widget);
		}

	}
}
