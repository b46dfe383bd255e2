// Stand-in for the Umeng social SDK (not served on Maven Central): the share and sign-in platforms.
package com.umeng.socialize.bean;

import java.util.Locale;

public enum SHARE_MEDIA {
    SINA, QZONE, TENCENT, DOUBAN, WEIXIN, WEIXIN_CIRCLE;

    /**
     * The platform key the callers store and compare ("sina", "qzone", ...).
     */
    @Override
    public String toString() {
        return name().toLowerCase(Locale.US);
    }
}
