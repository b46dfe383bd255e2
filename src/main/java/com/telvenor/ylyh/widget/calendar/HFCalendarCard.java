/*
 * Custom View that paints a month as a 7-column by 6-row grid of square cells from the WeekRow
 * array passed to setWeeks. The width sets the cell size. Each DayCell's CellData is drawn as a
 * thin band across the cell's lower middle with start, end or ovulation markers, then the record
 * icons, the selection ring and the day number, in that order. A touch that moves less than the
 * system touch slop between down and up becomes a tap. The tap selects a day that can be selected,
 * notifies the listener and redraws.
 */
package com.telvenor.ylyh.widget.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.utils.DisplayUtils;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.utils.ListUtils;

public class HFCalendarCard extends View {
    //设置 7 列的原因：每周7天
    //设置 6 行的原因：有些月份可以刚好是 6 行
    public static final int COLUMN_COUNT = 7;
    public static final int ROW_COUNT = 6;
    /**
     * One paint is shared by every cell, so drawCell resets its bold flag and colour before each
     * cell.
     */
    private Paint textPaint;
    private Paint selectPaint;

    private Paint cellPaint;
    private Paint cellBgPaint;
    private Paint circlePaint;
    private Paint ovulationPaint;
    private Paint clearPaint;
    private int touchSlop;
    private float downX;
    private float downY;
    /**
     * Width of one column in pixels; cells are square, so it is also the row height. It stays 0
     * until onSizeChanged runs.
     */
    private int cellSize;
    /**
     * Matched to drawn cells by year, month and day, not by reference.
     */
    private DayCell selectedCell;
    private WeekRow[] weeks;
    private boolean initialized;
    private OnCellClickListener listener;
    /**
     * Set while drawing whenever a TODAY cell is painted; selectToday reads it.
     */
    private DayCell todayCell;
    private int gap;
    private Bitmap endBitmap;
    private Bitmap startBitmap;
    /**
     * Height of the coloured band, 10dp; the start, end and ovulation markers are centred
     * vertically inside it.
     */
    private float bandHeight;
    Context context;

    //初始化逻辑

    public HFCalendarCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    //initPaints方法初始化抗锯齿画笔、触摸阈值和经期起止图标：

