/*
 * Implements a goods-quantity picker: a read-only count field between minus and plus buttons, plus
 * a label showing the stock figure. Clicks go through onClick, which checks the count against the
 * stock (maxCount) and the optional purchase limit. It then changes the count with increase or
 * decrease and calls notifyCountChanged. That method writes the new count into the field and
 * reports (previous, current) to the CountChangeListener. Every setText on the field also runs the
 * TextWatcher, which repeats the limit checks against the parsed text. Callers pass in the stock,
 * limit and listener through setStockInfo or setMax.
 */
package com.telvenor.ylyh.widget.sku;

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
    /**
     * Stock ceiling; it stays 0 until setStockInfo or setMax runs, so with no limit set, the first
     * plus click only shows the stock toast.
     */
    private int maxCount = 0;
    @BindView(R.id.text_goods_total)
    TextView maxTextView;
    @BindView(R.id.img_minus)
    ImageView minusImageView;
    @BindView(R.id.img_plus)
    ImageView plusImageView;
    @BindView(R.id.edit_count)
    EditText countEditText;
    private CountChangeListener countListener;
    /**
     * Starts at 1, and the minus button never takes it below 1.
     */
    private int currentCount = 1;
    private int previousCount = 0;

    /**
     * Any value of 0 or less, including this default of -1, means no purchase limit, so only
     * maxCount caps the count.
     */
    private int purchaseLimit = -1;

    public ChooseGoodsCountView(Context context) {
        this(context, null);
    }

    public ChooseGoodsCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseGoodsCountView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_choose_goods_count, this);
        ButterKnife.bind(this);
        plusImageView.setOnClickListener(this);
        minusImageView.setOnClickListener(this);
        // With no key listener the keyboard cannot edit the field, so its text changes through the
        // setText calls in this class.
        countEditText.setKeyListener(null);
        countEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or non-numeric text is ignored, leaving the stored counts unchanged.
                String str = s.toString();
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                int inputCount = 0;
                try {
                    inputCount = Integer.parseInt(str.trim());
                } catch (NumberFormatException e) {
                    return;
                }

                // With no limit, a typed value above stock is rejected, and the toast appears only
                // when stock is positive; otherwise the value is stored and reported.
                if (purchaseLimit <= 0) {
                    if (inputCount > maxCount) {
                        if (maxCount > 0) {
                            ToastUtils.show(getContext(), "数量达到了最大库存");
                        }
                        return;
                    }
                    previousCount = currentCount;
                    currentCount = inputCount;
                    if (countListener != null) {
                        countListener.onCountChanged(previousCount, currentCount);
                    }
                } else if (purchaseLimit > 0 && currentCount < Math.min(maxCount, purchaseLimit)) {
                    // With a positive limit, the parsed value is taken while the stored count is
                    // below the smaller of stock and limit.
                    previousCount = currentCount;
                    currentCount = inputCount;
                    if (countListener != null) {
                        countListener.onCountChanged(previousCount, currentCount);
                    }
                } else if (currentCount < purchaseLimit && currentCount > maxCount) {
                    ToastUtils.show(getContext(), "数量达到了最大库存");
                } else if (currentCount > purchaseLimit && currentCount < maxCount) {
                    ToastUtils.show(getContext(), String.format("本商品限购 %s 件", purchaseLimit));
                }
            }
        });

    }

    /**
     * Unlike setMax, this keeps the current count and only redisplays it; that setText runs the
     * watcher with the new limits.
     */
    public void setStockInfo(int maxCount, int purchaseLimit, CountChangeListener countChangeListener) {
        this.maxCount = maxCount;
        this.purchaseLimit = purchaseLimit;
        this.countListener = countChangeListener;
        countEditText.setText(String.valueOf(currentCount));
        this.maxTextView.setText(getResources().getString(R.string.goods_total_info, String.valueOf(maxCount)));

    }

    public int getCurrent() {
        return currentCount;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Plus with a limit: for stock 10 and limit 3, counts 1 and 2 go up; at 3 the limit toast
        // shows. For limit 20 and stock 10, the count stops at 10 with the stock toast.
        if (id == R.id.img_plus) {
            // add
            if (purchaseLimit <= 0) {
                if (currentCount >= maxCount) {
                    ToastUtils.show(getContext(), "数量达到了最大库存");
                    return;
                }
                increase();
                notifyCountChanged();
            } else if (purchaseLimit > 0 && currentCount < Math.min(maxCount, purchaseLimit)) {
                increase();
                notifyCountChanged();
            } else if (purchaseLimit > maxCount) {
                ToastUtils.show(getContext(), "数量达到了最大库存");
            } else {
                ToastUtils.show(getContext(), String.format("本商品限购 %s 件", purchaseLimit));
            }


        } else if (id == R.id.img_minus) {
            // minus
            if (currentCount <= 1) {
                ToastUtils.show(getContext(), "数量不能再减了");
                return;
            }
            // From 2 the count goes to 1; at 1 the toast above is shown and nothing changes.
            decrease();
            notifyCountChanged();
        }
    }

    // +
    public void increase() {
        // Both methods save the old value first so listeners receive (prev, current); they neither
        // check bounds nor refresh the field, which onClick and notifyCountChanged handle.
        previousCount = currentCount;
        currentCount++;
    }

    // -
    public void decrease() {
        previousCount = currentCount;
        currentCount--;
    }

    /**
     * The field is updated before the listener is called, so the displayed text already matches
     * currentCount when the callback runs.
     */
    private void notifyCountChanged() {
        countEditText.setText(String.valueOf(currentCount));
        if (countListener != null) {
            countListener.onCountChanged(previousCount, currentCount);
        }
    }

    /**
     * Resets to count 1 (previous 0) for a new stock figure, keeping purchaseLimit and the
     * listener.
     */
    public void setMax(int max) {
        maxCount = max;
        previousCount = 0;
        currentCount = 1;
        countEditText.setText(String.valueOf(currentCount));
        this.maxTextView.setText(getResources().getString(R.string.goods_total_info, String.valueOf(max)));
    }

    /**
     * Receives the count before and after each accepted change.
     */
    public interface CountChangeListener {
        void onCountChanged(int prev, int current);
    }

}
