/*
 * Declares a RecyclerView adapter over the base ViewHolder type. It overrides the three members
 * RecyclerView requires: creating a view holder, counting items and binding a position.
 */
package com.norlenor.inntv.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class AdapterViewPager : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        TODO("Not yet implemented")
    }

    override fun getItemCount(): Int {
        TODO("Not yet implemented")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        TODO("Not yet implemented")
    }
}
