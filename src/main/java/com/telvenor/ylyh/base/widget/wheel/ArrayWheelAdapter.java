package com.telvenor.ylyh.base.widget.wheel;

/**
 * 数据适配器
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    // items
    private T items[];
    // max length
    private int maxLength;

    /**
     * 数值适配器
     *
     * @param items     数值.
     * @param maxLength 最大长度,可以为 -1 以达到 WheelView 的宽度.
     */
    public ArrayWheelAdapter(T items[], int maxLength) {
        // The array is kept as passed, not copied, so later changes to it show in the wheel.
        this.items = items;
        this.maxLength = maxLength;
    }

    /**
     * 数值适配器
     *
     * @param items 数值
     */
    public ArrayWheelAdapter(T items[]) {
        // NO_MAX_LENGTH (-1) tells the wheel to use its default width.
        this(items, NO_MAX_LENGTH);
    }

    @Override
    public String getItem(int index) {
        // An out-of-range index gives null rather than throwing, as WheelAdapter allows.
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public int getMaximumLength() {
        return maxLength;
    }

    /**
     * The default max value of items length,用来计算 wheel 的宽度
     */
    public static final int NO_MAX_LENGTH = -1;

}
