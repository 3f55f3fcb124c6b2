/*
 * Shows a list of review exam records, one row per ResponseReviewExamData. Items arrive through
 * ListAdapter's submitted list. onCreateViewHolder inflates a row binding, and onBindViewHolder
 * hands the item at that position to ViewHolder.bind, which fills in the date, level, type and
 * result texts. DiffCallback lets ListAdapter work out changes between submitted lists, matching
 * rows by creation time.
 */
package com.privovio.englishwidget.ui.learn.review.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.AdapterReviewExamBinding
import com.privovio.englishwidget.repository.response.ResponseReviewExamData
import java.text.SimpleDateFormat
import java.util.Date

class LearningReviewExamAdapter :
    ListAdapter<ResponseReviewExamData, LearningReviewExamAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = AdapterReviewExamBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    class ViewHolder(private val itemBinding: AdapterReviewExamBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: ResponseReviewExamData) {
            //日期
            val dateFormat = SimpleDateFormat("MM/dd")
            // createDateTime is multiplied by 1000 because Date expects milliseconds, so a value
            // of 60 becomes 60000 ms; it is then shown as month/day in the device's default time
            // zone.
            val date = Date(item.createDateTime * 1000)
            itemBinding.dateTextView.text = dateFormat.format(date)
            //內容
            itemBinding.levelTextView.text = item.level
            itemBinding.kindTextView.text = item.examType
            //結果
            itemBinding.countTextView.text = item.answeredQuestions.toString()
            itemBinding.resultTextView.text =
                String.format(
                    itemBinding.root.context.getString(R.string.correct_answers_count),
                    item.correctQuestions
                )
        }

    }

    class DiffCallback : DiffUtil.ItemCallback<ResponseReviewExamData>() {
        override fun areItemsTheSame(
            oldItem: ResponseReviewExamData,
            newItem: ResponseReviewExamData
        ): Boolean {
            // Two records with the same createDateTime count as one row, so a change between them
            // is shown as an in-place update rather than a removal and an insertion.
            return oldItem.createDateTime == newItem.createDateTime
        }

        override fun areContentsTheSame(
            oldItem: ResponseReviewExamData,
            newItem: ResponseReviewExamData
        ): Boolean {
            // Relies on equals, so a matched row is rebound only when a compared field differs.
            return oldItem == newItem
        }

    }
}
