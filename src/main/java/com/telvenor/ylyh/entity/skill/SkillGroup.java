/*
 * Holds a title and its skills, fixed by the constructor; the class has no setters.
 */
package com.telvenor.ylyh.entity.skill;

import java.io.Serializable;
import java.util.List;

/**
 * A titled group of the user's skills.
 */
public class SkillGroup implements Serializable {
    private static final long serialVersionUID = 2658105947104420290L;
    private String title;
    private List<Skill> skills;

    public SkillGroup(String title, List<Skill> skills) {
        this.title = title;
        // Keeps the caller's list itself, so later changes to it show in getSkills.
        this.skills = skills;
    }

    public String getTitle() {
        return title;
    }

    public List<Skill> getSkills() {
        return skills;
    }
}
