/* Stand-in for LoopViewPagerLayout (com.github.why168): a click on page index of the banner's list. */
package com.github.why168.listener;

import java.util.ArrayList;

public interface OnBannerItemClickListener<T> {
    void onBannerClick(int index, ArrayList<T> banner);
}
