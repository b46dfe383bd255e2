package com.telvenor.ylyh.event;

/**
 * The calendar should go back to today.
 */
public class ResetCalendarEvent {
}
