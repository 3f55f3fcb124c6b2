/*
 * Shows a list of Category entries as tappable rows, each rendering the English and Chinese names
 * through a format string resource. The adapter inflates one binding per holder and hands the
 * optional click callback to each ViewHolder. On bind it tells the holder whether to draw its
 * divider. DiffCallback lets ListAdapter match rows by chName and redraw a row only when the whole
 * Category differs by equality.
 */
package com.privovio.englishwidget.ui.widget.dialog.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.AdapterWidgetWordBinding
import com.privovio.englishwidget.model.Category

class WidgetNoteListAdapter(
    private val onCategoryClick: ((Category) -> Unit)?,
) : ListAdapter<Category, WidgetNoteListAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemViewBinding = AdapterWidgetWordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemViewBinding, onCategoryClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position)
            .run {
                // The divider is hidden only on the last row: with 3 items, positions 0 and 1 get
                // true, and position 2 gets 3 != 3, which is false.
                holder.bind(this, itemCount != position + 1)
            }
    }

    class ViewHolder(
        private val itemBinding: AdapterWidgetWordBinding,
        private val onCategoryClick: ((Category) -> Unit)?,
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: Category, isShowDivider: Boolean) {
            val context = itemBinding.root.context
            itemBinding.run {
                divider.isVisible = isShowDivider

                // The listener is set again on every bind, so a recycled holder reports the item
                // it now shows; with a null callback, taps do nothing.
                root.setOnClickListener {
                    onCategoryClick?.invoke(item)
                }

                textTextView.text = String.format(context.getString(R.string.widget_category_text), item.enName, item.chName)
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<Category>() {
        override fun areItemsTheSame(oldItem: Category, newItem: Category): Boolean {
            // Identity is chName alone, so two categories with the same Chinese name count as the
            // same row and are then compared by content.
            return oldItem.chName == newItem.chName
        }

        override fun areContentsTheSame(oldItem: Category, newItem: Category): Boolean {
            return oldItem == newItem
        }

    }

}
