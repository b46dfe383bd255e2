/*
 * Maps a feedback question with Gson, taking its id from the title_id key, together with the list
 * of answer options. Only the chosen answer can change after loading.
 */
package com.telvenor.ylyh.entity.feedback;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A daily feedback question. checked holds the chosen option's value, 0 while unanswered.
 */
public class FeedbackQuestion implements Serializable {
    private static final long serialVersionUID = -2150426232658640946L;
    @SerializedName(value = "title_id")
    private String id;
    private String title;
    private List<FeedbackOption> options;
    /**
     * Holds an option's value, so an option whose value is 0 could not be told apart from no
     * answer.
     */
    private int checked;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<FeedbackOption> getOptions() {
        return options;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }
}
