// Stand-in for the Alibaba mobile IM SDK (not served on Maven Central): the IM kit. The IM service
// is a vendor service that is not rebuilt; the kit knows no contacts, and its chat screen closes at
// once.
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.ui.WxChattingActvity;

public class YWIMKit {
    public void setEnableNotification(boolean enable) {
    }

    /**
     * The chat screen with the user in the app; extras put on the intent reach it.
     */
    public Intent getChattingActivityIntent(String userId, String appKey) {
        return new Intent(WxChattingActvity.ACTION).putExtra("userId", userId).putExtra("appKey", appKey);
    }

    public IYWContactService getContactService() {
        return new IYWContactService() {
            @Override
            public IYWContact getContactProfileInfo(String userId, String appKey) {
                return null;
            }
        };
    }
}
