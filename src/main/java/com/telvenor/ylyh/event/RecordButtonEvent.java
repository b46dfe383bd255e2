package com.telvenor.ylyh.event;

/**
 * The record panel is shown (state 1) or hidden (state 0).
 */
public class RecordButtonEvent {
    public int state;

    public RecordButtonEvent(int state) {
        this.state = state;
    }
}
