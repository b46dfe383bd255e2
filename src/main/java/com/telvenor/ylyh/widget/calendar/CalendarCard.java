/*
 * Draws a month as a 6 by 7 grid of square day cells and reports taps and month changes to a
 * CalendarListener. Construction resets the static currentDate; rebuild then runs buildCells,
 * which fills weeks for that month and notifies the listener, and invalidates. onSizeChanged
 * derives cellSize, which drawing and tap detection both use. Each WeekRow draws its DayCells, and
 * each cell draws its shape, number, selection circle and bitmaps. A tap stores a copy of the
 * cell, reports the date and rebuilds; showPrevMonth and showNextMonth shift currentDate and
 * rebuild.
 */
package com.telvenor.ylyh.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.utils.ListUtils;

public class CalendarCard extends View {
    /**
     * Only the constructor that takes a listener sets it; with the other constructors it stays
     * null and buildCells skips the month callback.
     */
    private CalendarListener listener;
    private int viewWidth;
    private int viewHeight;
    private float cellWidth;
    private float cellHeight;
    private static final int WEEK_ROWS = 6;
    private static final int DAYS_PER_WEEK = 7;
    /**
     * The grid that onDraw paints, indexed [row][column]; buildCells replaces every row on each
     * rebuild.
     */
    private WeekRow[] weeks = new WeekRow[WEEK_ROWS];

    /**
     * Static, so every CalendarCard shares one displayed month, and constructing any instance
     * resets it and rebuilds that instance.
     */
    private static CustomDate currentDate;
    private Paint textPaint;
    private Paint punchPaint;
    private Paint cellPaint;
    private Paint cellBgPaint;
    private Paint skyPaint;
    private Paint clearPaint;
    private int cellSize;
    /**
     * Height of the horizontal band and diameter of the end circles in drawCellShape; half of
     * cellSize.
     */
    private float dotSize;
    private boolean sized;
    private int touchSlop;
    /**
     * Position of the last ACTION_DOWN; the tapped cell is taken from these, not from the up
     * position.
     */
    private float downX;
    private float downY;
    /**
     * A copy of the tapped cell; the highlight matches on year, month and day, so it survives
     * rebuilds that replace every cell.
     */
    private DayCell selectedCell;
    /**
     * Previous, centre and next month set by setCenterDate, matching weekCache keys 0, 1 and 2.
     */
    private CustomDate[] dates = new CustomDate[3];
    private SparseArray<WeekRow[]> weekCache;

    public CalendarCard(Context context) {
        super(context);

        initPaints(context);
    }

    public CalendarCard(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints(context);
    }

    public CalendarCard(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints(context);
    }

    public CalendarCard(Context context, CalendarListener listener) {
        super(context);
        // listener is assigned before initPaints, so the first buildCells already reports
        // onMonthChanged to it.
        this.listener = listener;
        initPaints(context);
    }

    /**
     * 初始化画笔
     */
    private void initPaints(Context context) {
        // Also reads the platform touch slop and builds the first grid, so the view is filled
        // before it is measured.
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


        punchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        punchPaint.setStyle(Paint.Style.FILL);
        punchPaint.setColor(ContextCompat.getColor(context, R.color.bg_punch));

        skyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        skyPaint.setStyle(Paint.Style.FILL);
        skyPaint.setColor(ContextCompat.getColor(context, R.color.bg_sky));

        cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cellPaint.setStyle(Paint.Style.FILL);

        cellBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cellBgPaint.setStyle(Paint.Style.FILL);

        clearPaint = new Paint();
        // CLEAR mode erases the pixels it covers instead of painting colour.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();


        initCurrentDate();
    }

    /**
     * 初始化日历
     */
    private void initCurrentDate() {
        currentDate = new CustomDate();
        rebuild();
    }


