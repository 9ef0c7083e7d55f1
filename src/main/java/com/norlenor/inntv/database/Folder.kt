/*
 * Rewrites slash-separated strings whose last segment is a dotted name, moving that segment
 * between a short form and a form qualified by the app package plus ".ui.". redirectFileName and
 * its private overload also drop the text after the last dot, while redirectFullName keeps it. A
 * value stored through DataIO under this object's class name acts as a switch: redirectSwitch
 * flips it, and simple shortens names only while it is empty.
 */
package com.norlenor.inntv.database

import android.content.Context
import android.text.TextUtils
import com.norlenor.inntv.BuildConfig

object Folder {
    /**
     * Resolves to /data/data/<application id>/shared_prefs/<application id>.xml.
     */
    var sharedPres = String.format(
        "%s%s/%s/%s%s",
        "/data/data/",
        BuildConfig.APPLICATION_ID,
        "shared_prefs",
        BuildConfig.APPLICATION_ID,
        ".xml"
    )

    var resources = "resources"

    @Deprecated("")
    fun redirectSwitch(context: Context) {
        // An empty stored value makes the next write "short", and any other value makes it empty.
        val value = DataIO.readString(context, this::class.java.name)
        DataIO.writeString(
            context,
            this::class.java.name,
            if (TextUtils.isEmpty(value)) "short" else ""
        )
    }

    /**
     * With package com.x and str a/b/com.x.ui.Main.kt, isChange false gives a/b/Main and isChange
     * true gives a/b/com.x.ui.Main, so isChange inverts which form comes back for the same input.
     */
    fun redirectFileName(context: Context, str: String, isChange: Boolean): String {
        val end = str.lastIndexOf("/")
        if (end >= 0) {
            val path = str.substring(0, end + 1)
            val file = str.substring(end + 1)
            var className = file.replace(
                String.format("%s%s", context.packageName, ".ui."), ""
            )
            val dot = className.lastIndexOf(".")
            if (dot >= 0) {
                className = className.substring(0, dot)
            }
            return if (if (isChange) {
                    !file.startsWith(context.packageName)
                } else {
                    file.startsWith(context.packageName)
                }
            ) {
                "${path}${className}"
            } else {
                String.format(
                    "%s%s%s%s", path, context.packageName, ".ui.", className
                )
            }
        }
        // Without a slash the overload returns str unchanged.
        return redirectFileName(context.packageName, str)
    }

    /**
     * Same result as isChange false, except its else branch strips only the extension.
     */
    private fun redirectFileName(packageName: String, str: String): String {
        val end = str.lastIndexOf("/")
        return if (end >= 0) {
            val path = str.substring(0, end + 1)
            val file = str.substring(end + 1)
            if (file.startsWith(packageName)) {
                var name = file.replace(String.format("%s%s", packageName, ".ui."), "")
                val dot = name.lastIndexOf(".")
                if (dot >= 0) {
                    name = name.substring(0, dot)
                }
                path + name
            } else {
                var name = file
                val dot = name.lastIndexOf(".")
                if (dot >= 0) {
                    name = name.substring(0, dot)
                }
                String.format(
                    "%s%s%s%s", path, packageName, ".ui.", name
                )
            }
        } else {
            str
        }
    }

    /**
     * Unlike redirectFileName, the extension is kept, so a/b/com.x.ui.Main.kt becomes a/b/Main.kt.
     */
    fun redirectFullName(context: Context, str: String): String {
        val end = str.lastIndexOf("/")
        return if (end >= 0) {
            val path = str.substring(0, end + 1)
            val file = str.substring(end + 1)
            if (file.startsWith(context.packageName)) {
                path + file.replace(
                    String.format("%s%s", context.packageName, ".ui."),
                    ""
                )
            } else {
                String.format(
                    "%s%s%s%s",
                    path,
                    context.packageName,
                    ".ui.",
                    file
                )
            }
        } else {
            str
        }
    }

    fun simple(context: Context, str: String): String {
        // An empty switch yields the text after the last dot, so com.x.ui.Main becomes Main;
        // otherwise str is returned as is.
        return if (TextUtils.isEmpty(DataIO.readString(context, this::class.java.name))) {
            var name = str
            val dot = str.lastIndexOf(".")
            if (dot >= 0) {
                name = name.substring(dot + 1)
            }
            return name
        } else {
            str
        }
    }
}
