package com.telvenor.ylyh.event;

/**
 * The number of skills the user owns.
 */
public class SkillCountEvent {
    public int count;

    public SkillCountEvent(int count) {
        this.count = count;
    }
}
