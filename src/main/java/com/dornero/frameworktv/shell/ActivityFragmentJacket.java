package com.dornero.frameworktv.shell;

/**
 * 此类用来作为fragment起始容器，并提供了支持
 *
 * 允许其他fragment替换此类，但是必须使用{@link android.app.Activity#onNewIntent(Intent)}
 * 因为fragment是置于{@link android.app.Activity#onCreate(Bundle)}的
 * 而在{@link android.app.Activity#onNewIntent(Intent)}中是执行fragment替换的
 */

public class ActivityFragmentJacket extends ActivityFragmentShell {

}
