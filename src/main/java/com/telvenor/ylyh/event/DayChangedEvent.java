package com.telvenor.ylyh.event;

/**
 * The day changed.
 */
public class DayChangedEvent {
}
