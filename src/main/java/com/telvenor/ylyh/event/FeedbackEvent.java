package com.telvenor.ylyh.event;

/**
 * The number of unread feedback replies.
 */
public class FeedbackEvent {
    public int count;

    public FeedbackEvent(int count) {
        this.count = count;
    }
}
