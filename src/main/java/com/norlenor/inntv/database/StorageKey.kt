/*
 * Names the string keys for screensaver, tabs, logo and tab item values.
 */
package com.norlenor.inntv.database

object StorageKey {
    var screensaver = "screensaver"
    var tabs = "tabs"
    var logo = "logo"
    var tabItem = "tabItem"
}