    private void initPaints(Context context) {
        this.context = context;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectPaint.setStyle(Paint.Style.FILL);
        selectPaint.setColor(ContextCompat.getColor(context, R.color.bg_punch));
        ovulationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ovulationPaint.setStyle(Paint.Style.FILL);
        ovulationPaint.setColor(ContextCompat.getColor(context, R.color.bg_sky));
        cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cellPaint.setStyle(Paint.Style.FILL);
        cellBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cellBgPaint.setStyle(Paint.Style.FILL);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(ContextCompat.getColor(context, R.color.bg_cerulean));
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Distance, scaled to the screen density, that a finger may move between down and up while
        // still counting as a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        bandHeight = DisplayUtils.dip2px(context, 10.0F);
        gap = DisplayUtils.dip2px(context, 1.0F);
        startBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.calendar_record_start);
        endBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.calendar_record_end);
    }

    public HFCalendarCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public HFCalendarCard(Context context) {
        super(context);
        initPaints(context);
    }

    /**
     * The listener is kept only if it implements OnCellClickListener; the other constructors leave
     * it null, so taps still select a cell but notify no one.
     */
    public HFCalendarCard(Context context, ViewHolderListener listener) {
        super(context);
        if (listener instanceof OnCellClickListener) {
            this.listener = (OnCellClickListener) listener;
        }
        initPaints(context);

    }

    /**
     * Stores the rows and schedules a redraw; onDraw reads the array on the next pass.
     */
    public void setWeeks(WeekRow[] weeks) {
        this.weeks = weeks;
        refresh();
    }

    public void drawCell(Canvas canvas, DayCell cell) {
        // Clears the bold flag that the previous cell may have left on the shared text paint.
        textPaint.setFakeBoldText(false);

        // For drawn states the order matters: the selection ring must come before the number,
        // because it switches the text paint to bold white.
        switch (cell.state) {
            case TODAY:
                todayCell = cell;
                textPaint.setFakeBoldText(true);
                textPaint.setColor(ContextCompat.getColor(context, R.color.bg_punch));
                drawCellBackground(canvas, cell);
                drawRecordIcons(canvas, cell);
                drawSelectedCircle(canvas, cell);
                drawDayNumber(canvas, cell);
                break;
            case CURRENT_MONTH_DAY:
                if (cell.cellData.paintType == CellData.PAINT_TYPE_OVULATION) {
                    textPaint.setColor(ContextCompat.getColor(context, R.color.bg_cerulean));
                    textPaint.setFakeBoldText(true);
                } else {
                    textPaint.setColor(ContextCompat.getColor(context, R.color.t_black_33));
                }
                drawCellBackground(canvas, cell);
                drawRecordIcons(canvas, cell);
                drawSelectedCircle(canvas, cell);
                drawDayNumber(canvas, cell);
                break;
            case PAST_MONTH_DAY:
            case NEXT_MONTH_DAY:
                // Days of the previous or next month only get a colour and are not drawn, so their
                // cells stay blank.
                textPaint.setColor(Color.parseColor("#ffffff"));
                break;
            case UNREACH_DAY:
                if (cell.cellData.paintType == CellData.PAINT_TYPE_OVULATION) {
                    textPaint.setColor(ContextCompat.getColor(context, R.color.bg_cerulean));
                    textPaint.setFakeBoldText(true);
                } else {
                    textPaint.setColor(ContextCompat.getColor(context, R.color.t_black_33));
                }
                drawCellBackground(canvas, cell);
                drawRecordIcons(canvas, cell);
                drawSelectedCircle(canvas, cell);
                drawDayNumber(canvas, cell);
                break;
        }
    }

    public void drawSelectedCircle(Canvas canvas, DayCell cell) {
        // Compares the date fields, so a selected copy still matches the cell drawn for the same
        // day.
        if (selectedCell != null && cell.date.getYear() == selectedCell.date.getYear() && cell.date.getMonth() == selectedCell.date.getMonth() && cell.date.getDay() == selectedCell.date.getDay()) {


            selectPaint.setColor(Color.parseColor("#ffffff"));
            // A white disc of radius dimen_15, then a disc 2 gaps smaller in blue for an ovulation
            // day or red otherwise, leaves a white ring 2 gaps wide. It is shifted up by 3 gaps
            // plus 2 pixels to line up with the day number.
            canvas.drawCircle((float) ((cell.column + 0.5) * cellSize) + 2, (float) ((cell.row + 0.5) * cellSize) - gap * 3 - 2, context.getResources().getDimension(R.dimen.dimen_15), selectPaint);
            if (cell.cellData.paintType == CellData.PAINT_TYPE_OVULATION) {
                selectPaint.setColor(Color.parseColor("#58a9ff"));
            } else {

                selectPaint.setColor(Color.parseColor("#ff5d71"));
            }
            canvas.drawCircle((float) ((cell.column + 0.5) * cellSize) + 2, (float) ((cell.row + 0.5) * cellSize) - gap * 3 - 2, context.getResources().getDimension(R.dimen.dimen_15) - gap * 2, selectPaint);
            textPaint.setColor(Color.parseColor("#ffffff"));
            textPaint.setFakeBoldText(true);

        }
    }

    public void drawDayNumber(Canvas canvas, DayCell cell) {
        String day = cell.date.day + "";
        // Centres the number horizontally on the column. The baseline sits at 0.7 of the cell
        // height, lifted by half the first digit's width and by 3 gaps.
        canvas.drawText(day, (float) ((cell.column + 0.5) * cellSize - textPaint.measureText(day) / 2), (float) ((cell.row + 0.7) * cellSize - textPaint.measureText(day, 0, 1) / 2) - gap * 3, textPaint);

    }

    public void drawRecordIcons(Canvas canvas, DayCell cell) {
        if (!ListUtils.isEmpty(cell.cellData.bitmaps)) {

            // The icons are laid side by side at the width of the first one, centred on the column
            // and resting on the cell's bottom edge. Example: cellSize 100, column 1, three 20px
            // icons give a centre of 150, a total width of 60 and x = 120, 140, 160.
            float padding = (float) (cell.column + 0.5) * cellSize;
            float top = cell.row * cellSize + cellSize;
            int size = cell.cellData.bitmaps.get(0).getWidth();
            int totalWidth = cell.cellData.bitmaps.get(0).getWidth() * cell.cellData.bitmaps.size();
            for (int i = 0; i < cell.cellData.bitmaps.size(); i++) {

                canvas.drawBitmap(cell.cellData.bitmaps.get(i), padding - totalWidth / 2 + (i * size), top - size, null);
            }


        }
    }

    public void drawCellBackground(Canvas canvas, DayCell cell) {
        // The band starts at the cell's mid-height and is bandHeight tall; both band colours are
        // drawn over this same rectangle, bgPaintbg first and bgPaint on top.
        float left = (cell.column * cellSize);
        float top = cell.row * cellSize;
        float circleTop = cell.row * cellSize + cellSize / 2f;
        float circleBottom = circleTop + bandHeight;
        cellPaint.setColor(ContextCompat.getColor(context, cell.cellData.bgPaint));
        cellBgPaint.setColor(ContextCompat.getColor(context, cell.cellData.bgPaintbg));
        canvas.drawRect(left, circleTop, left + cellSize, circleBottom, cellBgPaint);
        canvas.drawRect(left, circleTop, left + cellSize, circleBottom, cellPaint);

        switch (cell.cellData.paintType) {
            case CellData.PAINT_TYPE_NORMAL:
                // NORMAL fills the whole cell with bgPaint. For days in no span that is bgNormal.
                canvas.drawRect(left, top, left + cellSize, top + cellSize, cellPaint);
                break;
            case CellData.PAINT_TYPE_LEFT:
                canvas.drawBitmap(startBitmap, left + gap, circleTop + (bandHeight - startBitmap.getHeight()) / 2, null);
                break;
            case CellData.PAINT_TYPE_CENTER:
                break;
            case CellData.PAINT_TYPE_RIGHT:
                canvas.drawBitmap(endBitmap, left + cellSize - endBitmap.getWidth() - gap, circleTop + (bandHeight - endBitmap.getHeight()) / 2, null);
                break;
            case CellData.PAINT_TYPE_CIRCLE:
                canvas.drawBitmap(startBitmap, left + gap, circleTop + (bandHeight - startBitmap.getHeight()) / 2, null);
                canvas.drawBitmap(endBitmap, left + cellSize - endBitmap.getWidth() - gap, circleTop + (bandHeight - endBitmap.getHeight()) / 2, null);
                break;
            case CellData.PAINT_TYPE_OVULATION:
                // The dot's radius keeps a gap inside the band, and the dot sits one gap in from
                // the cell's right edge.
                float radius = bandHeight / 2 - gap;
                canvas.drawCircle(left + cellSize - radius - gap, circleTop + bandHeight / 2, radius, circlePaint);
                break;

        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division by 7, so a width of 700 gives 100-pixel cells. Any leftover pixels at
        // the right are not part of any cell.
        this.cellSize = w / COLUMN_COUNT;
        textPaint.setTextSize(cellSize / 3f);
        //cellSize 就是一个单元格的宽度，textPaint：文本画笔=大小（宽度）的1/3
        if (!initialized) {
            initialized = true;


        }
    }
    public void refresh() {
        invalidate();
    }
//调用view的invalidate()方法当view需要刷新界面的时候。

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The loop reads six rows, so the array needs at least six entries; null rows are skipped.
        if (weeks == null) return;
        for (int j = 0; j < ROW_COUNT; j++) {
            if (weeks[j] == null) continue;
            for (int c = 0; c < weeks[j].days.length; c++) {

                drawCell(canvas, weeks[j].days[c]);
            }

        }
    }

    //onTouchEvent中判断了点击事件为ACTION_DOWN和ACTION_UP，对这两个事件的不同处理实现了
    //”当用户从按下到抬起这个过程中，有移动且移动范围超过系统给定的最小值识别为滑动“，表示只有抬起的时候才会执行onCellTapped方法，否则就记录按下时的X和Y坐标：
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                float deltaX = upX - downX;
                float deltaY = upY - downY;
                if (Math.abs(deltaX) < touchSlop && Math.abs(deltaY) < touchSlop) {
                    // Uses the down position to find the cell. Example: with cellSize 100, a tap
                    // at (250, 130) gives column 2, row 1.
                    onCellTapped((int) (downX / cellSize), (int) (downY / cellSize));
                }
                break;

        }
        // Consuming every event, ACTION_DOWN included, keeps the ACTION_UP of the same gesture
        // coming to this view.
        return true;
    }

    private void onCellTapped(int x, int y) {

        // Taps below the sixth row, or past the seventh column because of rounding, fall outside
        // the grid and are ignored.
        if (x >= COLUMN_COUNT || y >= ROW_COUNT) return;

        if (weeks == null)
            return;
        if (weeks[y] == null)
            return;

        // Builds a new DayCell from the tapped cell's date, state and position; it is this copy
        // that is selected and passed to the listener.
        DayCell clickCell = new DayCell(weeks[y].days[x].date, weeks[y].days[x].state, weeks[y].days[x].column, weeks[y].days[x].row);

        // Only today, current-month and future days can be selected; days of the previous or next
        // month ignore taps.
        if (clickCell.state == State.TODAY || clickCell.state == State.CURRENT_MONTH_DAY || clickCell.state == State.UNREACH_DAY) {

            selectedCell = clickCell;
            if (listener != null) {
                listener.onCellClick(selectedCell);
            }
            refresh();
        }
    }

    public void selectToday() {
        // Selects the TODAY cell found on the last draw; before any is drawn it is null, which
        // clears the selection.
        selectedCell = todayCell;
        invalidate();
    }

    public void setmClickCell(DayCell clickCell) {
        this.selectedCell = clickCell;
        invalidate();
    }

    public interface OnCellClickListener extends ViewHolderListener {
        void onCellClick(DayCell cell);
    }
}
