/*
 * Names three tab item states, each carrying a lowercase string value.
 */
package com.norlenor.inntv.model

enum class TabItemDataStatus(val value:String) {
    left("left"),
    right("right"),
    click("click")
}
