/*
 * Shows a summary of the user's review entries, grouped by the "matter" dimension when
 * application.isPregnant is set and by "tag" otherwise, with a personalised greeting above the
 * list. onCreate picks the grouping and the greeting text, then either attaches
 * MattersortagAdapter with every group expanded and locked open, or shows an empty-state message.
 * Each group has a header row and a single child row that renders the group's whole list. onClick
 * starts follow-up screens under request codes; onActivityResult chains some of them and ends this
 * screen with RESULT_OK for the others. onStart and onDestroy send enter and exit statistics, and
 * the exit event carries the stay time in seconds.
 */
package com.telvenor.ylyh.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.telvenor.ylyh.base.AppConstants;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhBaseFragmentActivity;
import com.telvenor.ylyh.base.data.UserUtil;
import com.telvenor.ylyh.base.data.YbRecordUtil;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.DateUtil;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.ReviewUpdater;
import com.telvenor.ylyh.base.view.ExpandableListViewExtend;
import com.telvenor.ylyh.base.view.ScrollViewExtend;
import com.telvenor.ylyh.base.viewholder.StriveCountViewHolder;
import com.telvenor.ylyh.base.viewholder.StriveReviewViewHolder;
import com.telvenor.ylyh.datamodel.MattersandtagReview;
import com.telvenor.ylyh.datamodel.Userybinfo;
import com.telvenor.ylyh.datamodel.Userybtest;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class MattersandtagReviewActivity extends YlyhBaseFragmentActivity implements View.OnClickListener {
    /**
     * Intent extra key that is set to true when HealthTargetActivity is started from the "select
     * target again" button.
     */
    public static final String CLEAR_METHOD = "clear_method";
    private static final String TAG = Logger2.getTag(MattersandtagReviewActivity.class);
    Context mContext;
    int displayWidth;
    ExpandableListViewExtend mattersortagReviewlistview;
    MattersortagAdapter adapter;
    LayoutInflater inflater;
    /**
     * Maps each group key to that group's reviews. The adapter reaches groups by index through
     * keyAt, so groups appear in ascending key order, which is how SparseArray keeps its keys.
     */
    SparseArray<List<MattersandtagReview>> mattersSparseArray;
    /**
     * The request codes below drive the switch in onActivityResult, which decides whether to open
     * another screen or to finish.
     */
    private static final int REQUEST_TESTRESULT = 10000;
    private static final int REQUSET_TESTYM = 10001;
    private static final int REQUSET_RESULTYM = 10002;
    private static final int REQUEST_HEALTHTARGET = 10003;
    private static final int REQUEST_PREGNANTTEST = 10004;
    /**
     * Holds the start time in milliseconds from onStart, and onDestroy then overwrites it with the
     * elapsed whole seconds.
     */
    long stayTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mattersandtag_review);
        mContext = this;
        TextView titletext = (TextView) findViewById(R.id.header_title);
        titletext.setText("我的努力总结");
        ScrollViewExtend scrollView = (ScrollViewExtend) findViewById(R.id.myscorllview);
        TextView mattersusertitle = (TextView) findViewById(R.id.mattersusertitle);
        Userybinfo info = YbRecordUtil.getInstance().getInfo();
        // Header width handed to every StriveCountViewHolder, about 7/12 of the screen width; for
        // example, a 1080 px wide display gives 630.
        displayWidth = (int) (0.5833333333333334 * getWindowManager().getDefaultDisplay().getWidth());
        mattersortagReviewlistview = (ExpandableListViewExtend) findViewById(R.id.mattersReviewlistview);
        inflater = getLayoutInflater();
        // When a pregnancy date exists, both buttons that restart target selection and the test
        // are hidden.
        if (CommonUtils.hasPregnantDate()) {
            findViewById(R.id.selectmytartgetagain).setVisibility(View.GONE);
            findViewById(R.id.selectmyymtest).setVisibility(View.GONE);
        }
        if (application.isPregnant) {
            mattersSparseArray = ReviewUpdater.groupReviewsByDimension(application, "matter");
            // While a pregnancy is active, the greeting uses only the nickname, and the start-date
            // computation below is skipped.
            if (CommonUtils.isPregnancyActive(application)) {
                String pname = application.user.nickname;
                if (TextUtils.isEmpty(pname)) {
                    // Fallback name used when the user has no nickname; the same fallback appears
                    // in each greeting branch.
                    pname = "未注册的姑娘";
                }
                mattersusertitle.setText(Html.fromHtml(pname + "，来看看你所付出的努力吧。"));
            } else {
                try {
                    String dateStr = AppConstants.DATE_FORMAT_START.format(AppConstants.DATE_FORMAT_YYYYMMDD.parse(info.start_time));
                    // Day count since info.start_time plus one, so the start day itself counts; if
                    // daysBetweenDates returns 0, the text is "1" and the first-day message is
                    // chosen.
                    String aido = String.valueOf(DateUtil.daysBetweenDates(new Date(), AppConstants.DATE_FORMAT_YYYYMMDD.parse(info.start_time)) + 1);
                    if (aido.equals("1")) {
                        mattersusertitle.setText("今天是你第一天备孕，来看看你所付出的努力吧。");
                    } else {
                        String pname = application.user.nickname;
                        if (TextUtils.isEmpty(pname)) {
                            pname = "未注册的姑娘";
                        }
                        // Html.fromHtml turns the font tags into spans, so the start date and the
                        // day count show in colour #FF7272 inside the sentence.
                        mattersusertitle.setText(Html.fromHtml(pname + "，自<font color=\"#FF7272\">" + dateStr + "</font>以来，你已经备孕<font color=\"#FF7272\">" + aido + "</font>" + "天，" + "来看看你所付出的努力吧。"));
                    }

                } catch (ParseException e) {
                    Logger2.logError(TAG, e.getLocalizedMessage());
                }
            }
        } else {
            // Outside pregnancy the tag grouping is used, the title is forced visible and the
            // separator line is hidden.
            mattersSparseArray = ReviewUpdater.groupReviewsByDimension(application, "tag");
            mattersusertitle.setVisibility(View.VISIBLE);
            findViewById(R.id.titleline).setVisibility(View.GONE);
            String pname = application.user.nickname;
            if (TextUtils.isEmpty(pname)) {
                pname = "未注册的姑娘";
            }
            mattersusertitle.setText(Html.fromHtml(pname + "，来看看你为健康所付出的努力吧。"));
        }
        // A null result or a result with no groups falls through to the empty-state text, and the
        // list is hidden.
        if (mattersSparseArray != null && mattersSparseArray.size() > 0) {
            adapter = new MattersortagAdapter();
            mattersortagReviewlistview.setAdapter(adapter);
            int groupcount = mattersSparseArray.size();
            // Every group is expanded here because the click listener below consumes group clicks,
            // so the user cannot expand a group.
            for (int i = 0; i < groupcount; i++) {
                mattersortagReviewlistview.expandGroup(i);
            }
            mattersortagReviewlistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Returning true marks the click as handled, which stops the list from
                    // collapsing or expanding the group.
                    return true;
                }
            });
        } else {
            TextView nothing = (TextView) findViewById(R.id.mattersandtagnothing);
            nothing.setVisibility(View.VISIBLE);
            mattersortagReviewlistview.setVisibility(View.GONE);
        }
        // Scrolls back to the top after the list content is set.
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.header_btn_left) {
            finish();
        } else if (id == R.id.selectmytartgetagain) {
            Intent intent = new Intent();
            intent.putExtra(CLEAR_METHOD, true);
            intent.setClass(mContext, HealthTargetActivity.class);
            startActivityForResult(intent, REQUEST_HEALTHTARGET);
        } else if (id == R.id.selectmyymtest) {
            // The "test" button branches three ways. If the user is pregnant and has no recorded
            // disease, the latest test's details are shown. If the user is pregnant and has a
            // disease, the pregnancy test opens. Otherwise the test list opens when ymType is
            // empty, or the previous result opens when it is not.
            int[] disease = UserUtil.getInstance().getDisease();
            if (application.isPregnant && (disease == null || disease.length == 0)) {
                Intent intent0 = new Intent();
                Userybtest userybtest = YbRecordUtil.getInstance().getLatestTest();
                intent0.putExtra("viewresults", true);
                // The preselected items come from the detail field of the most recent test,
                // converted by CommonUtils.toList.
                intent0.putExtra("select", CommonUtils.toList(userybtest.detail));
                intent0.setClass(mContext, MyDiagnosisPageActivity.class);
                startActivityForResult(intent0, REQUEST_TESTRESULT);
            } else if (application.isPregnant) {
                Intent intent0 = new Intent(MattersandtagReviewActivity.this, PregnantDiseaseTestActivity.class);
                startActivityForResult(intent0, REQUEST_TESTRESULT);
            } else {
                if (TextUtils.isEmpty(application.user.ymType)) {
                    startActivityForResult(new Intent(MattersandtagReviewActivity.this, YMTestListActivity.class), REQUSET_TESTYM);
                } else {
                    startActivityForResult(new Intent(MattersandtagReviewActivity.this, YMResultActivity.class), REQUSET_RESULTYM);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed child screen is ignored, so this screen stays open.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // A completed test or a new health target sends RESULT_OK to the caller and closes
            // this screen.
            case REQUSET_TESTYM:
            case REQUEST_HEALTHTARGET:
                setResult(RESULT_OK);
                this.finish();
                break;
            // From the result screen the flow continues into the test list under REQUSET_TESTYM,
            // whose OK result then finishes this screen as above.
            case REQUSET_RESULTYM:
                startActivityForResult(new Intent(mContext, YMTestListActivity.class), REQUSET_TESTYM);
                break;
            // After the pregnant diagnosis or disease test, the test list opens under
            // REQUEST_PREGNANTTEST, and its OK result closes this screen.
            case REQUEST_TESTRESULT:
                startActivityForResult(new Intent(MattersandtagReviewActivity.this, YMTestListActivity.class), REQUEST_PREGNANTTEST);
                break;
            case REQUEST_PREGNANTTEST:
                setResult(RESULT_OK);
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Adapter over mattersSparseArray with exactly one child per group; that child shows the whole
     * group list rather than one review.
     */
    class MattersortagAdapter extends BaseExpandableListAdapter {
        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            StriveCountViewHolder holder;
            if (convertView == null) {
                // The view is inflated without a parent, and the holder is stored in the tag so
                // recycled views skip inflation.
                convertView = inflater.inflate(R.layout.list_group_mattersandtag, null);
                holder = new StriveCountViewHolder(mContext, convertView, displayWidth);
                convertView.setTag(holder);
            } else {
                holder = (StriveCountViewHolder) convertView.getTag();
            }
            // The header is bound from the group's key, not from its list of reviews.
            holder.bindStriveCount(mContext, mattersSparseArray.keyAt(groupPosition));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            StriveReviewViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_mattersreview, null);
                holder = new StriveReviewViewHolder(mContext, convertView, inflater);
                convertView.setTag(holder);
            } else {
                holder = (StriveReviewViewHolder) convertView.getTag();
            }
            // childPosition is not used: the single child row receives the entire review list of
            // its group.
            holder.bindStriveReviews(mContext, getGroup(groupPosition));
            return convertView;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public List<MattersandtagReview> getGroup(int groupPosition) {
            // Turns a position into a key with keyAt, then looks up that key's list.
            return mattersSparseArray.get(mattersSparseArray.keyAt(groupPosition));
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public MattersandtagReview getChild(int groupPosition, int childPosition) {
            // Only childPosition 0 is requested by the list, since getChildrenCount is 1.
            return getGroup(groupPosition).get(childPosition);
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public int getGroupCount() {
            return mattersSparseArray.size();
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

    }

    @Override
    protected void onStart() {
        // Stores the start time; if onStart runs again, the stay time is measured from the most
        // recent start.
        stayTime = System.currentTimeMillis();
        application.addAppStatistic("MattersandtagReview", "enter", "other", null);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Integer division truncates to whole seconds; for example, a start at 1,000,000 ms and a
        // destroy at 1,045,500 ms reports "45".
        stayTime = (System.currentTimeMillis() - stayTime) / 1000;
        application.addAppStatistic("MattersandtagReview", "exit", String.valueOf(stayTime), null);
        super.onDestroy();
    }
}
