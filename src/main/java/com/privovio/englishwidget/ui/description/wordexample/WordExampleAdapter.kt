/*
 * Shows WordExample rows in a RecyclerView by comparing each new list with the old one, so only
 * changed rows are bound again; every row gets the same play callback. One diff rule keeps a
 * playing row from being reused as it is.
 */
package com.privovio.englishwidget.ui.description.wordexample

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.englishwidget.databinding.AdapterWordExampleBinding

/**
 * Word example adapter
 *
 * @property onPlayTTS 播放TTS的回呼
 */
class WordExampleAdapter(
    private val onPlayTTS: (WordExample) -> Unit
) : ListAdapter<WordExample, WordExampleViewHolder>(object : DiffUtil.ItemCallback<WordExample>() {
    override fun areItemsTheSame(
        oldItem: WordExample,
        newItem: WordExample
    ): Boolean {
        // 同一例句且仍在播放時視為不同項目，以重新綁定
        if (oldItem.isPlayTTS == newItem.isPlayTTS && oldItem.englishSentences == newItem.englishSentences && oldItem.isPlayTTS) {
            // If the same English sentence is playing in both lists, it counts as a different
            // item. DiffUtil then removes and re-inserts it, and binding it again calls
            // playAnimation.
            return false
        }

        // Otherwise identity rests only on the English text, so two examples with equal English
        // count as the same item.
        return oldItem.englishSentences == newItem.englishSentences
    }

    override fun areContentsTheSame(
        oldItem: WordExample,
        newItem: WordExample
    ): Boolean {
        // Data-class equality checks all four fields, so a change to isPlayTTS alone is enough to
        // rebind the row.
        return oldItem == newItem
    }
}) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WordExampleViewHolder {
        val binding = AdapterWordExampleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return WordExampleViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: WordExampleViewHolder,
        position: Int
    ) {
        holder.bind(getItem(position), onPlayTTS)
    }
}
