/*
 * Shows quiz-result words in a RecyclerView, colors each row by whether it was answered correctly,
 * and sends row, speaker and star taps to the three callbacks given to the adapter.
 * onCreateViewHolder passes those callbacks to each new ViewHolder. onBindViewHolder then hands
 * the item at a position to bind, which resets the row's listeners and styling. Because this is a
 * ListAdapter, lists come in through submitList and DiffCallback decides which rows are kept,
 * moved or redrawn, matching rows by word text.
 */
package com.privovio.englishwidget.ui.quiz.result.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.AdapterWordInfoBinding
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.ui.collection.result.ResultWord

class AnswerWordAdapter(
    private val onWordClick: ((Word) -> Unit)?,
    private val onVoiceClick: ((ResultWord) -> Unit),
    private val onNoteClick: ((ResultWord) -> Unit)
) : ListAdapter<ResultWord, AnswerWordAdapter.ViewHolder>(DiffCallback()) {

    class ViewHolder(
        private val itemBinding: AdapterWordInfoBinding,
        private val onWordClick: ((Word) -> Unit)?,
        private val onVoiceClick: ((ResultWord) -> Unit),
        private val onNoteClick: ((ResultWord) -> Unit)
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Listeners and every color are set again on each call because rows are recycled; if a
         * branch skipped a setting, the previous word's look would remain.
         */
        fun bind(resultWord: ResultWord) {
            val context = itemBinding.root.context
            itemBinding.root.setOnClickListener {
                // If onWordClick is null, tapping the row does nothing; otherwise the item is
                // converted with toWord before it is passed on.
                onWordClick?.invoke(resultWord.toWord())
            }
            itemBinding.noteImageView.setOnClickListener {
                onNoteClick(resultWord)
            }
            itemBinding.noteImageView.setImageDrawable(ContextCompat.getDrawable(context,
                if (resultWord.isInNotebook) R.drawable.ic_group_star_selected
                else R.drawable.ic_group_star))
            itemBinding.voiceImageView
                .setOnClickListener {
                    // Speaker taps are ignored for words with an empty ttsUrl, so onVoiceClick
                    // only receives words that have one.
                    if (resultWord.ttsUrl.isNotEmpty()) {
                        onVoiceClick(resultWord)
                    }
                }

            // check answer color
            if (resultWord.isAnswerCorrect) {
                itemBinding.textTextView.setTextColor(ContextCompat.getColor(context, R.color.color_555555))
                itemBinding.typeTextView.setTextColor(ContextCompat.getColor(context, R.color.color_969696))
                itemBinding.translateTextView.setTextColor(ContextCompat.getColor(context, R.color.color_969696))
                itemBinding.answerWordBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            } else {
                itemBinding.textTextView.setTextColor(ContextCompat.getColor(context, R.color.color_E3714D))
                itemBinding.typeTextView.setTextColor(ContextCompat.getColor(context, R.color.color_E3714D))
                itemBinding.translateTextView.setTextColor(ContextCompat.getColor(context, R.color.color_E3714D))
                itemBinding.answerWordBackground.setBackgroundColor(Color.WHITE)
            }

            itemBinding.textTextView.text = resultWord.text
            // A type of "noun", for example, is shown as "(noun)".
            itemBinding.typeTextView.text = "(%s)".format(resultWord.type)
            itemBinding.translateTextView.text = resultWord.translations
        }

    }

    class DiffCallback : DiffUtil.ItemCallback<ResultWord>() {

        override fun areItemsTheSame(oldItem: ResultWord, newItem: ResultWord): Boolean {
            // Rows are matched by text alone, so two results with the same text count as the same
            // item.
            return oldItem.text == newItem.text
        }

        override fun areContentsTheSame(oldItem: ResultWord, newItem: ResultWord): Boolean {
            // Uses ResultWord's equals to decide whether a matched row must be rebound.
            return oldItem == newItem
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewBinding = AdapterWordInfoBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(viewBinding, onWordClick, onVoiceClick, onNoteClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

}
