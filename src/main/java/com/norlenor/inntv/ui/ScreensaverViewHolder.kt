/*
 * Banner holder for screensaver items: createView inflates the item layout and stores its image
 * view, and onBind then loads the item's screenUrl into it with Glide.
 */
package com.norlenor.inntv.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.norlenor.inntv.R
import com.norlenor.inntv.model.Screensaver
import com.zhpan.bannerview.holder.ViewHolder

class ScreensaverViewHolder : ViewHolder<Screensaver> {

    var imageView: ImageView? = null

    /**
     * Keeps the inflated image view in imageView so that onBind can reach it; onBind is a no-op
     * until this has run.
     */
    override fun createView(viewGroup: ViewGroup?, context: Context?, position: Int): View {
        val view = LayoutInflater.from(context).inflate(R.layout.banner_item, viewGroup,false)
        imageView = view.findViewById(R.id.image)
        return view
    }
    override fun onBind(context: Context?, data: Screensaver?, position: Int, size: Int) {
        imageView?.apply {
            // A null item passes a null URL to Glide rather than skipping the load.
            Glide.with(this.context).load(data?.screenUrl).into(this)
        }
    }


}
