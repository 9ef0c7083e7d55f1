/*
 * Runs as a predicate in the download stream, saving each response body to disk and always letting
 * it pass. The file name is saveLocation, the fragment's simple name and the content subtype, so
 * "/d/" with an mp4 body gives "/d/FragmentPublicize.mp4". Its single-element path list is stored
 * under the fragment's class name for the view model to read.
 */
package com.norlenor.inntv.ui

import android.content.Context

import androidx.fragment.app.Fragment

import com.norlenor.inntv.database.DataIO
import com.norlenor.inntv.model.Config
import com.dornero.frameworktv.util.FileUtils

import io.reactivex.functions.Predicate

import okhttp3.ResponseBody

class PublicizeFileFilter(private val context: Context, private val fragment: Fragment) : Predicate<ResponseBody> {
    override fun test(response: ResponseBody): Boolean {
        val config = DataIO.readTemplate(context, Config::class.java)
        // With no Config or saveLocation, nothing is written, yet the body still passes the
        // filter.
        config?.saveLocation?.also { saveLocation ->
            var name = String.format("%s%s.%s", saveLocation, fragment::class.java.simpleName, response.contentType()?.subtype())
            FileUtils.createFile(name).also { file-> FileUtils.saveFile(file, response.byteStream()) }
            DataIO.writeTemplate(fragment.context, mutableListOf(name), fragment::class.java.name)
        }
        return true
    }
}
