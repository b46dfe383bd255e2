/*
 * Receives broadcasts from a push service and branches on the intent action. Only the
 * method-response branch does work: it parses the returned JSON content into a PushResponse and,
 * when that carries a channel_id, hands it to UploadService with the upload type uploadpushdata.
 * Pass-through messages and notification clicks are matched but trigger nothing further.
 */
package com.telvenor.ylyh.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.telvenor.ylyh.base.service.UploadService;
import com.telvenor.ylyh.base.util.JsonHelper;
import com.telvenor.ylyh.base.util.AppLogger;
import com.telvenor.ylyh.model.PushResponse;

/**
 * Push消息处理receiver。
 */

public class PushMessageReceiver extends BroadcastReceiver {

    public static final String logTag = AppLogger.getTag(PushMessageReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {


        if (intent.getAction().equals(
                "com.baidu.android.pushservice.action.MESSAGE")) {
            // 透传消息
            String message = intent.getExtras().getString(
                    "message_string");
        } else if (intent.getAction().equals(
                "com.baidu.android.pushservice.action.RECEIVE")) {

            // 处理绑定等方法的返回数据

            String method = intent
                    .getStringExtra("method");

            int errorCode = intent.getIntExtra("error_msg",
                    0);

            byte[] contentBytes = intent.getByteArrayExtra("content");
            // A missing content extra becomes null, which the emptiness check below treats like an
            // empty string, so nothing is parsed.
            String content = contentBytes == null ? null : new String(contentBytes);
            // 返回内容中带有channel_id时交给UploadService上传
            if (!TextUtils.isEmpty(content)) {
                try{
                    PushResponse response = JsonHelper.getInstance().fromJson(content, PushResponse.class);
                    // Each level is checked because the JSON may omit response_params or
                    // channel_id; only a non-empty channel_id starts the upload.
                    if(response != null && response.response_params != null && !TextUtils.isEmpty(response.response_params.channel_id)){
                        Intent uploadIntent = new Intent(context, UploadService.class);
                        uploadIntent.putExtra("upload", "uploadpushdata");
                        uploadIntent.putExtra("data", response);
                        context.startService(uploadIntent);
                    }

                }catch (Exception e){
                    // Malformed JSON or a failed service start is logged here rather than thrown,
                    // so the receiver returns normally.
                    Log.e(logTag, "Failed to handle push response content", e);
                }
            }

        } else if (intent.getAction().equals(
                "com.baidu.android.pushservice.action.notification.CLICK")) {
            // 通知点击，不做处理

        }

    }

}
