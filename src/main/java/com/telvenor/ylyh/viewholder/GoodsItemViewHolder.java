/*
 * Fills one list row from a DataFeed goods entry: title, image, price, struck-through original
 * price, tags and a subtitle, and sends row taps to onFeedClick when the listener is a
 * HomeFragmentCallback. The constructor reads bound views, so they must already be injected when
 * super returns, and it saves the price view's starting typeface before any bind can change the
 * font. bind chooses between two looks by getCate(): value 6 shows a ¥ price in that saved
 * typeface with a skills line, and every other value shows an icon price in FontManager's font
 * with the description. Each branch sets visibility and styling both ways, so binding again leaves
 * nothing from the previous item.
 */
package com.telvenor.ylyh.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.library.listener.ItemListener;
import com.telvenor.library.utils.DisplayUtils;
import com.telvenor.library.viewholder.BaseViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.entity.Tag;
import com.telvenor.ylyh.entity.skill.Skill;
import com.telvenor.ylyh.listener.HomeFragmentCallback;
import com.telvenor.ylyh.helper.FontManager;
import com.telvenor.ylyh.utils.ListUtils;
import com.telvenor.ylyh.widget.FlowLayout;

public class GoodsItemViewHolder extends BaseViewHolder<DataFeed> {
    @BindView(R.id.text_title)
    TextView titleTextView;
    @BindView(R.id.text_subtitle)
    TextView subtitleTextView;
    @BindView(R.id.text_price)
    TextView priceTextView;
    @BindView(R.id.text_origin_price)
    TextView originPriceTextView;
    @BindView(R.id.text_has_buy)
    TextView hasBuyTextView;
    @BindView(R.id.img_goods)
    ImageView goodsImageView;
    @BindView(R.id.linear_tags)
    FlowLayout tagsLayout;
    @BindView(R.id.linear_goods)
    LinearLayout goodsLinearLayout;
    @BindView(R.id.linear_price)
    LinearLayout priceLinearLayout;
    /**
     * Two dp in pixels. Its multiples give the category 6 price top padding (4 dp), the price icon
     * gap (4 dp) and the tag padding (6 dp at the sides, 2 dp above and below).
     */
    int smallPadding;
    int horizontalPadding;
    /**
     * The typeface the price view had before any bind. Category 6 restores it, undoing the font
     * that FontManager applies for other categories.
     */
    Typeface defaultPriceTypeface;

    /**
     * Reused on every bind to join skill contents. It is emptied before each join so that text
     * from an earlier item never carries over.
     */
    StringBuilder skillsBuilder;

    public GoodsItemViewHolder(Context context, View itemView, ItemListener listener) {
        super(context, itemView, listener);
        smallPadding = DisplayUtils.dip2px(context, 2);
        horizontalPadding = context.getResources().getDimensionPixelOffset(R.dimen.dimen_15);
        skillsBuilder = new StringBuilder();
        // Must be read here, before the first bind, because bind may already have replaced the
        // typeface by the time a later read happens.
        defaultPriceTypeface = priceTextView.getTypeface();
        // setFlags replaces the whole flag set, which is why anti-aliasing is set on the next
        // line. Swapping the two lines would drop the anti-alias flag.
        originPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        originPriceTextView.getPaint().setAntiAlias(true);
    }

