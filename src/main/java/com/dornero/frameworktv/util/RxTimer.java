/*
 * Holds at most one running subscription. Every public start method goes through start, which
 * cancels the previous subscription before subscribing, and cancel disposes it. The ticks are
 * timed on RxJava's computation scheduler and delivered to next on the main thread.
 */
package com.dornero.frameworktv.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * One timer; a new start cancels the one before. Ticks arrive on the main thread.
 */
public class RxTimer {
    private Disposable disposable;

    /**
     * One tick, 0, after milliSeconds.
     */
    public void timer(long milliSeconds, RxTimerUtil.IRxNext next) {
        start(Observable.timer(milliSeconds, TimeUnit.MILLISECONDS), next);
    }

    /**
     * Ticks 0, 1, 2 ... every milliSeconds.
     */
    public void interval(long milliSeconds, RxTimerUtil.IRxNext next) {
        start(Observable.interval(milliSeconds, TimeUnit.MILLISECONDS), next);
    }

    /**
     * Ticks count, count - 1 ... 0, one a second, the first at once.
     */
    public void countdown(final long count, RxTimerUtil.IRxNext next) {
        // take(count + 1) followed by count - n. For example, count 3 gives 3, 2, 1, 0 over about
        // three seconds.
        start(Observable.interval(0, 1, TimeUnit.SECONDS).take(count + 1).map(n -> count - n), next);
    }

    public void cancel() {
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

    private void start(Observable<Long> ticks, RxTimerUtil.IRxNext next) {
        cancel();
        disposable = ticks.observeOn(AndroidSchedulers.mainThread()).subscribe(next::doNext);
    }
}
