/*
 * Shows a summary row for each MyGroup in a RecyclerView: avatar, name, description, and a public
 * or private status line with member count over capacity. ListAdapter diffs each submitted list
 * with DiffCallback. It matches rows by id and redraws a row when equals reports a change. Each
 * bind wires the setting and invite buttons to the optional callbacks given to the adapter, and
 * passes them the bound group.
 */
package com.privovio.englishwidget.ui.team.my.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.AdapterGroupMyTeamInfoBinding
import com.privovio.englishwidget.ui.team.my.model.MyGroup

/**
 * 小隊概況
 * */
class TeamInfoAdapter(
    private val onSettingClick: ((MyGroup) -> Unit)?,
    private val onInviteClick: ((MyGroup) -> Unit)?
) :
    ListAdapter<MyGroup, TeamInfoAdapter.ViewHolder>(DiffCallback()) {

    /**
     * Inflates without attaching to the parent, since RecyclerView attaches the row itself; every
     * holder shares the adapter's two callbacks.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterGroupMyTeamInfoBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(
            binding,
            onSettingClick = onSettingClick,
            onInviteClick = onInviteClick
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(
        private val itemBinding: AdapterGroupMyTeamInfoBinding,
        private val onSettingClick: ((MyGroup) -> Unit)?,
        private val onInviteClick: ((MyGroup) -> Unit)?
    ) : RecyclerView.ViewHolder(itemBinding.root) {
        /**
         * Rebinds every view on each call because holders are recycled. The listeners are
         * replaced, so a click reports the group bound last, and a null callback makes the click
         * do nothing.
         */
        fun bind(item: MyGroup) {
            val context = itemBinding.root.context
            itemBinding.settingButton.setOnClickListener {
                onSettingClick?.invoke(item)
            }
            itemBinding.inviteButton.setOnClickListener {
                onInviteClick?.invoke(item)
            }
            Glide.with(context).load(item.iconImageUrl).into(itemBinding.avatarImageView)
            itemBinding.teamDescTextView.text = item.description
            itemBinding.teamNameTextView.text = item.name
            // Both branches set the text and the left drawable, so a recycled row never keeps the
            // lock icon or status of a previous group. Example: a private group with 3 members and
            // maxMember 5 shows the private_team text followed by (3/5).
            if (item.isPublic) {
                itemBinding.teamPublicTextView.text =
                    String.format(
                        context.getString(R.string.public_teams),
                        item.members.size,
                        item.maxMember
                    )
                itemBinding.teamPublicTextView.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, null, null
                )
            } else {
                itemBinding.teamPublicTextView.text =
                    String.format(
                        context.getString(R.string.private_team) + "(%d/%d)",
                        item.members.size,
                        item.maxMember
                    )
                itemBinding.teamPublicTextView.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, R.drawable.ic_lock),
                    null,
                    null,
                    null
                )
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<MyGroup>() {
        /**
         * Identity is the group id, so a renamed group is updated in place rather than removed and
         * reinserted.
         */
        override fun areItemsTheSame(oldItem: MyGroup, newItem: MyGroup): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: MyGroup, newItem: MyGroup): Boolean {
            return oldItem == newItem
        }
    }
}
