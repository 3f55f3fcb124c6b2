/*
 * Lets the user type a nickname and hands it back through the parent fragment manager. The binding
 * exists only while the view does, and the window is transparent, full width and content height.
 */
package com.privovio.englishwidget.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.privovio.englishwidget.databinding.DialogEditNicknameBinding

/**
 * Nickname input. Confirm posts the text as "nickname" under the "on_edit_success" fragment result
 * (the caller dismisses the dialog); cancel closes it.
 */
class EditNameDialogFragment : DialogFragment() {
    companion object {
        const val REQUEST_KEY = "on_edit_success"
        const val BUNDLE_KEY_NICKNAME = "nickname"

        fun newInstance(): EditNameDialogFragment = EditNameDialogFragment()
    }

    private var _binding: DialogEditNicknameBinding? = null
    private val binding: DialogEditNicknameBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogEditNicknameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.confirmTextView.setOnClickListener {
            parentFragmentManager.setFragmentResult(
                REQUEST_KEY,
                bundleOf(BUNDLE_KEY_NICKNAME to binding.editNameEditText.text.toString().trim())
            )
        }
        // Cancel closes without posting, so the caller gets no nickname.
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
        _binding = null
    }
}
