// Stand-in for the Alibaba mobile IM SDK (not served on Maven Central): the chat page's
// hold-to-record button.
package com.alibaba.mobileim.fundamental.widget;

import android.content.Context;
import android.widget.Button;

public class RecordButton extends Button {

    public RecordButton(Context context) {
        super(context);
    }
}
