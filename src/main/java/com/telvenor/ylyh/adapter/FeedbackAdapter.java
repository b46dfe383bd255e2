/*
 * Holds the feedback questions, shows either the first one or all of them, and turns the chosen
 * options into a JSON answer string. The option listener reaches each row through
 * viewHolderListener, and setQuestions and setExpanded both redraw. A question counts as answered
 * when getChecked() is non-zero, and that same value is what getAnswers sends as option_id.
 */
package com.telvenor.ylyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.telvenor.library.adapter.BaseRecyclerAdapter;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.feedback.FeedbackQuestion;
import com.telvenor.ylyh.viewholder.FeedBackQuestionViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The daily feedback questions. Collapsed it shows only the first question; once expanded, all.
 */
public class FeedbackAdapter extends BaseRecyclerAdapter<FeedBackQuestionViewHolder> {
    private final List<FeedbackQuestion> questions = new ArrayList<>();
    /**
     * Starts false, so only the first question shows until setExpanded(true) is called.
     */
    private boolean expanded;

    public FeedbackAdapter(Context context, FeedBackQuestionViewHolder.OnOptionCheckedListener listener) {
        super(context, listener);
    }

    public void setQuestions(List<FeedbackQuestion> data) {
        questions.clear();
        if (data != null) {
            questions.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    /**
     * True when every question has a chosen option (and there is at least one).
     */
    public boolean isAllAnswered() {
        // Returns at the first question with no choice. An empty list falls through to the final
        // check, which gives false.
        for (FeedbackQuestion question : questions) {
            if (question.getChecked() == 0) {
                return false;
            }
        }
        return !questions.isEmpty();
    }

    /**
     * The answers as the server takes them: [{"title_id":..,"option_id":..}], the option id being
     * the chosen option's value.
     */
    public String getAnswers() {
        // Each question yields one object whether it is answered or not, and unanswered ones carry
        // option_id 0. E.g. question ids 3 and 4, with only the first checked as 2, give
        // [{"title_id":3,"option_id":2},{"title_id":4,"option_id":0}]; key order inside each
        // object follows the HashMap.
        List<Map<String, Object>> answers = new ArrayList<>();
        for (FeedbackQuestion question : questions) {
            Map<String, Object> answer = new HashMap<>();
            answer.put("title_id", question.getId());
            answer.put("option_id", question.getChecked());
            answers.add(answer);
        }
        return new Gson().toJson(answers);
    }

    @Override
    public FeedBackQuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeedBackQuestionViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_feedback_question, parent, false),
                viewHolderListener);
    }

    @Override
    public void onBindViewHolder(FeedBackQuestionViewHolder holder, int position) {
        holder.bindData(questions.get(position));
    }

    @Override
    public int getItemCount() {
        // When collapsed this gives one row if there is any question and zero if there are none.
        // E.g. five questions show 1 row collapsed and 5 rows expanded.
        return expanded ? questions.size() : Math.min(1, questions.size());
    }
}
