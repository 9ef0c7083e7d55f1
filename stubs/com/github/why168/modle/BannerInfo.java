/* Stand-in for LoopViewPagerLayout (com.github.why168), which no registry here serves: one banner page's data and title. */
package com.github.why168.modle;

public class BannerInfo<T> {
    public T data;
    public String title;

    public BannerInfo(T data, String title) {
        this.data = data;
        this.title = title;
    }
}
