/* Stand-in for the unserved youth banner 1.4.x library: a tap on the banner item at a position. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
