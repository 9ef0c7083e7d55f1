/* Stand-in for BannerViewPager 2.x (com.zhpan.bannerview): makes one ViewHolder a page. */
package com.zhpan.bannerview.holder;

public interface HolderCreator<VH extends ViewHolder> {
    VH createViewHolder();
}
