/*
 * Binds CollectionItemModel entries to rows showing a unit name, an image loaded with Glide, three
 * chef icons and a known-words count. The adapter builds each ViewHolder with three optional click
 * callbacks, and bind fills the row from the item plus the wordSize fixed at construction, so
 * every row shows the same count. ListAdapter diffs each submitted list with DiffCallback,
 * matching rows by name and rebinding those whose contents changed.
 */
package com.privovio.englishwidget.ui.collection.unit.review.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.AdapterUnitTopBinding
import com.privovio.englishwidget.model.achievement.CollectionItemModel

/**
 * A null callback makes its card's tap do nothing.
 */
class TopUnitAdapter(
    private val wordSize: Int,
    private val onFirstChefItemClick: ((CollectionItemModel) -> Unit)?,
    private val onSecondChefItemClick: ((CollectionItemModel) -> Unit)?,
    private val onThirdChefItemClick: ((CollectionItemModel) -> Unit)?
) : ListAdapter<CollectionItemModel, TopUnitAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            itemBinding = AdapterUnitTopBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            onFirstChefItemClick = onFirstChefItemClick,
            onSecondChefItemClick = onSecondChefItemClick,
            onThirdChefItemClick = onThirdChefItemClick
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The item is looked up through the position passed in.
        holder.bind(item = getItem(position), wordSize = wordSize)
    }

    class ViewHolder(
        private val itemBinding: AdapterUnitTopBinding,
        private val onFirstChefItemClick: ((CollectionItemModel) -> Unit)?,
        private val onSecondChefItemClick: ((CollectionItemModel) -> Unit)?,
        private val onThirdChefItemClick: ((CollectionItemModel) -> Unit)?
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Every view is set on each call because a recycled holder still shows the previous item's
         * images and listeners; each listener captures the item bound now.
         */
        fun bind(item: CollectionItemModel, wordSize: Int) = with(itemBinding) {
            val context = root.context
            unitNameTextView.text = item.name
            // Glide loads the image asynchronously into unitImageView, scoped to the view's
            // context.
            Glide.with(context).load(item.unitImageUrl).into(unitImageView)
            // Each chef icon follows its own flag, so a row can show any mix, for example only the
            // first chef selected and the other two unselected.
            chef1Imageview.apply {
                setImageDrawable(
                    if (item.isFirstChefEnable) {
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_chef_selected
                        )
                    } else {
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_chef_unselected
                        )
                    }
                )
            }
            chef2Imageview.apply {
                setImageDrawable(
                    if (item.isSecondChefEnable) {
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_chef_selected
                        )
                    } else {
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_chef_unselected
                        )
                    }
                )
            }
            chef3Imageview.apply {
                setImageDrawable(
                    if (item.isThirdChefEnable) {
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_chef_selected
                        )
                    } else {
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_chef_unselected
                        )
                    }
                )
            }
            // Cards map to callbacks in order: choiceCardView to the first, spellCardView to the
            // second, listenerCardView to the third.
            choiceCardView.setOnClickListener {
                onFirstChefItemClick?.invoke(item)
            }
            spellCardView.setOnClickListener {
                onSecondChefItemClick?.invoke(item)
            }
            listenerCardView.setOnClickListener {
                onThirdChefItemClick?.invoke(item)
            }
            // The string resource is a format pattern with wordSize as its single argument, so a
            // pattern containing %d with wordSize 12 shows 12.
            descTextView.text =
                root.context.getString(
                    R.string.review_known_words_count
                ).format(wordSize)
        }
    }

    /**
     * Rows with equal names count as the same item; equals then decides whether that row must be
     * rebound.
     */
    class DiffCallback : DiffUtil.ItemCallback<CollectionItemModel>() {

        override fun areItemsTheSame(
            oldItem: CollectionItemModel,
            newItem: CollectionItemModel
        ): Boolean {
            // Identity rests on name alone, so two entries sharing a name are treated as the same
            // row.
            return oldItem.name == newItem.name
        }

        override fun areContentsTheSame(
            oldItem: CollectionItemModel,
            newItem: CollectionItemModel
        ): Boolean {
            // Uses the model's equals; when it returns false the row is rebound through
            // onBindViewHolder.
            return oldItem == newItem
        }
    }
}
