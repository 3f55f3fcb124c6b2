/*
 * Shows a dialog with a title and message taken from its arguments, and the dialog can only be
 * dismissed. newInstance stores both strings in the arguments, and onViewCreated passes them to
 * initView. A tap on the cancel button or on the root view closes the dialog without sending any
 * result.
 */
package com.privovio.englishwidget.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.privovio.englishwidget.databinding.DialogJoinGroupErrorBinding

class JoinGroupErrorDialogFragment : DialogFragment() {

    private var _binding: DialogJoinGroupErrorBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    companion object {
        val BUNDLE_TITLE_MODEL = "BUNDLE_TITLE_MODEL"
        val BUNDLE_MESSAGE_MODEL = "BUNDLE_MESSAGE_MODEL"
        fun newInstance(title: String , message : String): JoinGroupErrorDialogFragment {
            val bundle = Bundle()
            bundle.putString(BUNDLE_TITLE_MODEL , title)
            bundle.putString(BUNDLE_MESSAGE_MODEL , message)
            val fragment = JoinGroupErrorDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogJoinGroupErrorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments initView is skipped, so the text views keep their layout text and
        // neither the root nor the cancel button gets a click listener.
        this.arguments?.let {
            // A missing title or message is shown as an empty string.
            initView(it.getString(BUNDLE_TITLE_MODEL) ?: "" , it.getString(BUNDLE_MESSAGE_MODEL) ?: "")
        }
    }

    private fun initView(title: String , message : String) {
        binding.root.setOnClickListener {
            dismiss()
        }
        binding.cancelTextView.setOnClickListener {
            dismiss()
        }
        binding.titleTextView.text = title
        binding.messageTextView.text = message
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            // The window fills the screen with a see-through background, so a tap on the root view
            // anywhere outside the card dismisses the dialog.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

}
