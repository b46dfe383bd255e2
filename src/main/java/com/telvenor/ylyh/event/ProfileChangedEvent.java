package com.telvenor.ylyh.event;

/**
 * The user's profile changed.
 */
public class ProfileChangedEvent {
}
