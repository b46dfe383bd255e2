package com.telvenor.ylyh.event;

/**
 * A user signed in.
 */
public class LoginEvent {
}
