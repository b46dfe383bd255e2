package com.telvenor.ylyh.viewholder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.utils.DisplayUtils;
import com.telvenor.library.viewholder.BaseExpandableViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.symptom.SymptomItem;
import com.telvenor.ylyh.entity.symptom.SymptomOption;

/**
 * 症状提问 症状选项ViewHolder
 */
public class SymptomChildViewHolder extends BaseExpandableViewHolder<SymptomItem> {

    /**
     * Holds 10dp in pixels, the base unit for the row's bottom padding and the box padding.
     */
    private int padding;
    @BindView(R.id.text_title) TextView titleTextView;
    @BindView(R.id.linear_option) LinearLayout optionLayout;
    @BindView(R.id.linear_parent) LinearLayout parentLinearLayout;
    /**
     * One color state list shared by all boxes, so text color follows each box's checked state.
     */
    ColorStateList textColors;
    /**
     * One LayoutParams object is reused for every box: width 0 with weight 1 gives each option an
     * equal share of the row.
     */
    LayoutParams optionLayoutParams;

    public SymptomChildViewHolder(Context context, View itemView, ViewHolderListener listener) {
        super(context, itemView, listener);
        textColors = ContextCompat.getColorStateList(context, R.color.black55_to_primary);
        optionLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        padding = DisplayUtils.dpToPx(context, 10);
    }

    /**
     * Left empty; the adapter must call bindItem, which also needs the isEnd flag.
     */
    @Override public void bind(SymptomItem item) {
    }

    public void bindItem(final SymptomItem item, boolean isEnd) {
        if (item != null) {
            titleTextView.setText(item.getTitle());
            // The boxes are recreated on each bind, so the old ones must be removed first, or a
            // recycled holder would pile up options.
            optionLayout.removeAllViews();
            // uiType 1 gets a white background and double bottom padding whatever isEnd is. Other
            // types double the padding only for the last item. Example: with 10dp, the last item
            // gets 20dp and the others get 10dp.
            if (item.getUiType() == 1) {
                optionLayout.setBackgroundResource(R.color.white);
                parentLinearLayout.setPadding(0, 1, 0, padding * 2);
            } else {
                optionLayout.setBackgroundResource(R.drawable.check_symptom_option_bg);
                if (isEnd) {
                    parentLinearLayout.setPadding(0, 1, 0, padding * 2);
                } else {
                    parentLinearLayout.setPadding(0, 1, 0, padding);
                }
            }
            // A null option list throws, and an empty list leaves the row with no boxes.
            for (int i = 0; i < item.getOptions().size(); i++) {
                SymptomOption option = item.getOptions().get(i);
                final CheckBox checkBox = new CheckBox(context);
                checkBox.setBackgroundResource(R.drawable.check_symptom_option_selector);
                // A transparent button drawable hides the standard tick, so the background
                // selector alone shows the checked state.
                checkBox.setButtonDrawable(R.color.transparent);
                checkBox.setTextColor(textColors);
                checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                checkBox.setCompoundDrawablesWithIntrinsicBounds(0, option.getIcon(), 0, 0);
                checkBox.setChecked(option.isChecked());
                checkBox.setText(option.getName());
                checkBox.setLayoutParams(optionLayoutParams);
                checkBox.setGravity(Gravity.CENTER);
                // Half the unit, 5dp, goes above and below the text.
                checkBox.setPadding(0, padding / 2, 0, padding / 2);
                // The item's 1-based checkedPosition decides the shown state. Example:
                // checkedPosition 2 checks the box at i = 1, and 0 leaves every box unchecked.
                if (item.getCheckedPosition() == i + 1) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                final int position = i;
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        // CheckBox toggles itself before click listeners run, so isChecked is
                        // already the new state. Checking stores i + 1, and unchecking stores 0.
                        if (checkBox.isChecked()) {
                            item.setCheckedPosition(position + 1);
                        } else {
                            item.setCheckedPosition(0);
                        }
                        // The instanceof test is false for null, so a plain ViewHolderListener, or
                        // no listener, gets no callback.
                        if (listener != null && listener instanceof OptionClickListener) {
                            ((OptionClickListener) listener).onOptionChecked();
                        }
                    }
                });
                optionLayout.addView(checkBox);
            }
        }
    }

    /**
     * Implemented by listeners that need to know when an option's checked state has been written
     * into the item.
     */
    public interface OptionClickListener extends ViewHolderListener {
        void onOptionChecked();
    }
}
