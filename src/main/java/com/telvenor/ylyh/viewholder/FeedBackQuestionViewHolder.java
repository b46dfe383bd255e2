/*
 * Renders one feedback question: its title, plus one RadioButton per option, each with weight 1,
 * inside a LinearLayout. The button whose value equals the question's checked value is shown
 * checked. Tapping a button writes that option's value back into the question and tells the
 * listener if it implements OnOptionCheckedListener. A question with no options hides the option
 * row.
 */
package com.telvenor.ylyh.viewholder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.viewholder.BaseViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.feedback.FeedbackOption;
import com.telvenor.ylyh.entity.feedback.FeedbackQuestion;
import com.telvenor.ylyh.utils.ListUtils;

/**
 * 意见反馈 question viewHolder
 */
public class FeedBackQuestionViewHolder extends BaseViewHolder<FeedbackQuestion> {

    @BindView(R.id.text_title)
    TextView titleTextView;
    @BindView(R.id.radio_group_option)
    LinearLayout optionGroup;

    /**
     * A colour state list, so each button's text colour follows its checked state.
     */
    ColorStateList textColor;
    LinearLayout.LayoutParams optionLayoutParams;

    public FeedBackQuestionViewHolder(Context context, View itemView, ViewHolderListener listener) {
        super(context, itemView, listener);
        textColor = ContextCompat.getColorStateList(context, R.color.black55_to_primary);
        // One params object is shared by all buttons. Width 0 with weight 1 splits the space
        // evenly, so three options each take a third.
        optionLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
    }

    @Override
    public void bindData(final FeedbackQuestion t) {
        if (t == null) {
            return;
        }
        titleTextView.setText(t.getTitle());
        if (!ListUtils.isEmpty(t.getOptions())) {
            optionGroup.setVisibility(View.VISIBLE);
            // The layout is cleared before rebuilding because the holder is reused for other
            // questions; without this, old buttons would pile up.
            optionGroup.removeAllViews();
            for (final FeedbackOption option : t.getOptions()) {
                RadioButton radioButton = new RadioButton(context);
                radioButton.setButtonDrawable(R.color.transparent);
                radioButton.setBackgroundResource(R.drawable.check_symptom_option_selector);
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                radioButton.setTextColor(textColor);
                radioButton.setLayoutParams(optionLayoutParams);
                radioButton.setGravity(Gravity.CENTER);
                radioButton.setText(option.getOption());
                // For example, checked 2 with option values 1, 2, 3 checks only the second button.
                // A checked value matching no option leaves all buttons unchecked.
                if (t.getChecked() == option.getValue()) {
                    radioButton.setChecked(true);
                } else {
                    radioButton.setChecked(false);
                }
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click has already toggled the button, so isChecked is true here for a
                        // newly chosen option. The buttons sit in a plain LinearLayout rather than
                        // a RadioGroup, so this handler does not uncheck the others.
                        if (((RadioButton) v).isChecked()) {
                            t.setChecked(option.getValue());
                            if (listener != null && listener instanceof OnOptionCheckedListener) {
                                ((OnOptionCheckedListener) listener).onOptionSelected();
                            }
                        }
                    }
                });
                optionGroup.addView(radioButton);
            }
        } else {
            optionGroup.setVisibility(View.GONE);
        }

    }

    /**
     * Owner callback signalling that an option was chosen. It carries no arguments, so the owner
     * reads the updated checked value from its data.
     */
    public interface OnOptionCheckedListener extends ViewHolderListener {
        void onOptionSelected();
    }
}
