package com.telvenor.ylyh.event;

/**
 * The menses-type test (or the health demands it goes with) changed.
 */
public class YmTestEvent {
}
