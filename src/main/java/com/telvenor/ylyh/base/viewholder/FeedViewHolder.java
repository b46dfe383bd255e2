/*
 * Binds one feed entry into a row. bind first resets the shared widgets to a default state: the
 * normal type icon, with the button text, title image, time and arrow hidden and the title shown.
 * bindDescription then picks a layout by feed.type and fills the description layout with newly
 * built TextViews. The indexes array, given at construction and again on every bind, supplies the
 * phase name from indexes[0] and the today_feel title image from indexes[2]. Types that
 * bindDescription does not handle reach bindContent only when CommonUtils.isPeanutAppName(context)
 * is true. bindContent in turn uses bindIcon for the type icon. ImageLoader loads avatars and
 * built-in drawables into smallLogo.
 */
package com.telvenor.ylyh.base.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.ClickThrottle;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.DensityUtil;
import com.telvenor.ylyh.base.util.ImageCache;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.PlainImageOptions;
import com.telvenor.ylyh.base.util.ResourceIds;
import com.telvenor.ylyh.base.util.TimeFormatter;
import com.telvenor.ylyh.base.pregnant.util.CyclePhaseNames;
import com.telvenor.ylyh.datamodel.FeedData;
import com.telvenor.ylyh.model.FeedsDetailInfo;
import com.telvenor.ylyh.model.Yiji;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FeedViewHolder {
	private static final String TAG = Logger2.getTag(FeedViewHolder.class);
	ImageView smallLogo;
	ImageView imageLogo;

	TextView titleView;
	ImageView titleImage;

	LinearLayout descLayout;

	TextView timeText;

	TextView buttonText;
	Context context;
	ImageLoader imageLoader;
	/**
	 * Starts as three -1 entries. The constructor and each bind replace it with the caller's array
	 * reference, not a copy.
	 */
	int[] indexes = { -1, -1, -1 };
	/**
	 * Shared by every yiji tag: wrap content, with a 5 pixel right margin because setMargins takes
	 * pixels.
	 */
	LinearLayout.LayoutParams layoutParams;

	ImageView goIcon;

	public FeedViewHolder(View view, Context context, int[] indexes) {
		this.context = context;
		this.imageLoader = ImageLoader.getInstance();
		this.smallLogo = (ImageView) view.findViewById(R.id.feed_small_logo);
		this.imageLogo = (ImageView) view.findViewById(R.id.feed_image_logo);
		this.titleView = (TextView) view.findViewById(R.id.feed_title);
		this.titleImage = (ImageView) view.findViewById(R.id.feed_title_image);
		this.descLayout = (LinearLayout) view.findViewById(R.id.feed_desclayout);

		this.timeText = (TextView) view.findViewById(R.id.feed_time_text);
		this.buttonText = (TextView) view.findViewById(R.id.showbuttonTextview);

		this.goIcon = (ImageView) view.findViewById(R.id.show_common_go);

		this.layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.layoutParams.setMargins(0, 0, 5, 0);
		this.indexes = indexes;
	}

	public void bind(FeedData feed, int[] indexes) {

		// Stored before bindDescription reads indexes[0] and indexes[2].
		this.indexes = indexes;

		// The avatar loads only when the user has a URL. Otherwise smallLogo keeps its current
		// image unless a type branch below replaces it.
		if (feed.user != null
				&& !TextUtils.isEmpty(feed.user.avatar_url)) {
			this.imageLoader.displayImage(
					ClickThrottle.buildCacheKey(this.context,
							feed.user.avatar_url, String.valueOf(32)),
					this.smallLogo, PlainImageOptions.getInstance()
							.getDisplayOptions());
		}

		// Resets each widget that a type branch may change, so every row starts from the same
		// state before bindDescription runs.
		this.imageLogo.setImageResource(R.drawable.feed_type_normal);

		this.buttonText.setVisibility(View.GONE);

		this.titleImage.setVisibility(View.GONE);
		this.titleView.setVisibility(View.VISIBLE);

		this.timeText.setVisibility(View.GONE);

		this.goIcon.setVisibility(View.GONE);

		this.bindDescription(feed, this.descLayout);

	}

	private void bindDescription(FeedData feed, LinearLayout descLayout) {
		// Cleared first because every branch appends new TextViews. Without this, descriptions
		// from earlier binds would stay in the layout.
		descLayout.removeAllViews();
		if (feed != null) {
			if ("food_recommend".equals(feed.type)) {
				titleView.setCompoundDrawables(null, null, null, null);
				goIcon.setVisibility(View.VISIBLE);

				titleView.setText(this.context.getString(
						R.string.periodreferfood,
						CyclePhaseNames.getPhaseName(this.context, indexes[0])));
				if (feed.detail_info != null
						&& feed.detail_info.foods != null
						&& feed.detail_info.foods.length > 0) {
					String[] foodStr = feed.detail_info.foods;

					if (foodStr != null && foodStr.length > 0) {
						StringBuilder sb = new StringBuilder();
						// 最多取前6项，每隔一项取一个
						for (int i = 0, len = Math.min(foodStr.length, 6); i < len; i += 2) {
							if (i + 2 >= len)
								sb.append(foodStr[i]);
							else
								sb.append(foodStr[i] + "，");
						}
						TextView descTx = this.createTextView(sb.toString(),
								R.color.graytitle);
						descLayout.addView(descTx);
					}
				}
			} else if ("yiji".equals(feed.type)) {
				titleView.setCompoundDrawables(null, null, null, null);
				goIcon.setVisibility(View.VISIBLE);

				titleView.setText(R.string.todayyiji);
				// Missing or empty yijis leave the description layout empty under the title.
				if (feed.detail_info == null
						|| feed.detail_info.yijis == null || feed.detail_info.yijis.length <= 0) {
				} else {
					// The dp padding is converted to pixels once and reused for every tag.
					int paddingLeft = DensityUtil.dip2px(context, 7);
					int paddingRight = DensityUtil.dip2px(context, 9);
					Yiji[] yiji = feed.detail_info.yijis;
					for (int i = 0, len = yiji.length; i < len; i++) {
						TextView descTx = new TextView(context);
						descTx.setText(yiji[i].title);
						// A yiji value of 1 picks yj_button_yi and yiji_yi. Any other value picks
						// yj_button_ji and yiji_ji.
						if (yiji[i].yiji == 1) {
							descTx.setBackgroundResource(R.drawable.yj_button_yi);
							descTx.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.yiji_yi, 0, 0, 0);
						} else {
							descTx.setBackgroundResource(R.drawable.yj_button_ji);
							descTx.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.yiji_ji, 0, 0, 0);
						}
						descTx.setTextColor(context.getResources().getColor(
								R.color.white));
						descTx.setGravity(Gravity.CENTER_VERTICAL);
						descTx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
						descTx.setEllipsize(TextUtils.TruncateAt.END);
						descTx.setSingleLine(true);
						descTx.setLayoutParams(layoutParams);
						descTx.setPadding(paddingLeft, 0, paddingRight, 0);
						descLayout.addView(descTx);
					}
				}
			} else if ("today_feel".equals(feed.type)) {
				titleView.setCompoundDrawables(null, null, null, null);

				titleView.setVisibility(View.GONE);

				titleImage.setVisibility(View.VISIBLE);
                // The title image is found by drawable name from indexes[2]. For example,
                // indexes[2] = 5 looks up "m28_5" when isFemaleUser is true and "y28_5" otherwise.
                if(CommonUtils.isFemaleUser()){
                    titleImage.setBackgroundResource(ResourceIds.getDrawableId(context,
                            String.format("m28_%s", indexes[2])));
                }else{
                    titleImage.setBackgroundResource(ResourceIds.getDrawableId(context,
                            String.format("y28_%s", indexes[2])));
                }

				TextView descTx = this.createTextView(feed.text,
						R.color.graytitle);
				descLayout.addView(descTx);
			} else if ("no_register".equals(feed.type)) {
				titleView.setCompoundDrawables(null, null, null, null);

				// Reuses the time text as a yellow registration prompt and shows the arrow. The
				// built-in drawable loaded into smallLogo replaces any avatar that bind loaded.
				this.timeText.setText(R.string.clickregisternow);
				this.timeText.setTextColor(context.getResources().getColor(R.color.feed_text_yellow));
				this.timeText.setVisibility(View.VISIBLE);

				this.goIcon.setVisibility(View.VISIBLE);

				imageLoader.displayImage(
						ImageCache.getDrawableUri(R.drawable.feed_user_infomation),
						this.smallLogo, PlainImageOptions.getInstance()
						.getDisplayOptions());
				titleView.setText(feed.text);
				TextView descTx = this.createTextView(feed.detail_text,
						R.color.graytitle);
				descLayout.addView(descTx);
			} else if ("nonet".equals(feed.type)) {
				titleView.setCompoundDrawables(null, null, null, null);

				imageLoader.displayImage(
						ImageCache.getDrawableUri(R.drawable.feed_user_infomation),
						this.smallLogo, PlainImageOptions.getInstance()
						.getDisplayOptions());

				// This is the only branch in bindDescription that makes buttonText visible, and it
				// fills it with the reconnect string.
				this.buttonText.setText(R.string.resetconnect);
				this.buttonText.setVisibility(View.VISIBLE);

				titleView.setText(feed.text);
				titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
						null, null);
				TextView descTx = this.createTextView(feed.detail_text,
						R.color.graytitle);
				descLayout.addView(descTx);
			} else if(CommonUtils.isPeanutAppName(context)){
				this.bindContent(feed, descLayout);
			}
		}
	}

	/**
	 * Reads feed.type without a null check, so feed must be non-null. It appends to descLayout
	 * without clearing it, which bindDescription does before calling it.
	 */
	public void bindContent(FeedData feed, LinearLayout descLayout) {
		// Hides the text title and shows a fixed title image and a fixed avatar in its place.
		if ("romatictips".equals(feed.type)) {
			titleView.setCompoundDrawables(null, null, null, null);

			imageLoader.displayImage(
					ImageCache.getDrawableUri(R.drawable.feed_avatar_for_romantic_tips),
					this.smallLogo, PlainImageOptions.getInstance()
					.getDisplayOptions());

			this.buttonText.setVisibility(View.GONE);
			this.titleView.setVisibility(View.GONE);

			this.titleImage.setVisibility(View.VISIBLE);
			titleImage.setBackgroundResource(R.drawable.stage_bozhong_romantic_tip_title);

			TextView descTx = this.createTextView(feed.detail_text,
					R.color.graytitle);
			descLayout.addView(descTx);
		} else {
			// In this method only symptom and test show the arrow.
			if ("symptom".equals(feed.type) || "test".equals(feed.type)) {
				goIcon.setVisibility(View.VISIBLE);
			}
			this.bindIcon(feed);

			// A space is appended after the text. For mood feeds the title also gets a drawable at
			// its right end.
			titleView.setText(feed.text + " ");
			if ("mood".equals(feed.type)) {
				if (feed.detail_info != null
						&& feed.detail_info.mood != null
						&& !TextUtils.isEmpty(feed.detail_info.mood.mood)) {
					// The mood drawable is looked up by name from mood.mood. A failed lookup or
					// load is logged, and binding carries on with the diary and the time.
					try {
						titleView.setCompoundDrawablesWithIntrinsicBounds(
								null,
								null,
								context.getResources().getDrawable(
										ResourceIds.getDrawableId(this.context,
												feed.detail_info.mood.mood)),
								null);
					} catch (Exception exception) {
						Logger2.logError(TAG, exception.getLocalizedMessage());
					}
				}

				if (feed.detail_info != null
						&& feed.detail_info.mood != null
						&& !TextUtils.isEmpty(feed.detail_info.mood.diary)) {
					TextView descTx = this.createTextView(
							feed.detail_info.mood.diary, R.color.graytitle);
					descLayout.addView(descTx);
				}
			} else {
				titleView.setCompoundDrawables(null, null, null, null);
			}

			// Every type other than romatictips shows the formatted action_time in gray, undoing
			// the GONE that bind set.
			timeText.setText(TimeFormatter.formatPublishTime(this.context,
					feed.action_time));
			timeText.setVisibility(View.VISIBLE);
			timeText.setTextColor(this.context.getResources().getColor(
					R.color.graytitle));
		}
	}

	/**
	 * Maps feed.type to a type icon. Types that are not listed keep resourceId at 0, and that 0 is
	 * passed to setImageResource.
	 */
	private void bindIcon(FeedData feed) {
		String type = feed.type;
		FeedsDetailInfo detail_info = feed.detail_info;
		int resourceId = 0;
		if ("mood".equals(type)
				|| "temp".equals(type)
				|| "weight".equals(type)
				|| "defecate".equals(type)
				|| "symptom".equals(type)
				|| "ovulation".equals(type)) {
			resourceId = R.drawable.feed_activity_note;
		} else if ("method".equals(type)) {
			// For method and custom_task, action "add" picks the add icon and "delete" picks the
			// delete icon. Anything else, including a missing detail_info or action, picks the
			// finish icon.
			resourceId = (feed.detail_info != null
					&& feed.detail_info.method != null && TextUtils.equals("add",
					feed.detail_info.method.action)) ? R.drawable.feed_activity_add_task
					: (feed.detail_info != null
							&& feed.detail_info.method != null && TextUtils
							.equals("delete", feed.detail_info.method.action)) ? R.drawable.feed_activity_delete_task
							: R.drawable.feed_activity_finish_task;
		} else if ("custom_task".equals(type)) {
			resourceId = (feed.detail_info != null
					&& feed.detail_info.custom_task != null && TextUtils
					.equals("add", feed.detail_info.custom_task.action)) ? R.drawable.feed_activity_add_task
					: (feed.detail_info != null
							&& feed.detail_info.custom_task != null && TextUtils
							.equals("delete",
									feed.detail_info.custom_task.action)) ? R.drawable.feed_activity_delete_task
							: R.drawable.feed_activity_finish_task;
		} else if ("fangshi".equals(type)) {
			resourceId = R.drawable.feed_activity_have_sex;
		} else if ("yimaperiod".equals(type)) {
			// An action_num of 2 picks feed_activity_ymgo. Any other value, or missing data, picks
			// feed_activity_ymcome.
			resourceId = (detail_info != null
					&& detail_info.yimaperiod != null && detail_info.yimaperiod.action_num == 2) ? R.drawable.feed_activity_ymgo
					: R.drawable.feed_activity_ymcome;
		} else if ("test".equals(type)) {
			resourceId = R.drawable.feed_activity_dotest;
		}
		this.imageLogo.setImageResource(resourceId);
	}

	/**
	 * Builds a plain description TextView with the given color resource, 15 dp text, 1.2 times
	 * line spacing and no padding. Every branch except yiji uses it.
	 */
	private TextView createTextView(String text, int colorId) {
		TextView descTx = new TextView(this.context);
		descTx.setText(text);
		descTx.setTextColor(this.context.getResources().getColor(colorId));
		descTx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		descTx.setLineSpacing(0, 1.2f);
		descTx.setPadding(0, 0, 0, 0);
		return descTx;
	}
}
