/*
 * Shows a full-screen dialog with one group's details and a join button, built from a MyGroup
 * passed in through the fragment arguments. newInstance puts the group into the argument bundle,
 * and onViewCreated reads it back and hands it to initView, which fills in the icon, name,
 * private-group lock, member count, total contribution, description and member list. A tap on the
 * join button posts an empty fragment result under REQUEST_KEY and then closes the dialog, so the
 * caller only learns that the button was pressed. A tap on the background also closes the dialog.
 */
package com.privovio.englishwidget.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.DialogFragmentGroupInfoBinding
import com.privovio.englishwidget.ui.team.my.model.MyGroup
import com.privovio.englishwidget.view.dialog.adapter.TeamMemberAdapter

/**
 * 顯示群組詳細資訊
 */
class GroupInfoDialogFragment : DialogFragment() {

    /**
     * Holds the view binding between onCreateView and the end of the view's life; binding throws
     * if it is read while this is null.
     */
    private var _binding: DialogFragmentGroupInfoBinding? = null
    private val binding get() = _binding!!

    /**
     * Created on first use and then shared by the RecyclerView and the submitList call in
     * initView.
     */
    private val teamMemberAdapter: TeamMemberAdapter by lazy {
        TeamMemberAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFragmentGroupInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If arguments is null, no view setup happens at all, but the dialog is still shown; a
        // bundle that lacks the group throws instead.
        arguments?.let { bundle ->
            val myGroup = bundle.getParcelable<MyGroup>(BUNDLE_GROUP)
                ?: throw IllegalArgumentException("missing argument.")

            initView(myGroup)
        }
    }

    /**
     * 初始化畫面
     */
    private fun initView(myGroup: MyGroup) {
        // The root fills the whole window, so a tap on any area that has no click handler of its
        // own closes the dialog.
        binding.root.setOnClickListener {
            dismiss()
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = ConcatAdapter(teamMemberAdapter)
        }

        teamMemberAdapter.submitList(myGroup.members)

        Glide.with(requireContext())
            .load(myGroup.iconImageUrl)
            .placeholder(R.drawable.ic_battle_who)
            .into(binding.avatarsImageView)
        binding.nicknameTextView.text = myGroup.name

        // 是否為私人科組
        if (myGroup.isPublic) {
            // Clears any lock icon explicitly, so a public group never shows one.
            binding.nicknameTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            binding.nicknameTextView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_lock),
                null
            )
        }

        // The member count and maxMember fill the string's two format slots in that order, for
        // example 3 and 10 for a group of three with room for ten.
        binding.memberSizeTxtView.text = requireContext().getString(R.string.team_member_info)
            .format(myGroup.members.size, myGroup.maxMember)
        binding.totalCountTextView.text = requireContext().getString(R.string.team_word_total)
            .format(myGroup.totalContribution)

        // 監聽 Join 按鈕
        binding.joinButton.setOnClickListener {
            setFragmentResult(REQUEST_KEY, bundleOf())
            dismiss()
        }

        // 是否已滿人，變成不能加入
        if (myGroup.members.size == myGroup.maxMember) {
            binding.joinButton.isEnabled = false
            binding.joinButton.text = requireContext().getString(R.string.max_people_reached)
        } else {
            binding.joinButton.isEnabled = true
            binding.joinButton.text = requireContext().getString(R.string.join_button)
        }
        binding.descriptionTextView.text = myGroup.description
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is shown, so its size is set in onStart; the
        // transparent background leaves all visuals to the layout.
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    companion object {
        const val REQUEST_KEY = "REQUEST_KEY"
        const val BUNDLE_GROUP = "BUNDLE_GROUP"

        /**
         * 產生物件
         */
        fun newInstance(myGroup: MyGroup): GroupInfoDialogFragment {
            return GroupInfoDialogFragment().apply {
                // The group travels as a Parcelable under BUNDLE_GROUP, so it is restored along
                // with the arguments when the fragment is re-created.
                arguments = bundleOf(Pair(BUNDLE_GROUP, myGroup))
            }
        }
    }
}
