/*
 * Lays out a single row of colored tags cut to a pixel budget. setTags inflates a tag view per
 * item, colors it by tag color, and adds tags while their summed width stays under the limit. The
 * first tag that does not fit becomes an ellipsis and the loop stops. onMeasure lets the row take
 * its full content height.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.telvenor.library.utils.DisplayUtils;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.Tag;

import java.util.List;

public class TagsLinearLayout extends LinearLayout {
    private static final String ELLIPSIS = "...";
    int tagSpacing = 0;
    private Context context;

    public TagsLinearLayout(Context context) {
        this(context, null);
    }

    public TagsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // 16dp is converted to pixels once, at construction.
        tagSpacing = DisplayUtils.dipToPx(context, 16.0F);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    /**
     * Old tags are cleared first, so a null or empty list leaves the row empty. With a limit of
     * 300 and widths 120, 120 and 100, the sums 120 and 240 are below 300 and both tags are added.
     * The sum 340 is not, so the third tag becomes the ellipsis and the loop ends. The sum is
     * checked before the text changes, so the ellipsis's own width is not counted.
     */
    public void setTags(List<Tag> tags, int maxTagsPixelWidth) {
        this.removeAllViews();
        if (tags == null || tags.size() <= 0) {
            return;
        }
        int curTagsRealPixelWidth = 0;
        for (int i = 0; i < tags.size(); i++) {
            Tag item = tags.get(i);
            View view = View.inflate(context, R.layout.tag_view, null);
            FixedTextView tv = (FixedTextView) view.findViewById(R.id.text_tag);
            tv.setText(item.getTagTitle());

            // Colors 1, 2 and 3 set both background and text color; any other value keeps the
            // tag_view defaults.
            switch (item.getTagColor()) {
                case 1://红色
                    tv.setBackgroundResource(R.drawable.tag_red);
                    tv.setTextColor(this.getResources().getColor(R.color.red_main));
                    break;
                case 2://黄色
                    tv.setBackgroundResource(R.drawable.tag_yellow);
                    tv.setTextColor(this.getResources().getColor(R.color.yellow_main));
                    break;
                case 3:
                    tv.setBackgroundResource(R.drawable.tag_green);
                    tv.setTextColor(this.getResources().getColor(R.color.white));
                    break;
            }

            int viewTagWidth = measureWidth(view);
            curTagsRealPixelWidth += viewTagWidth;

            if (curTagsRealPixelWidth < maxTagsPixelWidth) {
                this.addView(view);
            } else {
                // add ellipsis
                tv.setText(ELLIPSIS);
                // Padding and background are cleared so the dots read as plain text rather than as
                // a tag.
                tv.setPadding(0, 0, 0, 0);
                tv.setBackgroundColor(getResources()
                        .getColor(R.color.transparent));
                tv.setTextColor(this.getResources().getColor(R.color.bg_tag_green));
                this.addView(view);
                break;
            }
        }

    }

    /**
     * Measures the view with WRAP_CONTENT passed as both specs and returns its measured width.
     */
    public int measureWidth(View v) {
        v.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        return v.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size within the 30 bits a MeasureSpec holds beside its
        // mode. With AT_MOST and this size, the children can use all the height they ask for.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
