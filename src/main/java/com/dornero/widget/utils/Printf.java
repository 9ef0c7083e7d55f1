package com.dornero.widget.utils;

/**
 * The widgets' log output: the same calls as {@link com.dornero.frameworktv.util.Printf}.
 */
public class Printf extends com.dornero.frameworktv.util.Printf {
}
