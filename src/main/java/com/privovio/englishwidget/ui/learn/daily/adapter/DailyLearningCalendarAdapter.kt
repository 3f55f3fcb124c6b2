/*
 * Shows one month block per list entry, where each entry pairs a "yyyy/MM" key with that month's
 * cells. Each ViewHolder owns one nested CalendarItemAdapter, which is wired once in init into a
 * seven-column grid. bind formats the header and submits the cells to that adapter. A recycled
 * holder's nested adapter therefore diffs the new month against the one it showed before.
 */
package com.privovio.englishwidget.ui.learn.daily.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.englishwidget.databinding.AdapterDailyLearningCalendarBinding
import com.privovio.englishwidget.ui.learn.daily.model.CalendarDailyModel
import java.text.SimpleDateFormat
import java.util.Locale

class DailyLearningCalendarAdapter : ListAdapter<Pair<String, List<CalendarDailyModel>>, DailyLearningCalendarAdapter.ViewHolder>(DiffCallback()) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding = AdapterDailyLearningCalendarBinding.inflate(LayoutInflater.from(parent.context),parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        holder.bind(getItem(position))
    }

    class ViewHolder(private val itemBinding: AdapterDailyLearningCalendarBinding) : RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Created once per holder and reused on every bind.
         */
        private val calendarItemAdapter: CalendarItemAdapter by lazy { CalendarItemAdapter() }

        init {
            itemBinding.recyclerView.apply {
                // Seven columns put the cells seven to a row, filled in list order.
                layoutManager = GridLayoutManager(itemBinding.root.context, 7)
                setHasFixedSize(true)
                adapter = ConcatAdapter(calendarItemAdapter)
            }
        }

        fun bind(item: Pair<String, List<CalendarDailyModel>>) {
            // The key is parsed with the default locale but shown with Locale.US, so the header is
            // an English full month name followed by the four-digit year.
            val date = SimpleDateFormat("yyyy/MM").parse(item.first)
            date?.let {
                val locale = Locale.US
                val dateViewFormat = SimpleDateFormat("MMMM yyyy", locale)
                itemBinding.yearMonthTextView.text = dateViewFormat.format(it)
            }

            calendarItemAdapter.submitList(item.second)
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<Pair<String, List<CalendarDailyModel>>>() {
        override fun areItemsTheSame(
            oldItem: Pair<String, List<CalendarDailyModel>>,
            newItem: Pair<String, List<CalendarDailyModel>>
        ): Boolean {
            // Month blocks are matched by their key string alone.
            return oldItem.first == newItem.first
        }

        override fun areContentsTheSame(
            oldItem: Pair<String, List<CalendarDailyModel>>,
            newItem: Pair<String, List<CalendarDailyModel>>
        ): Boolean {
            // Pair equality compares the key, then the cell lists element by element.
            return oldItem == newItem
        }
    }
}
