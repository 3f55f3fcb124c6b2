/*
 * Shows group members in a RecyclerView list, where each row has an avatar, a nickname, an
 * optional crown icon and an optional avatar frame. Submitted lists are diffed by DiffCallback, so
 * only changed rows rebind. onCreateViewHolder inflates a row binding, and onBindViewHolder passes
 * the member at that position to ViewHolder.bind, which sets every view. Because rows are
 * recycled, bind writes both the present and the absent state of each optional element.
 */
package com.privovio.englishwidget.view.dialog.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.AdapterDialogGroupMemberBinding
import com.privovio.englishwidget.extension.toDp
import com.privovio.englishwidget.ui.team.my.model.MyGroup

class TeamMemberAdapter : ListAdapter<MyGroup.Member, TeamMemberAdapter.ViewHolder>(DiffCallback()) {
    class DiffCallback : DiffUtil.ItemCallback<MyGroup.Member>() {
        /**
         * Rows count as the same member when info.id matches, so a member whose nickname or frame
         * changed is updated in place rather than removed and re-inserted.
         */
        override fun areItemsTheSame(oldItem: MyGroup.Member, newItem: MyGroup.Member): Boolean {
            return oldItem.info.id == newItem.info.id
        }

        /**
         * Compares with equals, so a change to any field of the member, including isAdmin,
         * triggers a rebind of that row.
         */
        override fun areContentsTheSame(oldItem: MyGroup.Member, newItem: MyGroup.Member): Boolean {
            return oldItem == newItem
        }
    }

    class ViewHolder(
        private val itemBinding: AdapterDialogGroupMemberBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: MyGroup.Member) {
            itemBinding.apply {
                root.context?.let {
                    Glide.with(it)
                        .load(item.info.image)
                        .placeholder(R.drawable.ic_battle_who)
                        .into(avatarsImageView)
                    nicknameTextView.text = item.info.nickname

                    // Both branches set the left drawable; clearing it for non-admins stops a
                    // recycled row from keeping the previous member's crown.
                    if (item.isAdmin) {
                        nicknameTextView.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(
                                it,
                                R.drawable.ic_group_crown
                            ),
                            null,
                            null,
                            null
                        )
                    } else {
                        nicknameTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    }

                    val frameUrl = item.info.avatarFrame
                    // isInvisible = true sets the frame to INVISIBLE rather than GONE, so it still
                    // takes up its space in the layout.
                    if (!frameUrl.isNullOrEmpty()) {
                        Glide.with(it).load(frameUrl).into(avatarFrameImageView)
                        avatarFrameImageView.isInvisible = false
                    } else {
                        avatarFrameImageView.isInvisible = true
                    }

                    // Without a frame the avatar gets a bottom margin of 10.toDp, and with one it
                    // gets 2.toDp. The cast assumes the avatar sits in a ConstraintLayout and
                    // throws ClassCastException otherwise. Reassigning layoutParams makes the view
                    // apply the new margin.
                    if (frameUrl.isNullOrEmpty()) {
                        (avatarsImageView.layoutParams as ConstraintLayout.LayoutParams).apply {
                            setMargins(
                                0,
                                0,
                                0,
                                10.toDp
                            )
                        }.let { params ->
                            avatarsImageView.layoutParams = params
                        }
                    } else {
                        (avatarsImageView.layoutParams as ConstraintLayout.LayoutParams).apply {
                            setMargins(
                                0,
                                0,
                                0,
                                2.toDp
                            )
                        }.let { params ->
                            avatarsImageView.layoutParams = params
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = AdapterDialogGroupMemberBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
