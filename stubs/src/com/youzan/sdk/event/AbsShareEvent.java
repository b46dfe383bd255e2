// Stand-in for the Youzan shop SDK (not served on Maven Central): a shop page asks to share goods.
package com.youzan.sdk.event;

import android.view.View;

import com.youzan.sdk.model.goods.GoodsShareModel;

public abstract class AbsShareEvent {

    public abstract void call(View view, GoodsShareModel shareModel);
}
