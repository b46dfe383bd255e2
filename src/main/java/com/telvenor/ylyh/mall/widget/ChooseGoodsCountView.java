/*
 * Keeps a goods quantity chosen with plus and minus buttons, held at 1 or more and below the stock
 * cap max, and also below a per-item purchase limit when that limit is positive. A click first
 * updates mCurrent and mPrevious. Then setContent writes the number into the read-only text field
 * and reports (previous, current) to the listener. bind or setMax must run before any click, since
 * max starts at 0 and the plus button refuses every step until then. Toasts tell the user when the
 * stock cap, the purchase limit or the floor of 1 is reached.
 */
package com.telvenor.ylyh.mall.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenor.library.utils.ToastUtils;
import com.telvenor.ylyh.R;

public class ChooseGoodsCountView extends RelativeLayout implements View.OnClickListener {
    @BindView(R.id.img_minus)
    ImageView minusImageView;
    @BindView(R.id.img_plus)
    ImageView plusImageView;
    @BindView(R.id.edit_count)
    EditText countEditText;
    @BindView(R.id.text_goods_total)
    TextView maxTextView;
    /**
     * Stock cap; it stays 0 until bind or setMax supplies it.
     */
    private int max = 0;
    /**
     * Quantity shown and reported; the minus button never takes it below 1.
     */
    private int mCurrent = 1;
    /**
     * Value before the last change, passed as the first argument to onChange.
     */
    private int mPrevious = 0;
    /**
     * Per-item purchase limit; zero or below means only the stock cap applies.
     */
    private int mLimit = -1;
    private ChangeCountListener listener;

    public ChooseGoodsCountView(Context context) {
        this(context, null);
    }

    public ChooseGoodsCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseGoodsCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, com.telvenor.ylyh.base.R.layout.view_choose_goods_count, this);
        ButterKnife.bind(this);
        plusImageView.setOnClickListener(this);
        minusImageView.setOnClickListener(this);
        // The count can only be changed through the plus/minus buttons
        countEditText.setKeyListener(null);
        // setContent stores mCurrent before calling setText, so for those updates this watcher
        // sees input equal to mCurrent and returns. The listener is therefore not called a second
        // time.
        countEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                if (!TextUtils.isEmpty(content)) {
                    // The text must be a whole number here, since parseInt throws on anything
                    // else.
                    int input = Integer.parseInt(content.trim());
                    if (input == mCurrent) {
                        return;
                    }
                    if (mLimit <= 0) {
                        if (input <= max) {
                            mPrevious = mCurrent;
                            mCurrent = input;
                            if (null != listener) {
                                listener.onChange(mPrevious, mCurrent);
                            }
                        } else {
                            ToastUtils.showToast(getContext(), "数量达到了最大库存");
                        }
                    } else {
                        // With a positive limit, the change is accepted while the old count is
                        // below the smaller of stock and limit. For example, max 10 and limit 3
                        // accept while mCurrent is 1 or 2.
                        if (mLimit > 0 && mCurrent < Math.min(max, mLimit)) {
                            mPrevious = mCurrent;
                            mCurrent = input;
                            if (null != listener) {
                                listener.onChange(mPrevious, mCurrent);
                            }
                        } else if (mCurrent < mLimit && mCurrent > max) {
                            ToastUtils.showToast(getContext(), "数量达到了最大库存");
                        } else if (mCurrent > mLimit && mCurrent < max) {
                            ToastUtils.showToast(getContext(), String.format("本商品限购 %s 件", mLimit));
                        }
                    }
                }

            }
        });

    }

    /**
     * Sets the caps and the listener without resetting the count. The hint shows the current count
     * and the total line shows max.
     */
    public void bind(int max, int limit, ChangeCountListener listener) {
        this.max = max;
        mLimit = limit;
        this.listener = listener;
        countEditText.setHint(String.valueOf(mCurrent));
        maxTextView.setText(getResources().getString(com.telvenor.ylyh.base.R.string.goods_total_info, String.valueOf(max)));
    }

    public int getCurrent() {
        return mCurrent;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.telvenor.ylyh.base.R.id.img_plus) {
            // With no purchase limit, step only while below stock.
            if (mLimit <= 0) {
                if (mCurrent < max) {
                    plus();
                    setContent();
                } else {
                    ToastUtils.showToast(getContext(), "数量达到了最大库存");
                }
            } else {
                // Example: max 10, limit 3 and count 3 give min 3, so there is no step; limit 3 is
                // not above max 10, so the purchase-limit toast shows. With max 2, limit 5 and
                // count 2, the stock toast shows instead.
                if (mLimit > 0 && mCurrent < Math.min(max, mLimit)) {
                    plus();
                    setContent();
                } else if (mLimit > max) {
                    ToastUtils.showToast(getContext(), "数量达到了最大库存");
                } else {
                    ToastUtils.showToast(getContext(), String.format("本商品限购 %s 件", mLimit));
                }
            }
        } else if (id == com.telvenor.ylyh.base.R.id.img_minus) {
            // Floor of 1; pressing minus at 1 only shows a toast.
            if (mCurrent > 1) {
                minus();
                setContent();
            } else {
                ToastUtils.showToast(getContext(), "数量不能再减了");
            }
        }
    }

    /**
     * Only moves the counts, with no bounds check; onClick tests the caps first and then runs
     * setContent to show and report the change.
     */
    public void plus() {
        mPrevious = mCurrent;
        ++mCurrent;
    }

    public void minus() {
        mPrevious = mCurrent;
        --mCurrent;
    }

    /**
     * Shows mCurrent in the field, then notifies the listener with (mPrevious, mCurrent).
     */
    private void setContent() {
        countEditText.setText(String.valueOf(mCurrent));
        if (null != listener) {
            listener.onChange(mPrevious, mCurrent);
        }
    }

    /**
     * Resets the count to 1 with previous 0, so the listener gets onChange(0, 1). Unlike bind, it
     * leaves the limit and the listener as they were.
     */
    public void setMax(int max) {
        this.max = max;
        this.mPrevious = 0;
        this.mCurrent = 1;
        setContent();
        maxTextView.setText(getResources().getString(com.telvenor.ylyh.base.R.string.goods_total_info, String.valueOf(max)));
    }

    /**
     * Callback for each accepted count change, giving the old and new value.
     */
    public interface ChangeCountListener {
        void onChange(int prev, int cur);
    }
}
