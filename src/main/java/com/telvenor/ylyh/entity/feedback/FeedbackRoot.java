/*
 * Gson model for a feedback page: credits, the check-in skills from the key checkins, and the
 * questions from titles. Its total check-in count is either set directly or worked out on first
 * read from the skills' check-in counts.
 */
package com.telvenor.ylyh.entity.feedback;

import com.google.gson.annotations.SerializedName;
import com.telvenor.ylyh.utils.ListUtils;

import java.io.Serializable;
import java.util.List;

public class FeedbackRoot implements Serializable {

    private static final long serialVersionUID = -2658555687707534774L;
    private int credits;
    @SerializedName(value = "checkins")
    private List<CheckInSkill> checkIns;
    @SerializedName(value = "titles")
    private List<FeedbackQuestion> questions;
    private int totalCheckIn;

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public List<CheckInSkill> getCheckIns() {
        return checkIns;
    }

    public void setCheckIns(List<CheckInSkill> checkIns) {
        this.checkIns = checkIns;
    }

    public List<FeedbackQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(List<FeedbackQuestion> questions) {
        this.questions = questions;
    }

    public int getTotalCheckIn() {
        // Summed from the check-in skills when no total has been set
        if (totalCheckIn == 0 && !ListUtils.isEmpty(checkIns)) {
            for (CheckInSkill checkInSkill : checkIns) {
                // Adds into the field itself, so skills with counts 2 and 3 leave 5 stored and
                // later calls return 5 without looping; a sum of 0 keeps the field at 0, so the
                // loop runs again on the next call.
                totalCheckIn += checkInSkill.getCheckinCount();
            }
        }
        return totalCheckIn;
    }

    public void setTotalCheckIn(int totalCheckIn) {
        this.totalCheckIn = totalCheckIn;
    }
}
