// Stand-in for the Umeng social SDK (not served on Maven Central): its error type (named in a
// callback signature only).
package com.umeng.socialize;

public class SocializeException extends RuntimeException {
}
