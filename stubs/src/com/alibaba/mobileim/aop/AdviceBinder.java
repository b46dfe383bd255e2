// Stand-in for the Alibaba mobile IM SDK (not served on Maven Central): registers the app's
// customizations of the IM pages. The IM pages are not rebuilt here, so nothing uses them.
package com.alibaba.mobileim.aop;

public class AdviceBinder {

    public static void bindAdvice(PointCutEnum pointCut, Class<?> adviceClass) {
    }
}
