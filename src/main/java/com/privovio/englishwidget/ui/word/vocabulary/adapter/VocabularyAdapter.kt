/*
 * Shows a list of Word entries in a RecyclerView, each row with the word, its type in parentheses,
 * its translations and a star reflecting notebook membership. The adapter owns a mutable list that
 * setData replaces wholesale. Each ViewHolder binds one Word and routes taps on the row, voice
 * icon and note icon to the callbacks given to the adapter. As a SectionIndexer it groups words by
 * upper-cased first letter, and getSections fills the start positions that getPositionForSection
 * reads, so it must run first.
 */
package com.privovio.englishwidget.ui.word.vocabulary.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SectionIndexer
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.AdapterVocabularyItemBinding
import com.privovio.englishwidget.model.word.Word

class VocabularyAdapter(

    private var data: MutableList<Word> = mutableListOf(),
    private val onWordClick: ((Word) -> Unit)?,
    private val onVoiceClick: (Word) -> Unit,
    private val onNoteClick: (Word) -> Unit

) : RecyclerView.Adapter<VocabularyAdapter.ViewHolder>(), SectionIndexer {

    /**
     * Start index in data of each section, in the same order as the letters getSections returns;
     * empty until getSections runs.
     */
    private val mSectionPositions: MutableList<Int> = mutableListOf()

    /**
     * Refills the existing list in place rather than swapping the reference, then tells the
     * RecyclerView that every row may have changed.
     */
    fun setData(data: List<Word>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AdapterVocabularyItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false),
            onWordClick,
            onVoiceClick,
            onNoteClick,
            parent.context
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount(): Int = data.size

    // One section per distinct upper-cased first letter, remembering where each section starts
    override fun getSections(): Array<String?> {
        val sections = mutableListOf<String>()
        mSectionPositions.clear()
        data.forEachIndexed { i, bean ->
            val section = bean.text[0].uppercaseChar().toString()
            // Only the first occurrence of a letter opens a section. For example, "apple",
            // "Avocado", "bee" give sections ["A", "B"] and positions [0, 2].
            if (!sections.contains(section)) {
                sections.add(section)
                mSectionPositions.add(i)
            }
        }
        return sections.toTypedArray()
    }

    override fun getPositionForSection(position: Int): Int {
        // Throws if position is outside the sections built by the last getSections call.
        return mSectionPositions[position]
    }

    override fun getSectionForPosition(p0: Int): Int {
        return 0
    }

    class ViewHolder(
        private val itemBinding: AdapterVocabularyItemBinding,
        private val onWordClick: ((Word) -> Unit)?,
        private val onVoiceClick: (Word) -> Unit,
        private val onNoteClick: (Word) -> Unit,
        private val context: Context
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(responseWordModel: Word) {
            // Listeners are set again on every bind so a recycled row reports the Word it now
            // shows. When onWordClick is null, row taps do nothing.
            itemBinding.root.setOnClickListener {
                onWordClick?.invoke(responseWordModel)
            }
            itemBinding.voiceImageView.setOnClickListener {
                onVoiceClick(responseWordModel)
            }
            itemBinding.noteImageView.setOnClickListener {
                onNoteClick(responseWordModel)
            }
            itemBinding.noteImageView.setImageDrawable(
                ContextCompat.getDrawable(context,
                    if(responseWordModel.isInNotebook) R.drawable.ic_group_star_selected else R.drawable.ic_group_star)
            )
            itemBinding.textTextView.text = responseWordModel.text
            // For example, type "noun" is shown as "(noun)".
            itemBinding.typeTextView.text = "(%s)".format(responseWordModel.type)
            itemBinding.translateTextView.text = responseWordModel.translations
        }
    }
}
