/*
 * Shows group members in a RecyclerView, one row each with an avatar, a nickname and a delete
 * button. ListAdapter diffs each new list with DiffCallback. It matches rows by member id and
 * rebinds only rows whose Member no longer compares equal. Every holder gets the same optional
 * delete callback, which receives the row's member.
 */
package com.privovio.englishwidget.ui.team.manage.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.AdapterGroupMemberManageBinding
import com.privovio.englishwidget.ui.team.my.model.MyGroup

class TeamMemberManageAdapter(
    private val onDeleteClick: ((MyGroup.Member) -> Unit)?
) :
    ListAdapter<MyGroup.Member, TeamMemberManageAdapter.ViewHolder>(DiffCallback()) {

    class ViewHolder(
        private val itemBinding: AdapterGroupMemberManageBinding,
        private val onDeleteClick: ((MyGroup.Member) -> Unit)?
    ) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(item: MyGroup.Member) {
            val context = itemBinding.root.context
            // Holders are recycled, so the listener is set again on each bind to capture the
            // current item.
            itemBinding.deleteImageView.setOnClickListener {
                onDeleteClick?.invoke(item)
            }
            Glide
                .with(context)
                .load(item.info.image)
                .placeholder(R.drawable.ic_battle_who)
                .into(itemBinding.avatarsImageView)
            itemBinding.nicknameTextView.text = item.info.nickname
        }
    }


    class DiffCallback : DiffUtil.ItemCallback<MyGroup.Member>() {
        override fun areItemsTheSame(
            oldItem: MyGroup.Member,
            newItem: MyGroup.Member
        ): Boolean {
            // Rows count as the same item when their info.id values match, even if other fields
            // changed.
            return oldItem.info.id == newItem.info.id
        }

        override fun areContentsTheSame(
            oldItem: MyGroup.Member,
            newItem: MyGroup.Member
        ): Boolean {
            // This uses Member's equals, so a row is redrawn only when that reports a difference.
            return oldItem == newItem
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = AdapterGroupMemberManageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // A null callback is allowed, and then tapping delete does nothing.
        return ViewHolder(itemBinding, onDeleteClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
