/*
 * Lists tab resource kinds; the mp4 and image values differ from their constant names.
 */
package com.norlenor.inntv.model

enum class TabItemDataType(val value:String) {
    apk("apk"),
    mp4("mv"),
    image("img"),
}
