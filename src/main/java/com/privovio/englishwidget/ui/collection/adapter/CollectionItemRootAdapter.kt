/*
 * Renders each entry as a group: a header built from the Int, followed by its collection items in
 * a nested two-column grid. Each view holder owns a header adapter and an item adapter, created
 * lazily and reused across binds. It concatenates them so the header is always position 0. Item
 * clicks and back clicks pass straight through to the callbacks given to the root adapter.
 */
package com.privovio.englishwidget.ui.collection.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.englishwidget.databinding.AdapterCollectionItemRootBinding
import com.privovio.englishwidget.model.achievement.CollectionItemModel

class CollectionItemRootAdapter constructor(
    private val onItemClick: (CollectionItemModel) -> Unit,
    private val clickBack: () -> Unit
) :
    ListAdapter<Pair<Int, List<CollectionItemModel>>, CollectionItemRootAdapter.ViewHolder>(
        DiffCallback()
    ) {

    class ViewHolder(
        private val itemBinding: AdapterCollectionItemRootBinding,
        onItemClick: (CollectionItemModel) -> Unit,
        clickBack: () -> Unit
    ) :
        RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Created on first bind and kept for the holder's lifetime, so rebinding to another entry
         * only swaps list contents.
         */
        private val collectionCountAdapter by lazy {
            CollectionCountAdapter(clickBack = clickBack)
        }

        private val collectionItemSmallAdapter by lazy {
            CollectionItemSmallAdapter(onItemClick = onItemClick)
        }

        fun bind(list: Pair<Int, List<CollectionItemModel>>) {
            with(itemBinding) {
                val context = root.context
                val first = list.first
                val secondList = list.second
                // A new layout manager is set on every bind. With three items, position 0 takes
                // both spans, items 1 and 2 share the next row, and item 3 sits alone on the last
                // row.
                recyclerView.layoutManager =
                    GridLayoutManager(context, 2).apply {
                        // The count header spans the full row
                        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                return if (position == 0) 2 else 1
                            }
                        }
                    }
                recyclerView.adapter =
                    ConcatAdapter(collectionCountAdapter, collectionItemSmallAdapter)
                // Wrapping first in a one-element list keeps the header at exactly one position,
                // which the span lookup relies on.
                collectionCountAdapter.submitList(listOf(first))
                collectionItemSmallAdapter.submitList(secondList)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = AdapterCollectionItemRootBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(view, onItemClick, clickBack)
    }

    class DiffCallback : DiffUtil.ItemCallback<Pair<Int, List<CollectionItemModel>>>() {
        /**
         * Entries count as the same item when their lists have equal size, whatever the Int or the
         * elements are. areContentsTheSame then compares both pair components with equals to
         * decide whether to rebind.
         */
        override fun areItemsTheSame(
            oldItem: Pair<Int, List<CollectionItemModel>>,
            newItem: Pair<Int, List<CollectionItemModel>>
        ): Boolean = oldItem.second.size == newItem.second.size

        override fun areContentsTheSame(
            oldItem: Pair<Int, List<CollectionItemModel>>,
            newItem: Pair<Int, List<CollectionItemModel>>
        ): Boolean {

            return oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
