/*
 * Sets up the RemoteApi service through ApiPolicy with the release host, keeps it in api, and adds
 * an Authorization header carrying App.token. Helpers build full addresses from server paths and
 * build multipart file parts for the upload endpoints. getInstance creates one shared Strategy on
 * first use.
 */
package com.norlenor.inntv.network

import android.text.TextUtils

import com.norlenor.inntv.App
import com.dornero.frameworktv.network.retrofit.ApiPolicy
import com.dornero.frameworktv.util.RegularUtils

import java.io.File
import java.net.FileNameMap
import java.net.URLConnection

import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody

open class Strategy : ApiPolicy<RemoteApi>(RemoteApi::class.java, HOST_RELEASE.toString(), 16, false) {
    var api: RemoteApi

    override fun addHeader(builder: Request.Builder?) {
        super.addHeader(builder)
        builder?.addHeader("Authorization", App.token)
    }

    override fun addFormBody(body: FormBody?): FormBody.Builder {
        return super.addFormBody(body)
    }

    init {
        // type is set by ApiPolicy.
        api = type
    }

    fun localhost(): String? {
        return HOST_RELEASE
    }

    /**
     * 路径拼接 加前缀
     */
    fun splice(parameter: String?): String {
        // A null path gives an empty string rather than the bare host.
        if (null == parameter) return ""
        return StringBuffer(HOST_RELEASE).append(parameter).toString()
    }

    fun linkUp(parameter: String?): String {
        // A complete web address is already the link.
        if (RegularUtils.isWebUrl(parameter)) return parameter!!
        val buffer = StringBuffer(HOST_RELEASE)
        if (null != parameter && !RegularUtils.isWebUrl(parameter)) {
            // Drops one leading slash because the host ends in '/': both "/img/a.png" and
            // "img/a.png" give the host plus "img/a.png".
            if (parameter.isNotEmpty() && '/' == parameter[0])
                buffer.append(parameter.substring(1, parameter.length))
            else buffer.append(parameter)
        }
        return buffer.toString()
    }

    fun createFileFormData(file: File, name: String): MultipartBody.Part {
        val fileName: String = interceptFileName(file)
        val path: String = file.absolutePath
        return MultipartBody.Part.createFormData(name, fileName, RequestBody.create(guessMimeType(path), file))
    }

    /**
     * Keeps everything from the first dot and puts the current time in milliseconds before it, so
     * "photo.v2.jpg" at time 123 becomes "123.v2.jpg". A name without a dot is returned unchanged.
     */
    fun interceptFileName(file: File): String {
        var name: String = file.name
        val index: Int = name.indexOf(".")
        if (-1 != index) {
            val suffix: String = name.substring(index, name.length)
            name = String.format("%d%s", System.currentTimeMillis(), suffix)
        }
        return name
    }

    fun guessMimeType(filePath: String): MediaType? {
        val fileNameMap: FileNameMap = URLConnection.getFileNameMap()
        var contentTypeFor: String? = fileNameMap.getContentTypeFor(filePath)
        // An extension that the platform map does not know falls back to the generic binary type.
        if (TextUtils.isEmpty(contentTypeFor)) contentTypeFor = "application/octet-stream"
        return MediaType.parse(contentTypeFor)
    }

    companion object {
        // develop
        var HOST_DEBUG: String? = "https://api.vendor.example/"

        // produce
        var HOST_RELEASE: String? = "https://api.vendor.example/"

        private const val HOST = "https://host/"
        var apiStrategy: Strategy? = null

        fun getInstance(): Strategy? {
            if (null == apiStrategy) apiStrategy = Strategy()
            return apiStrategy
        }
    }
}