    /**
     * A null feed leaves every view as it was last bound.
     */
    @Override
    public void bind(final DataFeed feed) {
        if (feed != null) {
            if (TextUtils.isEmpty(feed.getTitle())) {
                titleTextView.setVisibility(View.GONE);
            } else {
                titleTextView.setVisibility(View.VISIBLE);
                titleTextView.setText(feed.getTitle());
            }
            imageLoader.loadImage(context, goodsImageView, feed.getIcon(), true);
            if (TextUtils.isEmpty(feed.getPrice())) {
                priceTextView.setVisibility(View.GONE);
            } else {
                priceTextView.setVisibility(View.VISIBLE);
                // Category 6 uses a 4 dp top padding, no drawable, a ¥ prefix, 16sp text in
                // bg_punch and the saved typeface. For example, price "29.9" shows as "¥29.9".
                // Other categories use the icon_moon_ss drawable, the bare price, 18sp text in
                // t_marigold and FontManager's font.
                if (feed.getCate() == 6) {
                    priceLinearLayout.setPadding(0, smallPadding * 2, 0, 0);
                    priceTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    priceTextView.setCompoundDrawablePadding(0);
                    priceTextView.setText(String.format("¥%s", feed.getPrice()));
                    priceTextView.setTextColor(ContextCompat.getColor(context, R.color.bg_punch));
                    priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    // Needed because an earlier non-6 bind of this holder may have applied
                    // FontManager's font to the same view.
                    priceTextView.setTypeface(defaultPriceTypeface);
                } else {
                    // Padding, drawable and drawable gap are reset explicitly because an earlier
                    // category 6 bind changed them.
                    priceLinearLayout.setPadding(0, 0, 0, 0);
                    priceTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_moon_ss, 0, 0, 0);
                    priceTextView.setCompoundDrawablePadding(smallPadding * 2);
                    priceTextView.setText(feed.getPrice());
                    priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    priceTextView.setTextColor(ContextCompat.getColor(context, R.color.t_marigold));
                    FontManager.getInstance().applyFont(priceTextView);
                }

            }


            // The original price follows the same category split. For example, "39" shows as "原价
            // ¥39" for category 6 and as "原价 39月亮币" for any other category. The view is hidden
            // when the value is empty.
            if (!TextUtils.isEmpty(feed.getOriginPrice())) {
                originPriceTextView.setVisibility(View.VISIBLE);
                if (feed.getCate() == 6) {
                    originPriceTextView.setText("原价 ¥" + feed.getOriginPrice());
                } else {
                    originPriceTextView.setText("原价 " + feed.getOriginPrice() + "月亮币");
                }
            } else {
                originPriceTextView.setVisibility(View.GONE);
            }

            // A new listener is attached on each bind and captures this bind's feed, so a tap
            // always reports the item currently shown.
            goodsLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && listener instanceof HomeFragmentCallback) {
                        ((HomeFragmentCallback) listener).onFeedClick(feed);
                    }
                }
            });


            if (!ListUtils.isEmpty(feed.getTags())) {
                tagsLayout.setVisibility(View.VISIBLE);
                // Removes the tags added by an earlier bind. Without this, a rebound row would
                // show the new tags after the old ones.
                tagsLayout.removeAllViews();
                for (Tag tag : feed.getTags()) {
                    // Each tag is a new TextView with the tag_green background, 12sp fake-bold
                    // text, 6 dp padding at the sides and 2 dp above and below.
                    TextView tv = new TextView(context);
                    tv.setText(tag.getTagTitle());
                    tv.setBackgroundResource(R.drawable.tag_green);
                    tv.setTextColor(context.getResources().getColor(R.color.bg_tag_green));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    tv.getPaint().setFakeBoldText(true);
                    tv.setPadding(smallPadding * 3, smallPadding, smallPadding * 3, smallPadding);
                    tagsLayout.addView(tv);
                }

            } else {
                tagsLayout.setVisibility(View.GONE);
            }

            // Category 6 joins skill contents with "|", and with no skills it uses INVISIBLE so
            // the subtitle keeps its space. Other categories show the description and use GONE
            // when it is empty.
            if (feed.getCate() == 6) {
                if (!ListUtils.isEmpty(feed.getSkills())) {
                    subtitleTextView.setVisibility(View.VISIBLE);
                    skillsBuilder.delete(0, skillsBuilder.length());
                    // For example, contents "A" and "B" build "A|B|", and the trailing "|" is then
                    // removed to give "A|B". The list is non-empty in this branch, so there is
                    // always a separator to remove.
                    for (Skill skill : feed.getSkills()) {
                        skillsBuilder.append(skill.getContent());
                        skillsBuilder.append("|");
                    }
                    // drop the trailing separator
                    skillsBuilder.delete(skillsBuilder.length() - 1, skillsBuilder.length());
                    subtitleTextView.setText(skillsBuilder.toString());
                } else {
                    subtitleTextView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (TextUtils.isEmpty(feed.getDescription())) {
                    subtitleTextView.setVisibility(View.GONE);
                } else {
                    subtitleTextView.setVisibility(View.VISIBLE);
                    subtitleTextView.setText(feed.getDescription());
                }
            }

            // Category 100 with isBuy true hides the whole price row, including the price set
            // above, and shows the bought label instead. Every other case shows the price row
            // again, because an earlier bind may have hidden it.
            if (feed.getCate() == 100 && feed.isBuy()) {
                hasBuyTextView.setVisibility(View.VISIBLE);
                priceLinearLayout.setVisibility(View.GONE);
            } else {
                hasBuyTextView.setVisibility(View.GONE);
                priceLinearLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
