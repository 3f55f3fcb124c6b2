/*
 * Shows a dialog for joining one group, and asks for a password only when the group is not public.
 * newInstance packs the group into the arguments, plus the group's passCode when the dialog is
 * opened from an invitation. onViewCreated reads these back and hands them to initView, which
 * fills in the views and wires the buttons. Cancel and confirm report to the parent fragment
 * manager under REQUEST_KEY: cancel as a true RESULT_EXTRA_IS_CANCEL flag, confirm as the typed
 * text under RESULT_EXTRA_KEY_PWD. A tap on the root view only dismisses the dialog and reports
 * nothing.
 */
package com.privovio.englishwidget.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.DialogJoinGroupBinding
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.ui.team.my.model.MyGroup
import com.socks.library.KLog
import androidx.fragment.app.DialogFragment

class JoinGroupDialogFragment : DialogFragment() {

    private var _binding: DialogJoinGroupBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!
    private lateinit var myGroup : MyGroup
    private val TAG = "JoinGroupDialogFragment"

    companion object {
        const val BUNDLE_MODEL = "BUNDLE_MODEL"

        // 從邀請進入時自動帶入密碼
        const val PASSWORD = "PASSWORD"
        /**
         * A fragment built with its plain constructor has no group argument, so onViewCreated
         * fails; build this dialog through this method.
         */
        fun newInstance(myGroup: MyGroup , isFromInvitation: Boolean): JoinGroupDialogFragment {
            val bundle = Bundle()
            bundle.putParcelable(BUNDLE_MODEL , myGroup)
            if (isFromInvitation) bundle.putString(PASSWORD, myGroup.passCode)
            val fragment = JoinGroupDialogFragment()
            fragment.arguments = bundle
            return fragment
        }

        const val REQUEST_KEY = "REQUEST_KEY"
        const val RESULT_EXTRA_KEY_PWD = "RESULT_EXTRA_KEY_PWD"
        const val RESULT_EXTRA_IS_CANCEL = "RESULT_EXTRA_IS_CANCEL"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogJoinGroupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundleModel = this.arguments?.getParcelable<MyGroup>(BUNDLE_MODEL)
        // Throws IllegalArgumentException when the group argument is missing.
        requireNotNull(bundleModel) { "missing argument." }
        myGroup = bundleModel
        initView(myGroup , this.arguments?.getString(PASSWORD))
    }

    private fun initView(myGroup: MyGroup , password : String?) {
        binding.root.setOnClickListener {
            dismiss()
        }
        // Public groups hide the password field, so confirm sends whatever text the field holds,
        // which is empty unless a password was filled in.
        binding.teamPasswordEditText.isVisible = !myGroup.isPublic

        if(myGroup.isPublic){
            binding.titleTextView.text = getString(R.string.join_team_option)
            binding.messageTextView.text = getString(R.string.one_team_rule)
        } else {
            binding.titleTextView.text = getString(R.string.password_team_join)
            binding.messageTextView.text = getString(R.string.team_join_password)
        }

        Glide.with(binding.avatarsImageView).load(myGroup.iconImageUrl).into(binding.avatarsImageView)
        binding.nicknameTextView.text = myGroup.name
        binding.cancelTextView.setOnClickListener {
            parentFragmentManager.setFragmentResult(REQUEST_KEY , bundleOf(RESULT_EXTRA_IS_CANCEL to true))
            dismiss()
        }
        // The field is filled only when the arguments carry a password, which newInstance adds
        // only for invitations.
        if (password != null) {
            binding.teamPasswordEditText.setText(password)
        }
        binding.confirmTextView.setOnClickListener {
            KLog.i(TAG, "confirmTextView click.")
            val teamPassword = binding.teamPasswordEditText.text.toString()
            // Only private groups are checked: "123" shows a toast and keeps the dialog open,
            // while "1234" passes.
            if(!myGroup.isPublic && (teamPassword.isEmpty() || teamPassword.length < 4)){
                requireContext().showToast(getString(R.string.enter_full_password))
            } else {
                dismiss()
                // The listener in the parent fragment manager receives the bundle once its
                // lifecycle is started, so it arrives even though the dialog is already dismissed.
                parentFragmentManager.setFragmentResult(REQUEST_KEY , bundleOf(RESULT_EXTRA_KEY_PWD to teamPassword))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            // The window fills the screen with a see-through background, so the root view covers
            // the whole screen and a tap on it works as a tap outside.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

}
