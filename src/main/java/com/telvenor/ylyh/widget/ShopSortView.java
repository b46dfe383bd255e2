/*
 * Shows a row of sort buttons in a RadioGroup and reports a sort code to OnSortClickListener on
 * every click. The checked-change listener bolds only the checked button and resets sortClicked,
 * while each button's click listener sends its code. The last button instead sends an up or down
 * order code that flips when it is clicked again while already checked. selectSort checks a button
 * from code without sending any code.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenor.ylyh.R;

public class ShopSortView extends LinearLayout {
    public static final int SORT_SELL = 11;
    public static final int SORT_NEW = 21;
    public static final int SORT_GOOD = 31;
    public static final int SORT_ORDER_UP = 40;
    public static final int SORT_ORDER_DOWN = 41;
    /**
     * True only after the sort button was clicked and no other button has been checked since. It
     * decides whether the next sort click flips the order.
     */
    boolean sortClicked = false;
    /**
     * Persists across tab switches, so returning to the sort button reports the last order used.
     */
    int sortOrder = SORT_ORDER_UP;
    Context context;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.radio_sell)
    RadioButton sellRadioButton;
    @BindView(R.id.radio_new)
    RadioButton newRadioButton;
    @BindView(R.id.radio_good)
    RadioButton goodRadioButton;
    @BindView(R.id.radio_sort)
    RadioButton sortRadioButton;

    OnSortClickListener sortListener;

    public ShopSortView(Context context) {
        this(context, null);
    }

    public ShopSortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = inflate(context, R.layout.view_shop_sort, this);
        ButterKnife.bind(this, view);
        initListeners();
    }

    public void setOnSortClickListener(OnSortClickListener sortListener) {
        this.sortListener = sortListener;
    }

    public void initListeners() {
        // The sell button is bolded up front, because bolding otherwise happens only on a check
        // change.
        sellRadioButton.getPaint().setFakeBoldText(true);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Every child is cast to RadioButton, so the group in the layout must hold nothing
                // else.
                for (int j = 0; j < radioGroup.getChildCount(); j++) {
                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(j);
                    if (radioButton.getId() == i) {
                        radioButton.getPaint().setFakeBoldText(true);
                    } else {
                        radioButton.getPaint().setFakeBoldText(false);
                    }
                }
                sortClicked = false;
            }
        });
        sellRadioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sortListener != null) {
                    sortListener.onSort(SORT_SELL);
                }
            }
        });
        newRadioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sortListener != null) {
                    sortListener.onSort(SORT_NEW);
                }
            }
        });
        goodRadioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sortListener != null) {
                    sortListener.onSort(SORT_GOOD);
                }
            }
        });
        sortRadioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // a repeated click on the already selected sort button flips the order
                if (sortClicked) {
                    if (sortOrder == SORT_ORDER_UP) {
                        sortOrder = SORT_ORDER_DOWN;
                        sortRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_sort_icon_down, 0);
                    } else {
                        sortOrder = SORT_ORDER_UP;
                        sortRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_sort_icon_up, 0);
                    }
                }
                // A click on an unchecked sort button first checks it, which runs the change
                // listener and clears sortClicked, so that click reports the current order
                // unflipped. For example, the first click sends SORT_ORDER_UP, a second flips to
                // SORT_ORDER_DOWN and sends it, and a third sends SORT_ORDER_UP again.
                sortClicked = true;
                if (sortListener != null) {
                    sortListener.onSort(sortOrder);
                }
            }
        });
    }

    public interface OnSortClickListener {
        void onSort(int sort);
    }

    /**
     * Positions 0 to 3 check the buttons in order, and other values do nothing. Only setChecked is
     * called, so the change listener updates bold and sortClicked but no onSort is sent.
     */
    public void selectSort(int type) {
        switch (type) {
            case 0:
                sellRadioButton.setChecked(true);
                break;
            case 1:
                newRadioButton.setChecked(true);
                break;
            case 2:
                goodRadioButton.setChecked(true);
                break;
            case 3:
                sortRadioButton.setChecked(true);
                break;
        }
    }
}
