// Stand-in for the Alibaba mobile IM SDK (not served on Maven Central): the parts of the IM pages an
// app may customize.
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    CHATTING_FRAGMENT_POINTCUT, CHATTING_FRAGMENT_OPERATION_POINTCUT, NOTIFICATION_POINTCUT
}
