package com.telvenor.ylyh.event;

/**
 * The user's skills changed.
 */
public class SkillsRefreshEvent {
}
