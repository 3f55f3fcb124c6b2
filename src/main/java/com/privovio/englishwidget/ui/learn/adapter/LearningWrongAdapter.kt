/*
 * Displays rows in which each row is a whole list of mistake categories, and fills in up to three
 * category names with their ratios shown as percentages. The adapter passes its optional click
 * callback into every holder it creates, and each holder attaches it to the row's root view on
 * bind. DiffCallback treats two lists of equal length as the same row and redraws that row when
 * the list contents differ.
 */
package com.privovio.englishwidget.ui.learn.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.englishwidget.databinding.AdapterLearningWrongBinding
import com.privovio.englishwidget.repository.response.ResponseMistakeCategory

class LearningWrongAdapter(
    private val onClick: (() -> Unit)?,
) : ListAdapter<List<ResponseMistakeCategory>, LearningWrongAdapter.ViewHolder>(DiffCallback()) {
    class ViewHolder(
        private val itemBinding: AdapterLearningWrongBinding,
        private val onClick: (() -> Unit)?,
    ) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(item: List<ResponseMistakeCategory>) {
            // The listener is set even when onClick is null, in which case a tap does nothing.
            itemBinding.root.setOnClickListener { onClick?.invoke() }
            // Up to the top three categories are shown; a missing one leaves its views untouched
            if (item.isNotEmpty()) {
                itemBinding.firstCategoryTextView.text = item[0].chineseCategory
                // The ratio is scaled by 100 and shown with one decimal, so 0.256 becomes "25.6%";
                // String.format uses the default locale, so the decimal separator can vary.
                itemBinding.firstRatioTextView.text = "%.1f%%".format(item[0].ratio * 100)
            }
            if (item.size > 1) {
                itemBinding.secondCategoryTextView.text = item[1].chineseCategory
                itemBinding.secondRatioTextView.text = "%.1f%%".format(item[1].ratio * 100)
            }
            if (item.size > 2) {
                itemBinding.thirdCategoryTextView.text = item[2].chineseCategory
                itemBinding.thirdRatioTextView.text = "%.1f%%".format(item[2].ratio * 100)
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<List<ResponseMistakeCategory>>() {
        override fun areItemsTheSame(
            oldItem: List<ResponseMistakeCategory>,
            newItem: List<ResponseMistakeCategory>,
        ): Boolean {
            // Matching on size alone means a new list of the same length replaces the old row in
            // place and is treated as a content change, not as a removal and insert.
            return oldItem.count() == newItem.count()
        }

        override fun areContentsTheSame(
            oldItem: List<ResponseMistakeCategory>,
            newItem: List<ResponseMistakeCategory>,
        ): Boolean {
            // Compares the lists element by element, in order, using each element's equals.
            return oldItem == newItem
        }
    }

    /**
     * The binding is inflated with attachToParent set to false because RecyclerView attaches the
     * holder's view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AdapterLearningWrongBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onClick
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
