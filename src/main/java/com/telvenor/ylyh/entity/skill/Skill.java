/*
 * Models one skill item read from JSON and orders skills by reminder time. initSort reads the
 * reminder once into the cached sort field. compareTo and getSort use only that cached key, so
 * initSort must run on each skill before sorting and again after its reminder changes.
 * getDemandString turns the matched demand array into one display string.
 */
package com.telvenor.ylyh.entity.skill;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.telvenor.ylyh.util.DateUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class Skill implements Serializable, Comparable<Skill> {
    private static final long serialVersionUID = 7369705236510364952L;
    @SerializedName("skill_id")
    private String skillId;
    private String content;
    private String title;
    @SerializedName("available_periods")
    private List<Integer> availablePeriod;
    @SerializedName("matched_demands")
    private String[] matchedDemands;
    @SerializedName("reminder")
    private ReminderBean reminderBean;
    @SerializedName("is_checked_in_today")
    private int isChecked;
    @SerializedName("checkin_credit")
    private String checkInCredit;

    private String demandString; // 符合体质字段

    /**
     * Cached sort key written only by initSort. Until that runs it keeps the long default of 0,
     * which puts the skill before every initialised one.
     */
    private long sort; // 提醒时间

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSkillId() {
        return skillId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Integer> getAvailablePeriod() {
        return availablePeriod;
    }

    public void setAvailablePeriod(List<Integer> availablePeriod) {
        this.availablePeriod = availablePeriod;
    }

    public String[] getMatchedDemands() {
        return matchedDemands;
    }

    public void setMatchedDemands(String[] matchedDemands) {
        this.matchedDemands = matchedDemands;
    }

    public ReminderBean getReminderBean() {
        return reminderBean;
    }

    public void setReminderBean(ReminderBean reminderBean) {
        this.reminderBean = reminderBean;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isCheckedIn() {
        return isChecked == 1;
    }

    public String getCheckInCredit() {
        return checkInCredit;
    }

    public void setCheckInCredit(String checkInCredit) {
        this.checkInCredit = checkInCredit;
    }

    public void initSort() {
        // Skills with no reminder, a closed reminder or a time that fails to parse keep
        // Long.MAX_VALUE, so they sort after all timed ones.
        sort = Long.MAX_VALUE;
        if (reminderBean != null) {
            String time = reminderBean.getTime();
            if (reminderBean.isOpened()) {
                try {
                    Date date = DateUtils.parseDate(time, "HH:mm");
                    // The key is the millisecond value of the date parsed from the reminder time
                    // with the HH:mm pattern, and comparisons run on these raw values.
                    sort = date.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public Long getSort() {
        return sort;
    }

    @Override
    public int compareTo(Skill another) {
        // Ascending by the cached key via Long.compareTo. Two skills with equal keys, such as two
        // without an open reminder, compare as 0.
        int result = getSort().compareTo(another.getSort());
        return result;
    }

    public String getDemandString() {
        // A non-empty demandString wins. Otherwise the text is rebuilt from matchedDemands on
        // every call and is not stored back.
        if (TextUtils.isEmpty(demandString)) {
            if (matchedDemands != null && matchedDemands.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < matchedDemands.length; i++) {
                    // Each entry is followed by a space, so ["a", "b"] gives "a b " with a
                    // trailing space. A null or empty array gives "".
                    sb.append(matchedDemands[i]).append(" ");
                }
                return sb.toString();
            } else {
                return "";
            }
        } else {
            return demandString;
        }
    }
}
