// Stand-in for the Alibaba mobile IM SDK (not served on Maven Central): the hook point that the
// IM kit hands to the app's page customizations.
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