    /**
     * Rebuilds weeks for currentDate and then notifies the listener; buildWeeks uses the same
     * index arithmetic and the worked example there applies here too.
     */
    private void buildCells() {
        int thisDay = CalendarUtil.getToday();
        int lastMonthDays = CalendarUtil.getDaysInMonth(currentDate.year, currentDate.month - 1);
        int currentMonthDays = CalendarUtil.getDaysInMonth(currentDate.year, currentDate.month);
        int firstDayOffset = CalendarUtil.getFirstDayOffset(currentDate.year, currentDate.month);
        boolean isThisMonth = CalendarUtil.isThisMonth(currentDate);
        int currentDay = 0;

        for (int week = 0; week < WEEK_ROWS; week++) {
            weeks[week] = new WeekRow(week);

            for (int day = 0; day < DAYS_PER_WEEK; day++) {
                // 格子的索引
                int index = week * DAYS_PER_WEEK + day;

                // 设置日期
                if (index >= firstDayOffset && index < firstDayOffset + currentMonthDays) {
                    // currentDay counts only cells inside the month range, so it equals the day
                    // number of this cell.
                    currentDay++;

                    weeks[week].cells[day] = new DayCell(CustomDate.modifiDayForObject(
                            currentDate, currentDay), State.CURRENT_MONTH_DAY, day, week);

                    // 设置“今天”
                    if (isThisMonth && currentDay == thisDay) {
                        CustomDate date1 = CustomDate.modifiDayForObject(currentDate, currentDay);

                        // The TODAY and UNREACH_DAY checks replace the CURRENT_MONTH_DAY cell just
                        // made, and only when currentDate falls in the current month; earlier days
                        // keep CURRENT_MONTH_DAY.
                        weeks[week].cells[day] = new DayCell(date1, State.TODAY, day, week);
                    }
                    //设置“尚未到达”
                    if (isThisMonth && currentDay > thisDay) {
                        weeks[week].cells[day] = new DayCell(CustomDate.modifiDayForObject(currentDate, currentDay), State.UNREACH_DAY, day, week);
                    }
                } else if (index < firstDayOffset) {
                    // 前一个月
                    weeks[week].cells[day] = new DayCell(new CustomDate(currentDate.year, currentDate.month - 1, lastMonthDays
                            - (firstDayOffset - index - 1)), State.PAST_MONTH_DAY, day, week);
                } else if (index >= firstDayOffset + currentMonthDays) {
                    // 下一个月
                    weeks[week].cells[day] = new DayCell(new CustomDate(currentDate.year, currentDate.month
                            + 1, index - firstDayOffset - currentMonthDays + 1), State.NEXT_MONTH_DAY, day, week);
                }
            }
        }
        // Runs on every rebuild, including after taps, not only when the month actually changes.
        if (listener != null) {
            listener.onMonthChanged(currentDate);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rows can be null after setWeeks receives a partly filled array.
        for (int i = 0; i < WEEK_ROWS; i++) {
            if (weeks[i] != null) {
                weeks[i].draw(canvas);
            }
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;

        cellWidth = viewWidth / 7;
        cellHeight = viewHeight / 6;

        // Cells are square, sized by the tighter dimension: a 700 by 480 view gives min(80, 100) =
        // 80, so the grid covers 560 by 480 from the top left.
        cellSize = Math.min(viewHeight / WEEK_ROWS, viewWidth / DAYS_PER_WEEK);

        dotSize = cellSize / 2f;
        if (!sized) {
            sized = true;
        }

        // Integer division, so cellSize 80 gives text size 26.
        textPaint.setTextSize(cellSize / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true below keeps this view receiving the ACTION_UP that follows its
        // ACTION_DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();

                float offsetX = upX - downX;
                float offsetY = upY - downY;

                // Only a release within touchSlop of the press on both axes counts as a tap; drags
                // are ignored.
                if (Math.abs(offsetX) < touchSlop && Math.abs(offsetY) < touchSlop) {
                    // Cell indices come from dividing by cellSize: with cellSize 80, a press at
                    // (250, 170) gives column 3, row 2.
                    onCellClicked((int) (downX / cellSize), (int) (downY / cellSize));
                }

                break;
        }

        return true;
    }

    private void onCellClicked(int col, int row) {
        // Taps right of or below the 6 by 7 grid fall outside the cell range and are dropped.
        if (col >= 7 || row >= 6) return;

        // 还原之前选中的格子
        if (selectedCell != null) {
            // Puts the stored copy back at its own position before a new cell is chosen.
            weeks[selectedCell.row].cells[selectedCell.column] = selectedCell;
        }

        if (weeks[row] != null) {
            // The copy shares the original cell's CustomDate object, so the week change below is
            // seen through both.
            selectedCell = new DayCell(weeks[row].cells[col].date,
                    weeks[row].cells[col].state, weeks[row].cells[col].column,
                    weeks[row].cells[col].row);

            CustomDate date = weeks[row].cells[col].date;
            date.week = col;
            listener.onDateSelected(date);
            // Rebuilding replaces all cells, so the highlight is redrawn only through the date
            // match in DayCell.draw.
            rebuild();
        }
    }


    public void drawBitmaps(Canvas canvas, DayCell dayCell) {
        if (ListUtils.isEmpty(dayCell.cellData.bitmaps)) {
            return;
        }
        // Bitmaps are centred on the cell's column and placed 30 px below the day number's
        // vertical position.
        float startX = (float) ((dayCell.column + 0.5) * cellSize);
        float startY = (float) ((dayCell.row + 0.7) * cellSize - textPaint.measureText(
                "" + dayCell.date.day, 0, 1) / 2);
        int width = dayCell.cellData.bitmaps.get(0).getWidth();
        // Every bitmap is assumed as wide as the first: three of width 20 give total 60, drawn at
        // startX - 30, -10 and +10.
        int total = dayCell.cellData.bitmaps.get(0).getWidth() * dayCell.cellData.bitmaps.size();
        for (int i = 0; i < dayCell.cellData.bitmaps.size(); i++) {
            canvas.drawBitmap(dayCell.cellData.bitmaps.get(i), startX -
                    total / 2
                    + i * width, startY + 30, null);
        }
    }

    public void drawCellShape(Canvas canvas, DayCell dayCell) {
        float offsetX = dayCell.column * cellSize;
        float offsetY = dayCell.row * cellSize;
        // The band runs from a quarter to three quarters of the cell height: with cellSize 80 and
        // dotSize 40, from 20 to 60 below the row top.
        float offsetStartY = offsetY + (cellSize / 2f - dotSize / 2);
        float offsetEndY = offsetY + (cellSize / 2f + dotSize / 2);
        cellPaint.setColor(ContextCompat.getColor(getContext(), dayCell.cellData.bgPaint));
        cellBgPaint.setColor(ContextCompat.getColor(getContext(), dayCell.cellData.bgPaintbg));
        // The cellData background band is always drawn first, so a paintType outside 0 to 4 leaves
        // only this band.
        canvas.drawRect(offsetX, offsetStartY, offsetX + cellSize, offsetEndY, cellBgPaint);
        switch (dayCell.cellData.paintType) {
            // Type 0 fills the whole square cell.
            case 0:
                canvas.drawRect(offsetX, offsetY, offsetX + cellSize, offsetY + cellSize, cellPaint);
                break;
            // Type 2 draws only the middle band from edge to edge.
            case 2:
                canvas.drawRect(offsetX, offsetStartY, offsetX + cellSize, offsetEndY, cellPaint);
                break;
            // Type 1 rounds the left end with a circle of diameter dotSize and runs the band on to
            // the right edge.
            case 1:
                canvas.drawCircle(offsetX + dotSize / 2, offsetY
                        + cellSize / 2f, dotSize / 2, cellPaint);
                canvas.drawRect(offsetX + dotSize / 2, offsetStartY, offsetX + cellSize, offsetEndY, cellPaint);
                break;

            // Type 3 is the mirror of type 1, with the round end on the right.
            case 3:
                canvas.drawRect(offsetX, offsetStartY, offsetX + cellSize - dotSize / 2, offsetEndY, cellPaint);
                canvas.drawCircle(offsetX + cellSize - dotSize / 2, offsetY
                        + cellSize / 2f, dotSize / 2, cellPaint);
                break;

            // Type 4 rounds both ends, giving a pill inside the cell.
            case 4:
                canvas.drawCircle(offsetX + dotSize / 2, offsetY
                        + cellSize / 2f, dotSize / 2, cellPaint);
                canvas.drawCircle(offsetX + cellSize - dotSize / 2, offsetY
                        + cellSize / 2f, dotSize / 2, cellPaint);
                canvas.drawRect(offsetX + dotSize / 2, offsetStartY, offsetX + cellSize - dotSize / 2, offsetEndY, cellPaint);
                break;
        }

    }

    public void showPrevMonth() {
        // Wraps January back to December of the previous year; the change is made on the shared
        // static date.
        if (0 == (currentDate.month - 1)) {
            currentDate.month = 12;
            currentDate.year -= 1;
        } else {
            currentDate.month -= 1;
        }

        rebuild();
    }

    public void showNextMonth() {
        // Wraps December forward to January of the next year.
        if (12 == currentDate.month) {
            currentDate.month = 1;
            currentDate.year += 1;
        } else {
            currentDate.month += 1;
        }

        rebuild();
    }


    /**
     * Bypasses buildCells, so the listener is not notified and the next rebuild overwrites this
     * grid.
     */
    public void setWeeks(WeekRow[] weeks) {
        this.weeks = weeks;
        invalidate();
    }

    public void rebuild() {

        (new Runnable() {
            @Override
            public void run() {
                buildCells();
                invalidate();
            }
        }).run();
    }


    /**
     * Builds grids for the month before, the given month and the month after into weekCache; weeks
     * and the drawing are not changed.
     */
    public void setCenterDate(CustomDate date) {
        dates[1] = date;
        dates[0] = getPrevMonth(dates[1]);
        dates[2] = getNextMonth(dates[1]);

        weekCache = new SparseArray<WeekRow[]>();
        weekCache.put(0, buildWeeks(dates[0]));
        weekCache.put(1, buildWeeks(dates[1]));
        weekCache.put(2, buildWeeks(dates[2]));
    }

    public CustomDate getNextMonth(CustomDate date) {
        int month = date.month == 12 ? 1 : date.month + 1;
        int year = date.month == 12 ? date.year + 1 : date.year;

        // The day is copied unchanged, so the result can carry a day number the new month does not
        // have.
        return new CustomDate(year, month, date.day);
    }

    public CustomDate getPrevMonth(CustomDate date) {
        int month = date.month == 1 ? 12 : date.month - 1;
        int year = date.month == 1 ? date.year - 1 : date.year;

        return new CustomDate(year, month, date.day);
    }

    /**
     * Same layout rules as buildCells but for any month, into a new array, with no listener call
     * and no change to weeks.
     */
    private WeekRow[] buildWeeks(CustomDate date) {
        WeekRow[] weeks = new WeekRow[WEEK_ROWS];

        int thisDay = CalendarUtil.getToday();//今天

        // 上个月的天数
        int lastMonthDays = CalendarUtil.getDaysInMonth(date.year, date.month - 1);

        // 这个月的天数
        int currentMonthDays = CalendarUtil.getDaysInMonth(date.year, date.month);

        // 第一天前面的空格
        int firstDayOffset = CalendarUtil.getFirstDayOffset(date.year, date.month);

        // 是否在本月
        boolean isThisMonth = CalendarUtil.isThisMonth(date);

        int currentDay = 0;

        for (int week = 0; week < WEEK_ROWS; week++) {
            weeks[week] = new WeekRow(week);

            for (int day = 0; day < DAYS_PER_WEEK; day++) {
                // 格子的索引
                int index = week * DAYS_PER_WEEK + day;

                // 设置日期
                if (index >= firstDayOffset && index < (firstDayOffset + currentMonthDays)) {
                    currentDay++;

                    weeks[week].cells[day] = new DayCell(CustomDate.modifiDayForObject(
                            date, currentDay), State.CURRENT_MONTH_DAY, day, week);

                    // 设置“今天”
                    if (isThisMonth && currentDay == thisDay) {
                        CustomDate date1 = CustomDate.modifiDayForObject(date, currentDay);

                        weeks[week].cells[day] = new DayCell(date1, State.TODAY,
                                day, week);
                    }

                    //设置“尚未到达”
                    if (isThisMonth && currentDay > thisDay) {
                        weeks[week].cells[day] = new DayCell(CustomDate.modifiDayForObject(date,
                                currentDay), State.UNREACH_DAY, day, week);
                    }
                    // 上个月的天数
                } else if (index < firstDayOffset) {
                    // Leading cells count back from the previous month's last day: with offset 3
                    // and a 31-day previous month, indices 0, 1 and 2 get 29, 30 and 31.
                    weeks[week].cells[day] = new DayCell(new CustomDate(date.year, date.month - 1,
                            lastMonthDays - (firstDayOffset - index - 1)), State.PAST_MONTH_DAY, day, week);

                    // 下个月的天数
                } else if (index >= firstDayOffset + currentMonthDays) {
                    // Trailing cells count up from 1: with offset 3 and 30 days, index 33 gets day
                    // 1 and index 41, the last cell, gets day 9.
                    weeks[week].cells[day] = new DayCell(new CustomDate(date.year,
                            date.month + 1, index - firstDayOffset - currentMonthDays + 1),
                            State.NEXT_MONTH_DAY, day, week);
                }
            }
        }

        return weeks;
    }

    class WeekRow {
        public int index;
        public DayCell[] cells = new DayCell[DAYS_PER_WEEK];

        WeekRow(int mIndex) {
            this.index = mIndex;
        }

        /**
         * Cells can be null only if a row was filled by other code; built rows have all seven.
         */
        public void draw(Canvas canvas) {
            for (int i = 0; i < cells.length; i++) {
                if (cells[i] != null) {
                    cells[i].draw(canvas);
                }
            }
        }
    }

    class DayCell {
        public CellData cellData;
        public CustomDate date;
        public State state;
        public int column;
        public int row;

        /**
         * column and row are the grid position used for drawing and for restoring a selected copy.
         */
        public DayCell(CustomDate date, State state, int column, int row) {
            this.date = date;
            this.state = state;
            this.column = column;
            this.row = row;
            // Each new cell builds its own CellData, so every rebuild creates 42 of them.
            this.cellData = new CellData(date, getResources());
        }

        public void draw(Canvas canvas) {
            // State sets the text colour; days from the previous and next month get no shape, only
            // white text.
            switch (state) {
                case TODAY:
                    textPaint.setColor(ContextCompat.getColor(getContext(), R.color.bg_green));
                    drawCellShape(canvas, this);

                    break;
                case CURRENT_MONTH_DAY:
                    textPaint.setColor(ContextCompat.getColor(getContext(), R.color.t_black_33));
                    drawCellShape(canvas, this);
                    break;
                case PAST_MONTH_DAY:
                case NEXT_MONTH_DAY:
                    textPaint.setColor(Color.parseColor("#ffffff"));
                    break;
                case UNREACH_DAY:
                    textPaint.setColor(ContextCompat.getColor(getContext(), R.color.t_black_33));
                    drawCellShape(canvas, this);
                    break;
            }
            // The selection circle and white text replace the state colour when this cell's date
            // equals the selected date.
            if (selectedCell != null && date.getYear() == selectedCell.date.getYear()
                    && date.getMonth() == selectedCell.date.getMonth() && date.getDay() == selectedCell.date.getDay()) {
                canvas.drawCircle((float) (cellSize * (column + 0.5)),
                        (float) ((row + 0.5) * cellSize), getResources().getDimension(R.dimen.dimen_15), punchPaint);
                textPaint.setColor(Color.parseColor("#ffffff"));
            }

            String content = date.day + "";
            // The number is centred horizontally with measureText; its baseline sits at 0.7 of the
            // row height, raised by half the width of its first digit.
            canvas.drawText(content, (float) ((column + 0.5) * cellSize - textPaint.measureText(content) / 2), (float) ((row + 0.7) * cellSize - textPaint.measureText(content, 0, 1) / 2), textPaint);
            drawBitmaps(canvas, this);

        }
    }

    /**
     * TODAY and UNREACH_DAY are given only while the shown month is the current one.
     */
    enum State {
        TODAY, CURRENT_MONTH_DAY, PAST_MONTH_DAY, NEXT_MONTH_DAY, UNREACH_DAY
    }

    /**
     * onDateSelected fires on each tap inside the grid, and onMonthChanged after every buildCells.
     */
    public interface CalendarListener {
        void onDateSelected(CustomDate date);

        void onMonthChanged(CustomDate date);
    }
}
