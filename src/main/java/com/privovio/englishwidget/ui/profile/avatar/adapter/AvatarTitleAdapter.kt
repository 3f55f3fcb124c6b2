/*
 * Supplies a header row whose only action is a forward button. Its items are Unit, so the
 * submitted list decides only how many header rows appear. For example, listOf(Unit) shows one
 * header and an empty list shows none. Each row's button calls the optional callback given to the
 * adapter.
 */
package com.privovio.englishwidget.ui.profile.avatar.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.englishwidget.databinding.AdapterAvatarTitleBinding

class AvatarTitleAdapter(
    private val onForwardClick: (() -> Unit)?,
) : ListAdapter<Unit, AvatarTitleAdapter.ViewHolder>(DiffCallback()) {

    class DiffCallback : DiffUtil.ItemCallback<Unit>() {

        override fun areItemsTheSame(oldItem: Unit, newItem: Unit): Boolean {
            // All Unit values are equal, so both checks return true and DiffUtil never rebinds a
            // header after an update.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Unit, newItem: Unit): Boolean {
            return oldItem == newItem
        }
    }

    class ViewHolder(
        private val itemBinding: AdapterAvatarTitleBinding,
        private val onForwardClick: (() -> Unit)?,
    ) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(item: Unit) = with(itemBinding) {
            // The item is ignored; a tap calls the callback given at construction, or does nothing
            // when it is null.
            forwardGroupButton.setOnClickListener {
                onForwardClick?.invoke()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            itemBinding = AdapterAvatarTitleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onForwardClick = onForwardClick
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(item = getItem(position))
    }
}
