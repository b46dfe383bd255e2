package com.telvenor.ylyh.widget.calendar;

/**
 * One day of an HFCalendarCard grid: its date, state, grid position and the styling it is drawn
 * with (set by whoever builds the rows).
 */
public class DayCell {
    public CellData cellData;
    public CustomDate date;
    public State state;
    public int column;
    public int row;

    public DayCell(CustomDate date, State state, int column, int row) {
        this.date = date;
        this.state = state;
        this.column = column;
        this.row = row;
    }
}
