package com.telvenor.ylyh.event;

/**
 * The number of unread messages for the profile tab's red point.
 */
public class MessageCountEvent {
    public int count;

    public MessageCountEvent(int count) {
        this.count = count;
    }
}
