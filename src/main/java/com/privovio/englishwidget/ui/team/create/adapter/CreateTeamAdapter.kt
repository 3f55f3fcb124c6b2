/*
 * Shows team avatar choices in a RecyclerView and reports taps to an optional callback. Callers
 * replace the whole list by assigning data. Each row loads the avatar's image URL with Glide and
 * shows a selection marker when the item is selected. The adapter never changes selection itself,
 * so callers must build a new list with updated isSelected flags and assign it again.
 */
package com.privovio.englishwidget.ui.team.create.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.privovio.englishwidget.databinding.AdapterCreateTeamAvatarBinding
import com.privovio.englishwidget.ui.team.create.model.TeamAvatarUIModel

class CreateTeamAdapter(
    private val onItemClick: ((TeamAvatarUIModel) -> Unit)?
) : RecyclerView.Adapter<CreateTeamAdapter.ViewHolder>() {

    /**
     * The backing list is owned by the adapter, so later changes to the list passed in do not
     * reach the rows.
     */
    private val items = mutableListOf<TeamAvatarUIModel>()

    var data: List<TeamAvatarUIModel>
        get() = items
        set(value) {
            items.clear()
            items.addAll(value)
            // There is no diffing, so every change redraws all rows.
            notifyDataSetChanged()
        }

    class ViewHolder(
        private val itemViewBinding: AdapterCreateTeamAvatarBinding
    ) : RecyclerView.ViewHolder(itemViewBinding.root) {
        fun bind(
            item: TeamAvatarUIModel,
            onItemClick: ((TeamAvatarUIModel) -> Unit)?
        ) {
            val context = itemViewBinding.root.context
            itemViewBinding.root.setOnClickListener {
                // With a null callback, taps do nothing.
                onItemClick?.invoke(item)
            }
            // INVISIBLE keeps the marker's space in the layout, so the avatar does not shift when
            // selection toggles.
            itemViewBinding.selectView.visibility =
                if (item.isSelected) View.VISIBLE else View.INVISIBLE

            Glide.with(context)
                .load(item.responseGroupImages.imageUrl)
                .into(itemViewBinding.avatarsImageView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView attaches the row view itself.
        val binding = AdapterCreateTeamAvatarBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position], onItemClick)
    }

    override fun getItemCount(): Int {
        return data.count()
    }
}
