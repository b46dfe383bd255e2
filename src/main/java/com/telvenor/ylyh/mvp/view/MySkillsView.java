/*
 * Receives the user's skills, already grouped as a list of SkillGroup.
 */
package com.telvenor.ylyh.mvp.view;

import com.telvenor.ylyh.entity.skill.SkillGroup;

import java.util.List;

/**
 * Shows the user's skills.
 */
public interface MySkillsView {
    void showSkills(List<SkillGroup> skillGroups);
}
