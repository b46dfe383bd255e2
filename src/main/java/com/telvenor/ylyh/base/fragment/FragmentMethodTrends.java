/*
 * Shows the rating summary and comment list for a treatment, with paging and voting reported back
 * to the host activity. onCreateView only finds the views, and data arrives through refresh. The
 * first refresh stores the TreatmentComment and fills in the score, the count and the adapter.
 * Each later refresh appends another page to that same object. EvaluteListAdapter reads the shared
 * treatmentComment directly and adds one load-more row while comment.more is not "0". Load-more
 * and vote clicks reach the host as a Bundle tagged with TAG through mListener, so the host must
 * implement OnActionListener and be a TreatmentActivity.
 */
package com.telvenor.ylyh.base.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.activity.TreatmentActivity;
import com.telvenor.ylyh.base.util.DensityUtil;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.StarRatingRenderer;
import com.telvenor.ylyh.base.view.FixedListView;
import com.telvenor.ylyh.base.viewholder.CommentViewHolder;
import com.telvenor.ylyh.model.CommentList;
import com.telvenor.ylyh.model.TreatmentComment;

import java.util.List;

/**
 * 用于显示反馈记录
 */
public class FragmentMethodTrends extends Fragment implements FragmentBacic.OnActionListener {
    public static final String TAG = Logger2.getTag(FragmentMethodTrends.class);
    /**
     * Set in onAttach and used as the context for star rendering, dp conversion and comment view
     * holders.
     */
    public Activity mActivity;
    public String treatmentType;
    /**
     * Null until the first refresh. After that it collects every loaded page and is the adapter's
     * only data source.
     */
    public TreatmentComment treatmentComment;

    public FixedListView evaluteListView;
    EvaluteListAdapter evaluteListAdapter;

    FragmentBacic.OnActionListener mListener;
    YlyhApplication application;
    LayoutInflater inflater;
    List<CommentList> commentLists;

