/*
 * Shows a list of CollectionItemModel entries as small cells, each with an image loaded by Glide,
 * a name and three chef icons that are enabled or disabled. ListAdapter compares each newly
 * submitted list with the old one using DiffCallback. An item's name decides which row it is, and
 * equals decides whether that row must be redrawn. The optional click callback goes from the
 * adapter's constructor into every ViewHolder it creates.
 */
package com.privovio.englishwidget.ui.collection.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.privovio.englishwidget.databinding.AdapterCollectionItemSmallBinding
import com.privovio.englishwidget.model.achievement.CollectionItemModel

class CollectionItemSmallAdapter(private val onItemClick : ((CollectionItemModel) -> Unit)?):
    ListAdapter<CollectionItemModel,CollectionItemSmallAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterCollectionItemSmallBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding,onItemClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    class ViewHolder(private val itemBinding: AdapterCollectionItemSmallBinding, private val onItemClick: ((CollectionItemModel) -> Unit)?)
        : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: CollectionItemModel) {
            val context = itemBinding.root.context
            // The listener is set again on every bind, so a recycled holder reports the item it
            // now shows rather than one it showed before; a null callback makes clicks do nothing.
            itemBinding.root.setOnClickListener {
                onItemClick?.invoke(item)
            }
            Glide.with(context)
                .load(item.pokedexImageUrl).into(itemBinding.iconImageView)
            itemBinding.nameTextView.text = item.name

            // Each flag sets one icon's enabled state on its own, so any mix of the three flags
            // can appear.
            itemBinding.chef1Imageview.isEnabled = item.isFirstChefEnable
            itemBinding.chef2Imageview.isEnabled = item.isSecondChefEnable
            itemBinding.chef3Imageview.isEnabled = item.isThirdChefEnable

        }
    }

    class DiffCallback: DiffUtil.ItemCallback<CollectionItemModel>() {
        override fun areItemsTheSame(
            oldItem: CollectionItemModel,
            newItem: CollectionItemModel
        ): Boolean {
            // Identity is the name alone, so an item whose name changes is treated as one removed
            // and a new one inserted, not as an update.
            return oldItem.name == newItem.name
        }

        override fun areContentsTheSame(
            oldItem: CollectionItemModel,
            newItem: CollectionItemModel
        ): Boolean {
            // Only called for pairs that passed areItemsTheSame; a false result makes the adapter
            // bind that position again.
            return oldItem == newItem
        }

    }
}
