package com.telvenor.ylyh.event;

/**
 * The credits balance changed: either the new value, or reload to fetch it again.
 */
public class CreditsEvent {
    public int credits;
    public boolean reload;

    public CreditsEvent(int credits, boolean reload) {
        this.credits = credits;
        this.reload = reload;
    }
}