    private ImageView scoreImageView;
    private TextView numberStar;
    private TextView numberPersonEvavView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // The host must implement OnActionListener, or attaching throws ClassCastException.
        mListener = (FragmentBacic.OnActionListener) activity;
        application = YlyhApplication.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View v = inflater.inflate(R.layout.fragment_treatment_method_trends, null);
        evaluteListView = (FixedListView) v.findViewById(R.id.evaluteList);
        scoreImageView = (ImageView) v.findViewById(R.id.scoreImage);
        numberStar = (TextView) v.findViewById(R.id.averageScore);
        numberPersonEvavView = (TextView) v.findViewById(R.id.evaluteNumber);
        final View sendInvite = v.findViewById(R.id.writeFeel);
        // Casts the host to TreatmentActivity, so any other host throws ClassCastException. When
        // scanTreatment is set, the write-feedback entry is hidden.
        if (((TreatmentActivity) mActivity).scanTreatment) {
            sendInvite.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * Must run after onCreateView because it writes to the views found there. The null check on
     * the field, not on the argument, decides between the first fill and an append. A first call
     * needs info to be non-null.
     */
    public void refresh(TreatmentComment treatmentComment) {
        if (this.treatmentComment == null) {
            this.treatmentComment = treatmentComment;
            //All评论的平均分,并显示星级
            if (!TextUtils.isEmpty(this.treatmentComment.info.score)) {
                /* Call our static method on the StarRatingRenderer*/
                //将服务器传来的评价的score值给到ImageView作判断后显示星星颜色
                float rating = Float.parseFloat(this.treatmentComment.info.score);
                // score must parse as a float, or NumberFormatException is thrown. Stars are drawn
                // even when the score is zero.
                StarRatingRenderer.setStarRating(mActivity, scoreImageView, rating, 1);
                //不为零时才显示分数
                if (!this.treatmentComment.info.score.equals("0")) {
                    // Only the exact string "0" hides the number, so a score of "0.0" is still
                    // shown.
                    numberStar.setText(this.treatmentComment.info.score);
                }
            }

            //评价总人数
            if (!TextUtils.isEmpty(this.treatmentComment.info.num)) {
                // The count is inserted into the evluatenumberperson string resource, so the
                // wording follows the resource text.
                String countStr = "";
                countStr = getString(R.string.evluatenumberperson,
                        this.treatmentComment.info.num);
                numberPersonEvavView.setText(countStr);
            }

            //To add Evalute in the listView
            if (evaluteListAdapter == null) {
                // The adapter is created on the first data; if one already exists, it is only told
                // that the data changed.
                evaluteListAdapter = new EvaluteListAdapter();
                evaluteListView.setAdapter(evaluteListAdapter);
            } else {
                evaluteListAdapter.notifyDataSetChanged();
            }
        } else {
            //加载更多：把新的评论追加到已有的treatmentComment里，并更新more，由适配器判断是否显示加载更多按钮
            this.treatmentComment.comment.list.addAll(
                    treatmentComment.comment.list);
            // The append changes the first page's list in place, and the new page's more replaces
            // the old value. For example, 10 rows plus 10 new ones with more "0" gives a count of
            // 20 and no load-more row.
            this.treatmentComment.comment.more = treatmentComment.comment.more;
            evaluteListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void OnActionTaken(Bundle bundle, String TAG) {
    }

    private class EvaluteListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // With 10 comments and more "5", the count is 11 and position 10 becomes the load-more
            // row. more must be non-null, or equals throws.
            if (treatmentComment != null) {
                //More为0,treatmentComment 的List的长度就是评论的数量
                if (treatmentComment.comment.more.equals("0")) {
                    return treatmentComment.comment.list.size();
                    //否则就要加一个添加更多评论的按钮
                } else {
                    return treatmentComment.comment.list.size() + 1;
                }
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Not valid for the load-more position, which lies past the end of the list.
            return treatmentComment.comment.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final View loadMoreView;

            // A position equal to the list size is the extra load-more row, which getCount adds
            // only while more is not "0". A fresh row is inflated on every call rather than
            // reusing convertView.
            if (position == treatmentComment.comment.list.size()) {
                convertView = inflater.inflate(R.layout.loadmore, null);
                loadMoreView = convertView;
                convertView.findViewById(R.id.loadmoreButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Recorded through addStatistics under the "TreatmentActivity" page name.
                        addStatistics("loadmoreEvalute");

                        Bundle bundle = new Bundle();
                        // Sends the current more value as the paging token. The button then gives
                        // way to a progress bar until a later notifyDataSetChanged re-inflates
                        // this row.
                        bundle.putString("more", treatmentComment.comment.more);
                        mListener.OnActionTaken(bundle, TAG);
                        loadMoreView.findViewById(R.id.loadmoreButton).setVisibility(View.GONE);
                        loadMoreView.findViewById(R.id.loadmoreprogressbar).setVisibility(View.VISIBLE);
                    }
                });
            } else {
                final CommentList commentList = treatmentComment.comment.list.get(position);

                convertView = inflater.inflate(R.layout.evalutelistitem0, null);
                final CommentViewHolder cvh = new CommentViewHolder(mActivity, convertView, commentList);
                convertView.setTag(cvh);
                final TextView voteCountView = cvh.voteCountView;
                final TextView voteTextView = cvh.voteTextView;
                // Rows whose comment has no vote object get no click handler on the vote button.
                if (commentList.vote != null) {
                    if (commentList.vote.isVoted) {
                        cvh.voteButton.setBackgroundResource(R.drawable.button_yizan);
                        cvh.voteButton.setPadding(DensityUtil.dpToPx(mActivity, 8.0F), 0, DensityUtil.dpToPx(mActivity, 10.0F), 0);
                        voteTextView.setText(R.string.canclevote);
                        voteTextView.setTextColor(Color.WHITE);
                        ImageView iconImageView = (ImageView) cvh.voteButton.findViewById(R.id.vote_icon);
                        iconImageView.setImageResource(R.drawable.common_vote_icon_active);
                    } else {
                        cvh.voteButton.setBackgroundResource(R.drawable.button_zan);
                        cvh.voteButton.setPadding(DensityUtil.dpToPx(mActivity, 8.0F), 0, DensityUtil.dpToPx(mActivity, 10.0F), 0);
                        voteTextView.setText(R.string.vote);
                        voteTextView.setTextColor(Color.parseColor("#E87A90"));
                        ImageView iconImageView = (ImageView) cvh.voteButton.findViewById(R.id.vote_icon);
                        iconImageView.setImageResource(R.drawable.common_vote_icon);
                    }
                    cvh.voteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("comment_id", commentList.id);
                            if (commentList.vote != null) {
                                boolean currentVoteState = commentList.vote.isVoted;
                                // The local isVoted flips at once, so a redraw shows the new
                                // state. The Bundle's "vote" value carries the state from before
                                // the click, so true means the vote is being removed.
                                commentList.vote.isVoted = !currentVoteState;
                                if (!currentVoteState) {
                                    v.setBackgroundResource(R.drawable.button_yizan);
                                    v.setPadding(DensityUtil.dpToPx(mActivity, 8.0F), 0, DensityUtil.dpToPx(mActivity, 10.0F), 0);
                                    voteTextView.setText(R.string.canclevote);
                                    voteTextView.setTextColor(Color.WHITE);
                                    ImageView iconImageView = (ImageView) v.findViewById(R.id.vote_icon);
                                    iconImageView.setImageResource(R.drawable.common_vote_icon_active);
                                    // voteCount itself is not changed here; the label is built
                                    // from it. A count of 3 shows "3人和你已赞", and a count of 0 shows
                                    // "1人已赞".
                                    if (commentList.vote.voteCount == 0) {
                                        voteCountView.setText("1人已赞");
                                    } else {
                                        voteCountView.setText(commentList.vote.voteCount + "人和你已赞");
                                    }
                                } else {
                                    v.setBackgroundResource(R.drawable.button_zan);
                                    v.setPadding(DensityUtil.dpToPx(mActivity, 8.0F), 0, DensityUtil.dpToPx(mActivity, 10.0F), 0);
                                    voteTextView.setText(R.string.vote);
                                    voteTextView.setTextColor(Color.parseColor("#E87A90"));
                                    ImageView iconImageView = (ImageView) v.findViewById(R.id.vote_icon);
                                    iconImageView.setImageResource(R.drawable.common_vote_icon);
                                    // On removal, a count of 0 or 1 clears the label, and a count
                                    // of 3 shows "3人已赞".
                                    if (commentList.vote.voteCount == 0 || commentList.vote.voteCount == 1) {
                                        voteCountView.setText("");
                                    } else {
                                        voteCountView.setText(commentList.vote.voteCount + "人已赞");
                                    }
                                }
                                bundle.putBoolean("vote", currentVoteState);
                            } else {
                                bundle.putBoolean("vote", true);
                            }
                            mListener.OnActionTaken(bundle, TAG);
                        }
                    });
                }
                cvh.bind(commentList);
            }

            return convertView;
        }
    }

    private void addStatistics(String action) {
        // The last two arguments are passed as null.
        application.addAppStatistic("TreatmentActivity", action, null, null);
    }
}
