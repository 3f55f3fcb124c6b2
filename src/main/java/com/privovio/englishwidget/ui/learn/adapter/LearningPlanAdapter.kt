/*
 * A ListAdapter whose rows each host a ComposeView that renders LearnPlanItem from one LearnPlan.
 * The optional onClick is handed to every ViewHolder when it is created, and a tap anywhere on the
 * row invokes it. DiffUtil compares whole plans for both identity and content.
 */
package com.privovio.englishwidget.ui.learn.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.englishwidget.databinding.AdapterLearningPlanBinding
import com.privovio.englishwidget.ui.home.item.LearnPlanItem
import com.privovio.englishwidget.ui.learn.LearnPlan

class LearningPlanAdapter(
    private val onClick: (() -> Unit)?
) :
    ListAdapter<LearnPlan, LearningPlanAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            AdapterLearningPlanBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onClick
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(
        private val itemBinding: AdapterLearningPlanBinding,
        private val onClick: (() -> Unit)?
    ) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(item: LearnPlan) {
            itemBinding.root.setOnClickListener {
                // When onClick is null, the row still gets a listener but a tap does nothing.
                onClick?.invoke()
            }

            // setContent runs on every bind and replaces the composition, so a recycled
            // ComposeView shows only the newly bound plan.
            itemBinding.composeView.setContent {
                LearnPlanItem(continueDay = item.continueDay, item.dailyLearnItems)
            }
        }
    }

    /**
     * diff callback for compare list item is same or not
     */
    class DiffCallback : DiffUtil.ItemCallback<LearnPlan>() {

        override fun areItemsTheSame(
            oldItem: LearnPlan,
            newItem: LearnPlan
        ): Boolean {
            // Identity is full equality, so a change to continueDay or to any daily item makes
            // DiffUtil see a different plan, shown as a removal plus an insert rather than an
            // update.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: LearnPlan,
            newItem: LearnPlan
        ): Boolean {
            // This is reached only for plans already equal above, so it always returns true.
            return oldItem == newItem
        }
    }
}
