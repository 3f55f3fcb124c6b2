/*
 * A RecyclerView ListAdapter that shows LearningInfoModel rows. Each row puts learningDay,
 * battleVictory and accumulateWord into three text views. A question icon runs the accumulatedWord
 * callback given to the constructor. DiffCallback treats rows with the same learningDay as the
 * same row, and redraws a row when the models are not equal.
 */
package com.privovio.englishwidget.ui.learn.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.englishwidget.databinding.AdapterLearningInfoNumBinding
import com.privovio.englishwidget.ui.learn.model.LearningInfoModel

class LearningInfoNumAdapter(
    private val accumulatedWord: () -> Unit,
) :
    ListAdapter<LearningInfoModel, LearningInfoNumAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            AdapterLearningInfoNumBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every bind passes the same adapter-level callback, so each row's icon triggers the same
        // action.
        holder.bind(getItem(position), accumulatedWord)
    }

    class ViewHolder(
        private val itemBinding: AdapterLearningInfoNumBinding,
    ) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(item: LearningInfoModel, accumulatedWord: () -> Unit) {
            with(itemBinding) {
                learningNumTextView.text = item.learningDay.toString()
                battleNumTextView.text = item.battleVictory.toString()
                wordNumTextView.text = item.accumulateWord.toString()
                // The listener is reassigned on every bind, so a recycled holder never keeps a
                // listener from the row it showed before.
                imageViewQuestion.setOnClickListener {
                    accumulatedWord.invoke()
                }

            }


        }
    }

    /**
     * diff callback for compare list item is same or not
     */
    class DiffCallback : DiffUtil.ItemCallback<LearningInfoModel>() {

        override fun areItemsTheSame(
            oldItem: LearningInfoModel,
            newItem: LearningInfoModel
        ): Boolean {
            // learningDay is the row key, so an old day 3 and a new day 3 with a different word
            // count form one changed row, not a removal plus an insert.
            return oldItem.learningDay == newItem.learningDay
        }

        override fun areContentsTheSame(
            oldItem: LearningInfoModel,
            newItem: LearningInfoModel
        ): Boolean {
            // This runs only for rows already matched by learningDay. It relies on
            // LearningInfoModel equality to decide whether the row must be rebound.
            return oldItem == newItem
        }
    }
}
