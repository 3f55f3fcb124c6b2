/*
 * Shows a list of avatar frames, each as a row with the frame image, its display name and a select
 * button. The button's label, color and enabled state all follow the frame's isAccepted and
 * isUsing flags. onCreateViewHolder gives each new ViewHolder the optional use callback.
 * onBindViewHolder passes the item at each position to bind. DiffCallback lets submitted lists
 * match rows by id and rebind only the rows whose data changed.
 */
package com.privovio.englishwidget.ui.profile.avatar.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.AdapterAvatarItemBinding
import com.privovio.englishwidget.ui.profile.avatar.AvatarFrame

class AvatarAdapter(
    private val onUseClick: ((AvatarFrame) -> Unit)?,
) : ListAdapter<AvatarFrame, AvatarAdapter.ViewHolder>(DiffCallback()) {

    class DiffCallback : DiffUtil.ItemCallback<AvatarFrame>() {
        /**
         * Rows with equal ids count as the same item, so a frame whose flags change is redrawn in
         * place rather than removed and inserted again.
         */
        override fun areItemsTheSame(oldItem: AvatarFrame, newItem: AvatarFrame): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: AvatarFrame, newItem: AvatarFrame): Boolean {
            // Uses AvatarFrame's equals; when it reports a difference the row is bound again with
            // the new item.
            return oldItem == newItem
        }
    }

    class ViewHolder(
        private val itemBinding: AdapterAvatarItemBinding,
        private val onUseClick: ((AvatarFrame) -> Unit)?,
    ) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(item: AvatarFrame) = with(itemBinding) {
            Glide.with(root.context)
                .load(item.unLockUrl)
                .into(avatarFrameImageView)
            nameTextView.text = item.displayName
            // The button is enabled only for an obtained frame that is not already in use. For
            // example, isAccepted true and isUsing false gives an enabled button, while isUsing
            // true disables it whatever isAccepted is.
            selectButton.isEnabled = item.isAccepted && !item.isUsing
            // The listener is set again on every bind, so a recycled holder reports its current
            // item and not one it showed before.
            selectButton.setOnClickListener {
                onUseClick?.invoke(item)
            }
            // isUsing is checked first, so a frame that is both accepted and in use shows the
            // applying label.
            selectButton.text = when {
                item.isUsing -> root.context.getString(R.string.applying_status)
                item.isAccepted -> root.context.getString(R.string.apply_button)
                else -> root.context.getString(R.string.not_obtained_status)
            }
            // Uses the same branch order as the label, so each label always gets its own color.
            val buttonBackgroundColor = when {
                item.isUsing -> ContextCompat.getColor(root.context, R.color.color_EFD9BE)
                item.isAccepted -> ContextCompat.getColor(root.context, R.color.color_ddaf78)
                else -> ContextCompat.getColor(root.context, R.color.color_A3A3A3)
            }
            selectButton.setBackgroundColor(buttonBackgroundColor)
            selectButton.setBackgroundColor(buttonBackgroundColor)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            itemBinding = AdapterAvatarItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onUseClick = onUseClick
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(item = getItem(position))
    }

}
