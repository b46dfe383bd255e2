// Stand-in for the Youzan shop SDK (not served on Maven Central): a shop page asks for sign-in.
package com.youzan.sdk.event;

import android.view.View;

public abstract class AbsAuthEvent {

    public abstract void call(View view, boolean needLogin);
}
