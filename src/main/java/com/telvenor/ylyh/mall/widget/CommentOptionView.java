/*
 * Shows one comment category: its name, plus a flow of single-choice tag buttons built from the
 * bean's tag list. setContent rebuilds the buttons on each call, styles them in code, and sets
 * each button's state from the tag's own checked flag. A click rewrites the checked flags on the
 * beans so that only tags with the clicked tag's id stay checked. It then tells the listener,
 * which can redraw from the beans.
 */
package com.telvenor.ylyh.mall.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.utils.DisplayUtils;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.mall.entity.goods.CommentOptionBean;
import com.telvenor.ylyh.entity.goods.CommentTagBean;
import com.telvenor.ylyh.widget.FlowRadioGroup;

public class CommentOptionView extends LinearLayout {
    @BindView(R.id.text_option_name)
    TextView optionNameTextView;
    @BindView(R.id.flow_radio_group)
    FlowRadioGroup flowRadioGroup;
    private Context context;
    int checkedId = 0;
    int padding;

    public CommentOptionView(Context context) {
        this(context, null);
    }

    public CommentOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = inflate(context, com.telvenor.ylyh.base.R.layout.view_comment_option, this);
        ButterKnife.bind(this, view);
        // Base spacing unit of 5 dp, in pixels; the margins and padding below are multiples of it.
        padding = DisplayUtils.dpToPx(context, 5.0F);
    }

    public void setContent(final CommentOptionBean optionBean, final OnOptionClickListener listener) {
        if (null != optionBean) {
            optionNameTextView.setText(optionBean.getCommentType());
            // With a null or empty tag list, the old buttons are not removed and only the name
            // changes.
            if (null != optionBean.getCommentTag() && optionBean.getCommentTag().size() > 0) {
                flowRadioGroup.removeAllViews();
                for (final CommentTagBean tag : optionBean.getCommentTag()) {
                    RadioButton radioButton = new RadioButton(context);
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Example: at 15 px (5 dp at density 3) this gives a right margin of 45 px and
                    // a bottom margin of 24 px. The padding below gives 30 px on the sides and 5
                    // px at top and bottom.
                    params.setMargins(0, 0, padding * 3, (int) (padding * 1.6));
                    radioButton.setLayoutParams(params);
                    radioButton.setPadding(padding * 2, padding / 3, padding * 2, padding / 3);
                    // The transparent drawable hides the round radio mark, so only the background
                    // drawable shows the checked state.
                    radioButton.setButtonDrawable(com.telvenor.ylyh.base.R.color.transparent);
                    radioButton.setBackgroundResource(com.telvenor.ylyh.base.R.drawable.check_comment_tag);
                    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    radioButton.setTextColor(ContextCompat.getColorStateList(context, com.telvenor.ylyh.base.R.color.black_to_white));
                    radioButton.setText(tag.getTagTitle());
                    // The bean is stored as the view tag so it can be read back from the button.
                    radioButton.setTag(tag);
                    radioButton.getPaint().setFakeBoldText(false);
                    radioButton.setChecked(tag.isChecked());
                    radioButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Without a listener, a click leaves the beans unchanged.
                            if (null != listener) {
                                // Only the clicked tag stays checked
                                for (CommentTagBean tagBean : optionBean.getCommentTag()) {
                                    // Matching is by tag id, so all tags sharing the clicked id
                                    // end up checked.
                                    tagBean.setChecked(tag.getTagId() == tagBean.getTagId());
                                }
                                listener.onClickOption();
                            }
                        }
                    });
                    flowRadioGroup.addView(radioButton);
                }
            }
        }
    }

    /**
     * Extends ViewHolderListener, so implementations must also meet that interface.
     */
    public interface OnOptionClickListener extends ViewHolderListener {
        void onClickOption();
    }
}
