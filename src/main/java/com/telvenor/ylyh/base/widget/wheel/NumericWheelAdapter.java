package com.telvenor.ylyh.base.widget.wheel;

/**
 * 数字适配器
 */
public class NumericWheelAdapter implements WheelAdapter {

    /**
     * The default max value
     */
    public static final int DEFAULT_MAX_VALUE = 9;

    /**
     * The default min value
     */
    private static final int DEFAULT_MIN_VALUE = 0;

    // 最小值
    private int minValue;
    // 最大值
    private int maxValue;

    /**
     * When null, items are plain Integer.toString values.
     */
    private String format;


    /**
     * 默认值适配器
     */
    public NumericWheelAdapter() {
        this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    /**
     * 构建数字适配器
     *
     * @param minValue 最小值
     * @param maxValue 最大值
     */
    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    /**
     * 构建数字适配器
     *
     * @param minValue 最小值
     * @param maxValue 最大值
     * @param format   format string for items
     */
    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // Index 0 maps to minValue, e.g. min 5 and index 3 give 8.
            int value = minValue + index;
            // A format such as "%02d" shows 5 as "05".
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Both bounds are included, e.g. min 0 and max 9 give 10 items.
        return maxValue - minValue + 1;
    }

    @Override
    public int getMaximumLength() {
        // The result is the character width of the wider bound, plus one for a minus sign when
        // minValue is negative, e.g. -12..5 gives 3.
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int maxLen = Integer.toString(max).length();
        if (minValue < 0) {
            maxLen++;
        }
        return maxLen;
    }

}
