/*
 * A static facade over a single RxTimer, so all callers share it: starting any timer cancels
 * whatever timer another caller had running.
 */
package com.dornero.frameworktv.util;

/**
 * The app-wide timer: the same calls as {@link RxTimer}, on one shared instance.
 */
public final class RxTimerUtil {
    private static final RxTimer TIMER = new RxTimer();

    public interface IRxNext {
        /**
         * Called on the main thread with each tick's value.
         */
        void doNext(long number);
    }

    public static void timer(long milliSeconds, IRxNext next) {
        TIMER.timer(milliSeconds, next);
    }

    public static void interval(long milliSeconds, IRxNext next) {
        TIMER.interval(milliSeconds, next);
    }

    public static void countdown(long count, IRxNext next) {
        TIMER.countdown(count, next);
    }

    public static void cancel() {
        TIMER.cancel();
    }
}
