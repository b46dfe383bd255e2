/*
 * A plain View with no drawing or measuring of its own; both constructors only pass their
 * arguments on to View.
 */
package com.telvenor.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {

    public StatusBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
    public StatusBarView(Context context) {
        super(context);
    }
}
