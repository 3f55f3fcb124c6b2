/*
 * Shows the team's mission rows: contribution count, reward text, progress toward the next
 * milestone and a lottery control. Each row wraps a ResponseGroupQuest in MyTeamMission. Both
 * click callbacks receive that inner quest rather than the wrapper. ListAdapter updates rows
 * through DiffCallback.
 */
package com.privovio.englishwidget.ui.team.my.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.AdapterTeamMissionBinding
import com.privovio.englishwidget.repository.response.ResponseGroupQuest
import com.privovio.englishwidget.ui.team.my.model.MyTeamMission

/**
 * 小隊任務
 * */
class TeamMissionAdapter(
    private val onQuestionClick: ((ResponseGroupQuest) -> Unit)?,
    private val onLotteryClick: ((ResponseGroupQuest) -> Unit)?
) :
    ListAdapter<MyTeamMission, TeamMissionAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterTeamMissionBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding, onQuestionClick, onLotteryClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(
        private val itemBinding: AdapterTeamMissionBinding,
        private val onQuestionClick: ((ResponseGroupQuest) -> Unit)?,
        private val onLotteryClick: ((ResponseGroupQuest) -> Unit)?,
    ) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(item: MyTeamMission) {
            val context = itemBinding.root.context
            val responseGroupQuest = item.responseGroupQuest
            itemBinding.wordCountTextView.text =
                "${item.responseGroupQuest.totalContribution}"
            itemBinding.questionImageView.setOnClickListener {
                onQuestionClick?.invoke(item.responseGroupQuest)
            }
            // When lotteryEnable is true, the static lottery image is made invisible while the
            // animation and start text appear. Otherwise the image shows and the other two are
            // removed from layout.
            itemBinding.lotteryImageView.visibility =
                if (item.lotteryEnable) View.INVISIBLE else View.VISIBLE
            itemBinding.lotteryAnim.visibility =
                if (item.lotteryEnable) View.VISIBLE else View.GONE
            itemBinding.startLotteryTextView.visibility =
                if (item.lotteryEnable) View.VISIBLE else View.GONE
            // The listener is set even when the text is GONE, but a GONE view receives no taps, so
            // the callback only fires while the lottery is enabled.
            itemBinding.startLotteryTextView.setOnClickListener {
                onLotteryClick?.invoke(item.responseGroupQuest)
            }
            itemBinding.missionPrizeTitleTextView.text =
                context.getString(R.string.task_reward) + String.format(
                    "%s",
                    responseGroupQuest.prizeDescription
                )
            itemBinding.goalTextView.text = String.format(
                "%d/%d",
                responseGroupQuest.totalContribution,
                responseGroupQuest.nextMileStone
            )
            // Progress is the share of totalContribution inside the current milestone, as a whole
            // percent. With totalContribution 250 and mileStoneGoal 100, 250 mod 100 is 50, giving
            // 50. At an exact multiple such as 300, the bar drops back to 0.
            itemBinding.missionProgress.progress = ((responseGroupQuest.totalContribution.mod(
                responseGroupQuest.mileStoneGoal
            )).toFloat() / responseGroupQuest.mileStoneGoal * 100).toInt()
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<MyTeamMission>() {
        override fun areItemsTheSame(
            oldItem: MyTeamMission,
            newItem: MyTeamMission
        ): Boolean {
            // Rows count as the same item when their quests share updateDateTime; content changes
            // are then found with equals on the whole MyTeamMission.
            return oldItem.responseGroupQuest.updateDateTime == newItem.responseGroupQuest.updateDateTime
        }

        override fun areContentsTheSame(
            oldItem: MyTeamMission,
            newItem: MyTeamMission
        ): Boolean {
            return oldItem == newItem
        }
    }
}
