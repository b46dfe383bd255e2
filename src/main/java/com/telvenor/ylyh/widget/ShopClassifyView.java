/*
 * Shows a three-tab category selector whose third tab is a custom category, hidden until
 * setCustomText supplies text. Each tab change reports a fixed pair of type numbers to
 * OnClassifyClickListener and restyles the custom tab. Any change first strips the tab's markup.
 * When the custom tab is selected and its text holds "a+b", the part after the plus is drawn in an
 * accent color through HTML markup. setCurrentItem selects tabs from code through the same change
 * listener.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenor.ylyh.R;

public class ShopClassifyView extends LinearLayout {
    Context context;
    @BindView(R.id.linear_filter)
    LinearLayout filterLinearLayout;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.radio_recommend)
    RadioButton sellRadioButton;
    @BindView(R.id.radio_skill)
    RadioButton skillRadioButton;
    @BindView(R.id.radio_custom)
    RadioButton customRadioButton;
    @BindView(R.id.text_colon)
    TextView colonTextView;
    /**
     * These are the tab codes passed in onClassify pairs. The first tab uses the literal pair (0,
     * 1) rather than these constants.
     */
    public static final int CLASSIFY_ONE = 1;
    public static final int CLASSIFY_TWO = 2;
    public static final int CLASSIFY_THREE = 3;
    OnClassifyClickListener classifyListener;

    public ShopClassifyView(Context context) {
        this(context, null);
    }

    public ShopClassifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopClassifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = inflate(context, R.layout.view_shop_classify, this);
        ButterKnife.bind(this, view);
        initListeners();
    }


    public void setOnClassifyClickListener(OnClassifyClickListener classifyListener) {
        this.classifyListener = classifyListener;
    }

    public void initListeners() {
        // The custom tab and its colon start out hidden, and only setCustomText with some text
        // makes them visible.
        customRadioButton.setVisibility(View.GONE);
        colonTextView.setVisibility(View.INVISIBLE);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // getText().toString() drops any earlier color span, so every change first resets
                // the custom tab to plain text in the state-list color.
                customRadioButton.setTextColor(ContextCompat.getColorStateList(context, R.color.black00_to_primary));
                customRadioButton.setText(customRadioButton.getText().toString());

                // With no listener set, the reset above still happens but the coloring below is
                // skipped, so the custom tab stays plain.
                if (classifyListener != null) {
                    switch (i) {
                        case R.id.radio_recommend:
                            classifyListener.onClassify(0, 1);
                            break;
                        case R.id.radio_skill:
                            classifyListener.onClassify(CLASSIFY_ONE, CLASSIFY_TWO);
                            break;
                        // Reports (2, 3), then rebuilds the coloring: "Shoes+Red" splits into
                        // "Shoes" and "Red", and only "Red" gets the font color. Without a plus,
                        // the text stays plain in the state-list color.
                        case R.id.radio_custom:
                            classifyListener.onClassify(CLASSIFY_TWO, CLASSIFY_THREE);
                            String customClassify = customRadioButton.getText().toString();
                            if (customClassify.contains("+")) {
                                String[] strings = customClassify.split("\\+", -1);
                                String classify1 = strings[0];
                                String classify2 = strings[1];
                                customRadioButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                customRadioButton.setText(Html.fromHtml(classify1 + "+<font color='#ff9f61'>" +
                                        classify2 + "</font>"));
                            } else {
                                customRadioButton.setTextColor(ContextCompat.getColorStateList(context, R.color.black00_to_primary));
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * When both parts are set, the text is "a+b" with b colored. When only one is set, that part
     * is shown alone without a plus, so a later selection leaves it plain. When both are null or
     * empty, the tab and colon are hidden again. The tab's checked state is not changed here.
     */
    public void setCustomText(String classify1, String classify2) {
        customRadioButton.setVisibility(View.VISIBLE);
        colonTextView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(classify1) && !TextUtils.isEmpty(classify2)) {
            customRadioButton.setText(classify1 + "+" + classify2);
            customRadioButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            customRadioButton.setText(Html.fromHtml(classify1 + "+<font color='#ff9f61'>" + classify2 + "</font>"));
        } else if (!TextUtils.isEmpty(classify1) && TextUtils.isEmpty(classify2)) {
            customRadioButton.setText(classify1);
        } else if (TextUtils.isEmpty(classify1) && !TextUtils.isEmpty(classify2)) {
            customRadioButton.setText(classify2);
        } else {
            customRadioButton.setVisibility(View.GONE);
            colonTextView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Maps 0, 1 and 2 to the three tabs, and any other value does nothing. setChecked goes through
     * the RadioGroup, so its change listener fires and reports the pair. If the tab is already
     * checked, nothing is reported.
     */
    public void setCurrentItem(int position) {
        if (position == 0) {
            sellRadioButton.setChecked(true);
        } else if (position == 1) {
            skillRadioButton.setChecked(true);
        } else if (position == 2) {
            customRadioButton.setChecked(true);
        }
    }

    /**
     * type1 and type2 are the pair chosen per tab in the change listener.
     */
    public interface OnClassifyClickListener {
        void onClassify(int type1, int type2);
    }
}
