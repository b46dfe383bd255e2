package com.telvenor.ylyh.event;

/**
 * An ovulation test was saved; valid tells whether it counts as a positive result.
 */
public class ValidOvulationEvent {
    public boolean valid;

    public ValidOvulationEvent(boolean valid) {
        this.valid = valid;
    }
}
