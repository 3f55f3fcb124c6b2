/*
 * Shows a full-screen, transparent dialog with the team mission rules that can be closed in three
 * ways. Only closeImageView publishes a fragment result under REQUEST_KEY_ALL_STYLE before
 * dismissing. A tap on the background or on close2ImageView closes the dialog without notifying
 * any listener on that key.
 */
package com.privovio.englishwidget.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult

import com.privovio.englishwidget.databinding.DialogFragmentTeamMissionRuleBinding

class TeamMissionRuleDialogFragment : DialogFragment() {

    companion object {
        val REQUEST_KEY_ALL_STYLE = "REQUEST_KEY_ALL_STYLE"
    }

    private var _binding: DialogFragmentTeamMissionRuleBinding? = null

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFragmentTeamMissionRuleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.setOnClickListener {
            dismiss()
        }

        binding.closeImageView.setOnClickListener {
            // The empty Bundle carries no data; a listener registered for this key learns only
            // that this particular close button was tapped.
            setFragmentResult(REQUEST_KEY_ALL_STYLE, Bundle())
            dismiss()
        }

        binding.close2ImageView.setOnClickListener {
            dismiss()
        }
    }

    /**
     * A transparent, MATCH_PARENT window lets the root cover the whole screen, so its click
     * listener catches taps outside the content.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        }
    }
}
