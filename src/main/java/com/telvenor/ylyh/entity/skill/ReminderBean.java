package com.telvenor.ylyh.entity.skill;

import java.io.Serializable;

/**
 * A skill's daily reminder: its time ("HH:mm") and status (1 on, 0 off).
 */
public class ReminderBean implements Serializable {
    private static final long serialVersionUID = -8468006734400713185L;
    private String time;
    private int status;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isOpened() {
        return status == 1;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
