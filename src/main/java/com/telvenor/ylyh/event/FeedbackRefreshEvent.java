package com.telvenor.ylyh.event;

/**
 * The daily feedback questions should be loaded again.
 */
public class FeedbackRefreshEvent {
}
