/*
 * Lists team members in a RecyclerView. Each row shows an avatar, an optional avatar frame, a
 * nickname with a crown for admins, and today's and total word contribution. Rows for members
 * other than the logged-in user get a knock icon whose image reflects the member's help state.
 * Tapping it calls the adapter's optional callback with that row's model, at most once per second
 * per holder. Only the first row shows the title view.
 */
package com.privovio.englishwidget.ui.team.my.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.AdapterGroupMemberBinding
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.ui.team.my.model.TeamMemberUIModel

/**
 * 組員列表
 * */
class TeamMemberAdapter(
    private val onMemberClick: ((TeamMemberUIModel) -> Unit)?
) :
    ListAdapter<TeamMemberUIModel, TeamMemberAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterGroupMemberBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding, onMemberClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position is passed so only the row at index 0 shows the title view.
        holder.bind(getItem(position), position)
    }

    class ViewHolder(
        private val itemBinding: AdapterGroupMemberBinding,
        private val onMemberClick: ((TeamMemberUIModel) -> Unit)?
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Time of the last accepted knock tap, taken from SystemClock.elapsedRealtime. It lives on
         * the holder, so the one-second throttle carries over when a recycled holder is bound to
         * another member.
         */
        private var mLastClickTime: Long = 0
        fun bind(item: TeamMemberUIModel, position: Int) {
            val context = itemBinding.root.context
            itemBinding.knockImageView.apply {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // 一秒內的重複點擊不處理
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                            return
                        }

                        // Only accepted taps update the timestamp, so rapid taps stay dropped
                        // until a full second after the last accepted one. For example, taps at 0
                        // ms, 600 ms and 1200 ms fire at 0 and 1200.
                        mLastClickTime = SystemClock.elapsedRealtime()
                        onMemberClick?.invoke(item)
                    }
                })
            }
            // The logged-in member's key is converted to Int and compared with the row's id, so no
            // knock icon appears on the user's own row; INVISIBLE keeps its layout space.
            if (XLoginHelper.getMemberPk().toInt() != item.member.info.id) {
                itemBinding.knockImageView.visibility = View.VISIBLE
                itemBinding.knockImageView.setImageResource(
                    if (item.member.needHelp && !item.member.hasHelp) {
                        R.drawable.recover_life
                    } else {
                        if (item.member.needHelp) {
                            R.drawable.has_help_life
                        } else {
                            R.drawable.knock
                        }
                    }
                )
            } else {
                itemBinding.knockImageView.visibility = View.INVISIBLE
            }

            itemBinding.titleTextView.visibility = if (position == 0) View.VISIBLE else View.GONE
            Glide.with(context)
                .load(item.member.info.image)
                .placeholder(R.drawable.ic_battle_who)
                .into(itemBinding.avatarsImageView)
            // A null frame is treated as empty; with no frame the view is hidden and no load is
            // started.
            val avatarFrameUrl = item.member.info.avatarFrame ?: ""
            itemBinding.avatarFrameImageView.visibility =
                if (avatarFrameUrl.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            if (avatarFrameUrl.isNotEmpty()) {
                Glide.with(context).load(avatarFrameUrl)
                    .into(itemBinding.avatarFrameImageView)
            }
            itemBinding.nicknameTextView.text = item.member.info.nickname
            // The else branch clears the drawable so a recycled row does not keep a previous
            // admin's crown.
            if (item.member.isAdmin) {
                itemBinding.nicknameTextView.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, R.drawable.ic_group_crown),
                    null,
                    null,
                    null
                )
            } else {
                itemBinding.nicknameTextView.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null
                )
            }
            itemBinding.todayConNumTextView.text =
                "+${item.member.learningStat.contribution.todayWordTotal}"
            itemBinding.totalConNumTextView.text =
                "${item.member.learningStat.contribution.allWordTotal} "
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<TeamMemberUIModel>() {
        override fun areItemsTheSame(oldItem: TeamMemberUIModel, newItem: TeamMemberUIModel): Boolean {
            return oldItem.member.info.id == newItem.member.info.id
                    || oldItem.member.hasHelp == newItem.member.hasHelp
        }

        override fun areContentsTheSame(oldItem: TeamMemberUIModel, newItem: TeamMemberUIModel): Boolean {
            return oldItem == newItem
        }
    }
}
