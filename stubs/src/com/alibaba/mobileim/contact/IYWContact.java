// Stand-in for the Alibaba mobile IM SDK (not served on Maven Central): a chat contact.
package com.alibaba.mobileim.contact;

public interface IYWContact {

    String getShowName();

    String getUserId();

    String getAppKey();
}
