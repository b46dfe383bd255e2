/*
 * Binds one notification row: read state, title, body, formatted time and a detail image. The
 * constructor stores the Activity as the context used for color lookups and time formatting, and
 * finds the five views. bindContent then fills them from a NotificationContent.
 */
package com.telvenor.ylyh.base.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.TimeFormatter;
import com.telvenor.ylyh.datamodel.NotificationContent;

public class NotificationViewHolder {
    Context context;
    TextView notificationTitle;
    TextView notificationDesc;
    TextView notificationTime;
    ImageView showReadLogo;
    ImageView detailImage;

    public NotificationViewHolder(View convertView, Activity activity) {
        context = activity;
        showReadLogo = (ImageView) convertView.findViewById(R.id.showreadLogo);
        notificationTitle = (TextView) convertView.findViewById(R.id.notification_title);
        notificationDesc = (TextView) convertView.findViewById(R.id.notification_desc);
        notificationTime = (TextView) convertView.findViewById(R.id.notification_time);
        detailImage = (ImageView) convertView.findViewById(R.id.detail_image);
    }

    public void bindContent(final NotificationContent notificationContent) {
        // A null content returns without touching the views, so they keep whatever the last bind
        // showed.
        if (notificationContent != null) {
            // Only the replyshowlove type hides the detail image; every other type, including a
            // null one, shows it.
            if (TextUtils.equals(notificationContent.notificationType, "replyshowlove")) {
                detailImage.setVisibility(View.GONE);
            } else {
                detailImage.setVisibility(View.VISIBLE);
            }
            if (!notificationContent.isRead) {
                showReadLogo.setVisibility(View.VISIBLE);
                notificationTitle.setTextColor(context.getResources().getColor(R.color.themetextcolor));
            } else {
                notificationTitle.setTextColor(context.getResources().getColor(R.color.graytitle));
                // INVISIBLE, unlike GONE, keeps the space the dot takes in the layout.
                showReadLogo.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(notificationContent.notificationTitle)) {
                notificationTitle.setVisibility(View.VISIBLE);
                notificationTitle.setText(notificationContent.notificationTitle);
            } else {
                notificationTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(notificationContent.content)) {
                notificationDesc.setVisibility(View.VISIBLE);
                notificationDesc.setText(notificationContent.content);
            } else {
                notificationDesc.setVisibility(View.GONE);
            }
            // The time is always rewritten, even when title and body are hidden, using
            // TimeFormatter with the stored context.
            notificationTime.setText(TimeFormatter.formatPublishTime(context, notificationContent.time));
        }
    }


}
