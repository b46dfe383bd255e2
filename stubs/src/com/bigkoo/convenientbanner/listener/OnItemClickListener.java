// Stand-in for Bigkoo's ConvenientBanner (not served on Maven Central): a tap on a banner page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
