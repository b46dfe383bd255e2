// Stand-in for the Alibaba mobile IM SDK (not served on Maven Central): the result of an IM call
// (the callers pass none).
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
}
