package com.telvenor.ylyh.base.adapter;

import android.content.Context;

import java.util.List;

/**
 * The questions of a constitution result, one row each.
 */
public class YmQuestionAdapter extends FinishWayDetailListAdapter {

    public YmQuestionAdapter(List<String> questions, Context context) {
        super(context, questions == null ? null : questions.toArray(new String[questions.size()]));
    }
}
