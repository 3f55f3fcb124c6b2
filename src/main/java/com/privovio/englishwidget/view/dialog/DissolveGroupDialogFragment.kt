/*
 * Asks the user to confirm dissolving a team, and reports a confirmation to the listener for
 * REQUEST_KEY on the parent fragment manager. The window is transparent, full width and as tall as
 * its content.
 */
package com.privovio.englishwidget.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.privovio.englishwidget.databinding.DialogDissolveGroupBinding

/**
 * Confirms dissolving the user's team. Confirm posts an empty result under [REQUEST_KEY] and
 * closes; cancel only closes.
 */
class DissolveGroupDialogFragment : DialogFragment() {
    companion object {
        const val REQUEST_KEY = "DissolveGroupDialogFragment_REQUEST_KEY"
    }

    private var _binding: DialogDissolveGroupBinding? = null
    private val binding: DialogDissolveGroupBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogDissolveGroupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.confirmTextView.setOnClickListener {
            // The bundle is empty, so the key alone carries the answer. The manager hands it to a
            // listener whose lifecycle is started, or keeps it until such a listener registers.
            parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf())
            dismiss()
        }
        // Cancel posts nothing, so a listener sees no result at all.
        binding.cancelTextView.setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // binding throws from here until the next onCreateView.
        _binding = null
    }
}
