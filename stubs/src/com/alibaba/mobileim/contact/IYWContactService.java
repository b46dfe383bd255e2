// Stand-in for the Alibaba mobile IM SDK (not served on Maven Central): the contact lookup.
package com.alibaba.mobileim.contact;

public interface IYWContactService {

    IYWContact getContactProfileInfo(String userId, String appKey);
}
