/*
 * Shows Word entries as plain rows of the word's text and its translations, with no click
 * handling. ListAdapter diffs each submitted list using DiffCallback, which matches rows by text
 * and uses equals to detect changed content. Only rows whose Word differs are rebound.
 */
package com.privovio.englishwidget.ui.collection.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.englishwidget.databinding.AdapterCollectionUnitSampleBinding
import com.privovio.englishwidget.model.word.Word

class CollectionUnitSampleAdapter :
    ListAdapter<Word,CollectionUnitSampleAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterCollectionUnitSampleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    class ViewHolder(private val itemBinding: AdapterCollectionUnitSampleBinding)
        : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: Word) {
            val context = itemBinding.root.context
            // Both views are set on every bind, so a recycled row never keeps the previous word's
            // text or translations.
            itemBinding.enNameTextView.text = item.text
            itemBinding.chNameTextView.text = item.translations
        }
    }

    class DiffCallback: DiffUtil.ItemCallback<Word>() {
        override fun areItemsTheSame(
            oldItem: Word,
            newItem: Word
        ): Boolean {
            // Words with identical text count as the same row, and a word whose text changes is
            // seen as a removal plus an insertion.
            return oldItem.text == newItem.text
        }

        override fun areContentsTheSame(
            oldItem: Word,
            newItem: Word
        ): Boolean {
            // Checked only for pairs judged to be the same row; false causes onBindViewHolder to
            // run again for that position.
            return oldItem == newItem
        }

    }
}
