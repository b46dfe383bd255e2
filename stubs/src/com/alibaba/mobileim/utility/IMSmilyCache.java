// Stand-in for the Alibaba mobile IM SDK (not served on Maven Central): the emoticon cache handed to
// notification text builders.
package com.alibaba.mobileim.utility;

public class IMSmilyCache {
}
