/*
 * Shows tabs as image-over-text items, and after any click exactly one tab is marked selected. A
 * click marks the clicked tab, clears the others and refreshes the whole list. fill then redraws
 * each row with its scale and icon. Finally the subclass's onClick receives the item view.
 */
package com.norlenor.inntv.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norlenor.inntv.R
import com.norlenor.inntv.databinding.ItemUpimageUnderTextBinding
import com.norlenor.inntv.model.HomepageTab
import com.dornero.frameworktv.adapter.FrameAdapter
import com.dornero.frameworktv.util.ScaleUtils

abstract class AdapterUpimageUnderText(list: List<*>) : FrameAdapter(list) {
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_upimage_under_text, parent, false)
        return TextViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        holder as TextViewHolder
        holder.fill(list[position] as HomepageTab)
    }

    inner class TextViewHolder(private val view: View) :
        FrameAdapter.BindingViewHolder<ItemUpimageUnderTextBinding>(view) {

        init {
            view.setOnClickListener(initClickListener())
        }

        /**
         * onClick runs even when select returns early for an already selected tab.
         */
        private fun initClickListener(): View.OnClickListener {
            return View.OnClickListener {
                select(itemView.id)
                onClick(itemView)
            }
        }

        /**
         * Returns early for an already selected tab, so repeat clicks cause no refresh; otherwise
         * only position index ends up selected.
         */
        private fun select(index: Int) {
            val tab = list[index] as HomepageTab
            if (tab.select) {
                return
            }
            val size = list.size
            if (size > 0) {
                for (i in 0 until size) {
                    (list[i] as HomepageTab).select = (index == i)
                }
            }
            notifyDataSetChanged() //刷新
        }


        fun fill(tab: HomepageTab) {
            // A selected tab is drawn 1.2 times larger with its selected icon; the others use
            // normal scale and the plain icon.
            ScaleUtils.scaleView(itemView, if (tab.select) 1.2f else 1.0f)
            itemView.isSelected = tab.select
            binding.url = if (tab.select) tab.tabIconSelected else tab.tabIcon
            // A null tabName is formatted as the text "null".
            binding.textName.text = String.format("%s", tab.tabName)
        }
    }

    abstract fun onClick(itemView: View)
}
