/*
 * Renders each ResponseMistakeCategory as a row with its category label and a percentage.
 * ListAdapter diffs every submitted list in the background using DiffCallback. It then creates or
 * rebinds only the rows that changed. ViewHolder.bind writes both texts.
 */
package com.privovio.englishwidget.ui.learn.mistake.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.englishwidget.databinding.AdapterMistakeCategoryBinding
import com.privovio.englishwidget.repository.response.ResponseMistakeCategory

class MistakeCategoryAdapter :
    ListAdapter<ResponseMistakeCategory, MistakeCategoryAdapter.ViewHolder>(DiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return ViewHolder(
            AdapterMistakeCategoryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    class ViewHolder(private val itemBinding: AdapterMistakeCategoryBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(item: ResponseMistakeCategory) {
            itemBinding.apply {
                categoryTextView.text = item.chineseCategory
                // ratio is treated as a fraction, so 0.1234 becomes 12.34 and shows as "12.3%".
                // The format uses the default locale.
                ratioTextView.text = String.format("%.1f%%", item.ratio * 100)
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<ResponseMistakeCategory>() {
        override fun areItemsTheSame(
            oldItem: ResponseMistakeCategory,
            newItem: ResponseMistakeCategory
        ): Boolean {
            // Rows are matched by chineseCategory alone, so two items with equal labels count as
            // one row.
            return oldItem.chineseCategory == newItem.chineseCategory
        }

        override fun areContentsTheSame(
            oldItem: ResponseMistakeCategory,
            newItem: ResponseMistakeCategory
        ): Boolean {
            // Relies on ResponseMistakeCategory.equals, so any field it compares that changes
            // rebinds the row.
            return oldItem == newItem
        }

    }
}
