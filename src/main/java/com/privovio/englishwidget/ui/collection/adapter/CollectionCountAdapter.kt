/*
 * Supplies the header row of a collection grid: each Int item inflates a title layout whose back
 * image runs the given callback when tapped. The Int value is never read when binding. It only
 * feeds DiffUtil, which treats equal values as the same unchanged item.
 */
package com.privovio.englishwidget.ui.collection.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.englishwidget.databinding.AdapterCollectionTitleBinding

class CollectionCountAdapter constructor(private val clickBack : () -> Unit ) :
    ListAdapter<Int, CollectionCountAdapter.ViewHolder>(DiffCallback()) {

    class ViewHolder(private val itemBinding: AdapterCollectionTitleBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Sets the listener on every bind, so a recycled holder always carries this adapter's
         * callback.
         */
        fun bind(clickBack : () -> Unit) {
            itemBinding.backImageView.setOnClickListener {
                clickBack()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = AdapterCollectionTitleBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ViewHolder(view)
    }

    class DiffCallback : DiffUtil.ItemCallback<Int>() {
        override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean {
            return oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(clickBack)
    }
}
