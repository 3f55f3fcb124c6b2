/*
 * Renders the cells of one month's calendar grid from CalendarDailyModel items. The ListAdapter
 * diffs each submitted list with DiffCallback, inflates one binding per holder and passes each
 * item to ViewHolder.bind. bind then chooses a title, empty-block or day layout and colours the
 * cell by its word count. No state is kept beyond the submitted list.
 */
package com.privovio.englishwidget.ui.learn.daily.adapter

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.AdapterCalendarItemBinding
import com.privovio.englishwidget.ui.learn.daily.model.CalendarDailyModel

class CalendarItemAdapter : ListAdapter<CalendarDailyModel, CalendarItemAdapter.ViewHolder>(DiffCallback()) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding = AdapterCalendarItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        holder.bind(getItem(position))
    }

    class ViewHolder(private val itemBinding: AdapterCalendarItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(item: CalendarDailyModel) {
            val context = itemBinding.root.context
            itemBinding.titleTextView.isVisible = item.isTitle
            itemBinding.itemGroup.isVisible = !item.isEmptyBlock
            if (item.isTitle) {
                itemBinding.titleTextView.text = context.getString(item.textId)
            } else {
                itemBinding.dayTextView.text = item.day.toString()
                itemBinding.wordCountTextView.text = item.wordCount.toString()
            }

            // Colouring runs for every cell, titles and empty blocks included: a wordCount of 3
            // takes the first pair of colour resources, while 0 or any negative count takes the
            // second pair.
            if (item.wordCount > 0) {
                itemBinding.wordCountTextView.setTextColor(context.getColor(R.color.color_896335))
                itemBinding.itemCardView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_ffedbd))
            } else {
                itemBinding.wordCountTextView.setTextColor(context.getColor(R.color.color_B4B4B4))
                itemBinding.itemCardView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_F0F0F0))
            }
        }
    }

    class DiffCallback: DiffUtil.ItemCallback<CalendarDailyModel>() {
        override fun areItemsTheSame(
            oldItem: CalendarDailyModel,
            newItem: CalendarDailyModel
        ): Boolean {
            // Cells count as the same item when their day numbers match, so DiffUtil matches old
            // and new cells by day.
            return oldItem.day == newItem.day
        }

        override fun areContentsTheSame(
            oldItem: CalendarDailyModel,
            newItem: CalendarDailyModel
        ): Boolean {
            // Data class equality compares all six fields, so a change in any of them rebinds the
            // cell.
            return oldItem == newItem
        }
    }
}
