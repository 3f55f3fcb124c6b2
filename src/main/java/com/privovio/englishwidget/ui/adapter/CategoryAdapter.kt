/*
 * A RecyclerView ListAdapter of Category rows. Each row shows chName, enName and the count in
 * parentheses, and a tap passes that row's Category to the optional onClick. DiffCallback lets
 * submitList work out which rows were added, removed, moved or changed, so only those are rebound.
 */
package com.privovio.englishwidget.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.englishwidget.databinding.AdapterCategoryItemBinding
import com.privovio.englishwidget.model.Category

/**
 * 單字書類別列表 (BookFragment)
 */
class CategoryAdapter(
    private val onClick: ((Category) -> Unit)?,
) : ListAdapter<Category, CategoryAdapter.ViewHolder>(
    DiffCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding =
            AdapterCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Every holder receives the same onClick; a null one makes taps do nothing.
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
            // The listener is set again on each bind, so a recycled holder reports the item it
            // shows now, not an earlier one.
            itemBinding.root.setOnClickListener {
                onClick?.invoke(item)
            }
            itemBinding.titleTextView.text = item.chName
            itemBinding.titleEnTextView.text = item.enName
            // Wraps the count in parentheses, for example a count of 12 shows as (12).
            itemBinding.countTextView.text = "(%d)".format(item.count)
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<Category>() {
        override fun areItemsTheSame(oldItem: Category, newItem: Category): Boolean {
            // Rows are matched on enName alone, so two categories with the same enName are treated
            // as the same row.
            return oldItem.enName == newItem.enName
        }

        override fun areContentsTheSame(oldItem: Category, newItem: Category): Boolean {
            // Relies on Category.equals; when it returns false the matched row is rebound with the
            // new item.
            return oldItem == newItem
        }
    }
}
