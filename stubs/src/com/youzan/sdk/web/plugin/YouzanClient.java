// Stand-in for the Youzan shop SDK (not served on Maven Central): a browser that shop pages can ask
// for sign-in, a file chooser or a share.
package com.youzan.sdk.web.plugin;

import com.youzan.sdk.event.AbsAuthEvent;
import com.youzan.sdk.event.AbsChooserEvent;
import com.youzan.sdk.event.AbsShareEvent;

public interface YouzanClient {

    void subscribe(AbsAuthEvent event);

    void subscribe(AbsChooserEvent event);

    void subscribe(AbsShareEvent event);
}
