/*
 * Backs the notification list shown inside HomeActivity and turns a tap on a row into navigation
 * chosen by the item's notificationType. getView reuses or inflates a row and binds it through
 * NotificationViewHolder. It then sets a click listener that opens the target page, marks the item
 * read in NotificationCache and sends message 2022 to the activity's handler. startPage does the
 * dispatch, either starting an activity, calling HomeActivity methods or posting handler messages,
 * and startWebView builds the intent for WebViewActivity.
 */
package com.telvenor.ylyh.base.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.activity.EvaluateMethodActivity;
import com.telvenor.ylyh.base.activity.HomeActivity;
import com.telvenor.ylyh.base.activity.MyDiagnosisPageActivity;
import com.telvenor.ylyh.base.activity.MyInvitationCodeActivity;
import com.telvenor.ylyh.base.activity.ShowLoveActivity;
import com.telvenor.ylyh.base.activity.WebViewActivity;
import com.telvenor.ylyh.base.activity.YMResultActivity;
import com.telvenor.ylyh.base.data.NotificationCache;
import com.telvenor.ylyh.base.data.YbRecordUtil;
import com.telvenor.ylyh.base.fragment.NoteUserLogin;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.viewholder.NotificationViewHolder;
import com.telvenor.ylyh.datamodel.NotificationContent;
import com.telvenor.ylyh.datamodel.Userybtest;

import java.util.List;

public class NotificationAdapter extends BaseAdapter {
    private static final String TAG = AppLogger.getTag(NotificationAdapter.class);
    List<NotificationContent> notificationContents;
    HomeActivity activity;
    YlyhApplication application;

    public NotificationAdapter(List<NotificationContent> notificationContents, Activity activity) {
        this.notificationContents = notificationContents;
        // The cast means the caller must pass a HomeActivity; any other Activity throws
        // ClassCastException here.
        this.activity = (HomeActivity) activity;
        application = YlyhApplication.getInstance();
    }

    /**
     * Only the reference is swapped; the ListView redraws with the new list only after
     * notifyDataSetChanged is called on this adapter.
     */
    public void updateContent(List<NotificationContent> notificationContents) {
        this.notificationContents = notificationContents;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows instead of failing.
        if (notificationContents != null && notificationContents.size() > 0) {
            return notificationContents.size();
        }
        return 0;
    }

    @Override
    public NotificationContent getItem(int i) {
        // No null or range check here; getCount returning 0 for a null list keeps the ListView
        // from reaching this.
        return notificationContents.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across updateContent.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        NotificationViewHolder viewHolder = null;
        // The holder is kept in the view's tag so a recycled row is rebound without being inflated
        // again.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.list_item_notification, null);
            viewHolder = new NotificationViewHolder(convertView, activity);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NotificationViewHolder) convertView.getTag();
        }

        viewHolder.bindContent(getItem(position));

        // A new listener is set on every bind because it captures position; a recycled row would
        // otherwise open the item it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is fetched again at click time, so it reflects the list held when the
                // tap happens; the page opens before markRead and the 2022 message.
                startPage(getItem(position));
                NotificationCache.getInstance().markRead(getItem(position));
                activity.handler.sendEmptyMessage(2022);
            }
        });


        return convertView;
    }

    /**
     * Matching is exact and case-sensitive; a null type or one not listed below does nothing.
     */
    private void startPage(NotificationContent notificationContent) {
        String notificationType = notificationContent.notificationType;
        if ("DYM_EVALUTE_METHOD".equals(notificationType)) {
            //调养效果评估
            if (TextUtils.isEmpty(application.user.email)) {
                // With no email on the current user, the NoteUserLogin dialog is shown instead of
                // the evaluation screen.
                new NoteUserLogin().show(activity.getSupportFragmentManager(), NoteUserLogin.TAG);
            } else {
                // The result comes back to HomeActivity with request code 1006.
                activity.startActivityForResult(new Intent(activity, EvaluateMethodActivity.class), 1006);
            }
        } else if ("DYM_REQUEST_PREGNENT".equals(notificationType)) {
            activity.openPersonCenter();
            // Message 2012 is delayed 200 ms so it is handled after openPersonCenter has started.
            activity.handler.sendEmptyMessageDelayed(2012, 200);
        } else if ("DYM_WARNING_YMTEST".equals(notificationType)) {
            // The app name check picks between the diagnosis page with the latest test preselected
            // and YMResultActivity; both use request code 2010.
            if (CommonUtils.isPeanutAppName(activity)) {
                //跳转到我的诊断页
                Userybtest userybtest = YbRecordUtil.getInstance().getLatestTest();
                Intent intent = new Intent();
                intent.putExtra("viewresults", true);
                // Needs a stored latest test: userybtest.detail is read without a null check.
                intent.putExtra("select", CommonUtils.toList(userybtest.detail));
                intent.setClass(activity, MyDiagnosisPageActivity.class);
                activity.startActivityForResult(intent, 2010);
            } else {
                activity.startActivityForResult(new Intent(activity, YMResultActivity.class), 2010);
            }
        } else if ("DYM_FEEDBACK_NOTIFICATION".equals(notificationType)) {
            Intent intent = new Intent();
            intent.putExtra("isfeedback", true);
            // isAddUid true appends the user's suid, e.g. uid "42" gives the survey URL followed
            // by "?uid=42".
            startWebView(true, activity, intent, "http://www.survey-site.example/survey/1");
        } else if ("DYM_SEED_NOTIFICATION".equals(notificationType)) {
            // This type only signals the handler with 2024; the handler decides what opens.
            activity.handler.sendEmptyMessage(2024);
        } else if ("web".equals(notificationType)) {
            //打开web
            startWebView(false, activity, null, notificationContent.url);
        } else if (TextUtils.equals("showlove", notificationType)) {
            //打开showlove页面
            activity.startActivity(new Intent(activity, ShowLoveActivity.class));
        } else if ("opensidebar".equals(notificationType)) {
            //打开左侧栏
            activity.openPersonCenter();
        } else if (TextUtils.equals("verification", notificationType)) {
            //打开验证码界面
            activity.startActivity(new Intent(activity, MyInvitationCodeActivity.class));
        } else if (TextUtils.equals("boyfrind_link", notificationType)) {
            //有伴侣则直接打开showlove界面，否则先同步用户数据，2秒后再打开。
            if (application.partner != null) {
                activity.startActivity(new Intent(activity, ShowLoveActivity.class));
            } else {
                // The page opens 2000 ms later whether or not the sync has finished or found a
                // partner.
                activity.syncUserData();

                activity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.startActivity(new Intent(activity, ShowLoveActivity.class));
                    }
                }, 2000);

            }
        }
    }

    /**
     * Puts the final URL under the "url" extra; when isAddUid is false the URL is passed as given,
     * e.g. from notificationContent.url.
     */
    private void startWebView(boolean isAddUid, Activity activity, Intent intent, String url) {
        try {
            if (intent == null) {
                intent = new Intent();
            }
            // suid is read even when it is not appended, so a null user fails both paths; the
            // catch logs it and no page opens.
            String uid = YlyhApplication.getInstance().user.suid;
            if (isAddUid) {
                intent.putExtra("url", url + "?uid=" + uid);
            } else {
                intent.putExtra("url", url);
            }
            intent.setClass(activity, WebViewActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            AppLogger.logError(TAG, e.getLocalizedMessage());
        }
    }
}
