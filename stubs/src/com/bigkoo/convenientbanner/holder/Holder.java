// Stand-in for Bigkoo's ConvenientBanner (not served on Maven Central): one banner page. createView
// makes the page's view (a holder built from an inflated layout returns that view) and UpdateUI
// shows the item at the position.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
