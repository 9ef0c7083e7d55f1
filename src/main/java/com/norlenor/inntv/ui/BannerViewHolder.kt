/*
 * Banner page holder. createView inflates banner_item and keeps its image view in a field, and
 * onBind then loads the item's resourceUrl into that view through Glide. createView has to run
 * first, because onBind does nothing while imageView is still null.
 */
package com.norlenor.inntv.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.github.why168.modle.BannerInfo
import com.norlenor.inntv.R
import com.norlenor.inntv.model.TabItemData
import com.zhpan.bannerview.holder.ViewHolder

class BannerViewHolder : ViewHolder<BannerInfo<TabItemData>> {
    var imageView: ImageView? = null
    override fun onBind(
        context: Context?,
        data: BannerInfo<TabItemData>?,
        position: Int,
        size: Int
    ) {
        // A null data or resourceUrl reaches Glide as a null model, and RoundedCorners takes its
        // 16-pixel corner radius.
        if (imageView != null) Glide.with(imageView!!.context)
            .load(data?.data?.resourceUrl)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(16)))
            .into(imageView!!)
    }

    override fun createView(
        viewGroup: ViewGroup?,
        context: Context?,
        position: Int
    ): View {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.banner_item, viewGroup, false)
        imageView = view.findViewById(R.id.image)
        return view
    }
}
