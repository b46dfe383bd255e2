// Stand-in for Bigkoo's ConvenientBanner (not served on Maven Central): makes the holder of each
// page. The code uses both API lines of the library: the 2.0 line overrides createHolder() (the
// holder makes its own view), the 2.1 line overrides getLayoutId() and createHolder(View) (the
// banner inflates the layout and hands the view over). The banner takes the 2.1 way when
// getLayoutId() is not 0.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public abstract class CBViewHolderCreator<H extends Holder> {

    public H createHolder() {
        return null;
    }

    public Holder createHolder(View itemView) {
        return null;
    }

    public int getLayoutId() {
        return 0;
    }
}
