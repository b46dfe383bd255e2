// Stand-in for the Alibaba mobile IM SDK (not served on Maven Central): a group.
package com.alibaba.mobileim.gingko.model.tribe;

public interface YWTribe {

    String getTribeName();
}
