/*
 * Shows a list of Word items in a RecyclerView and diffs each new list against the previous one,
 * so only changed rows are rebound. onCreateViewHolder inflates one row binding per holder and
 * gives it the three callbacks plus the parent's context. onBindViewHolder passes the item at that
 * position to ViewHolder.bind, which wires the clicks and fills in the text and the star icon. The
 * word and note callbacks are optional, and the sound callback is required. Holders are reused, so
 * bind reinstalls its listeners on each call so that they capture the current item.
 */
package com.privovio.englishwidget.ui.wordlist.fragment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.AdapterWordInfoBinding
import com.privovio.englishwidget.model.word.Word

class WordAdapter(private val onWordClick:((word:Word)->Unit)?,private val onSoundClick:(word:Word)->Unit,private val onNoteClick:((word:Word)->Unit)?)
    : ListAdapter<Word, WordAdapter.ViewHolder>(DiffCallback()) {
    class DiffCallback : DiffUtil.ItemCallback<Word>() {
        override fun areItemsTheSame(oldItem: Word, newItem: Word): Boolean {
            // Rows are matched by text alone, so two words with equal text count as the same row
            // even if other fields differ.
            return oldItem.text == newItem.text
        }

        override fun areContentsTheSame(oldItem: Word, newItem: Word): Boolean {
            // Uses Word's equals, so a matched row is rebound whenever equals reports any
            // difference.
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AdapterWordInfoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),onWordClick,onSoundClick,onNoteClick,parent.context
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val word = getItem(position)
        holder.bind(word)
    }



    class ViewHolder(private val itemBinding: AdapterWordInfoBinding,private val onWordClick:((word:Word)->Unit)?,
                     private val onSoundClick:(word:Word)->Unit,private val onNoteClick:((word:Word)->Unit)?,private val context:Context) : RecyclerView.ViewHolder(
        itemBinding.root
    ) {
        fun bind(item: Word) {
            itemBinding.root.setOnClickListener {
                onWordClick?.invoke(item)
            }
            itemBinding.voiceImageView.setOnClickListener {
                onSoundClick(item)
            }
            // The note icon is made visible only when a note callback was supplied.
            if(onNoteClick!=null) {
                itemBinding.noteImageView.isVisible = true
                itemBinding.noteImageView.setOnClickListener { onNoteClick(item) }
            }
            // The selected star is shown when isInNotebook is true and the plain star otherwise;
            // the icon is set even when the note callback is null.
            itemBinding.noteImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    if (item.isInNotebook) R.drawable.ic_group_star_selected else R.drawable.ic_group_star
                )
            )
            itemBinding.textTextView.text = item.text
            // Wraps the type in parentheses, so type "noun" shows as "(noun)".
            itemBinding.typeTextView.text = String.format("(%s)", item.type)
            itemBinding.translateTextView.text = item.translations
        }


    }


}
