/*
 * Shows Category rows in a RecyclerView, each with its Chinese name, English name and a count in
 * parentheses, and hands the tapped Category to an optional callback. ListAdapter diffs each
 * submitted list with DiffCallback, matching rows by chName and redrawing a row only when
 * Category's equals reports a change.
 */
package com.privovio.englishwidget.ui.word.chapter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.englishwidget.databinding.AdapterCategoryItemBinding
import com.privovio.englishwidget.model.Category

class ChapterAdapter(
    private val onClick: ((Category) -> Unit)?,
) : ListAdapter<Category, ChapterAdapter.ViewHolder>(
    DiffCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding =
            AdapterCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding = itemBinding, onClick = onClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item = item)
    }

    class ViewHolder(
        private val itemBinding: AdapterCategoryItemBinding,
        private val onClick: ((Category) -> Unit)?,
    ) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(item: Category) {
            // The listener is set again on every bind, so a recycled holder reports its current
            // item rather than an earlier one.
            itemBinding.root.setOnClickListener {
                // With a null onClick, taps do nothing.
                onClick?.invoke(item)
            }
            itemBinding.titleTextView.text = item.chName
            itemBinding.titleEnTextView.text = item.enName
            // A count of 12 shows as "(12)".
            itemBinding.countTextView.text = "(%d)".format(item.count)
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<Category>() {
        override fun areItemsTheSame(oldItem: Category, newItem: Category): Boolean {
            // Two categories with the same chName but different English names count as one item
            // whose contents changed.
            return oldItem.chName == newItem.chName
        }

        override fun areContentsTheSame(oldItem: Category, newItem: Category): Boolean {
            return oldItem == newItem
        }
    }
}
