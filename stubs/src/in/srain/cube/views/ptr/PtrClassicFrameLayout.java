// Stand-in for ultra-ptr's PtrClassicFrameLayout, this one class only. in.srain.cube:ultra-ptr
// 1.0.11 is served and its PtrFrameLayout does all the pull-to-refresh work here; but the code was
// written against the library's load-more fork (not served), whose frame also takes a footer view
// and a mode. The callers name this class (field, view binding, layout), so it stands in for the
// served one with those two members; Mode sits here because the served PtrFrameLayout cannot take
// it. Only REFRESH is used: pull-down refresh, the served frame's own behaviour, with the footer
// kept aside (a fork frame shows it only in its load-more modes). The served class's default
// classic header is left out: the caller sets its own header.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    public enum Mode {
        REFRESH
    }

    private View footerView;

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFooterView(View footer) {
        footerView = footer;
    }

    /**
     * REFRESH: the frame answers a pull down with a refresh.
     */
    public void setMode(Mode mode) {
        setEnabled(mode == Mode.REFRESH);
    }
}
