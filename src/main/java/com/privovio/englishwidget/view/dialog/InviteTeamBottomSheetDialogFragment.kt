/*
 * Shows a bottom sheet that invites people into one group, taking that group from its arguments.
 * If the arguments or the group are missing, it closes itself. Otherwise it shows the group's icon
 * and name and starts an asynchronous request for an invitation link. When the request succeeds,
 * the link is written into shareLinkTextView, and that text view is the only place the link is
 * kept. The share button and the copy action both read the link from that text view, so they do
 * nothing until the request has succeeded. Private groups add their pass code to the shared
 * message.
 */
package com.privovio.englishwidget.view.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.DialogFragmentInviteTeamBinding
import com.privovio.englishwidget.extension.share
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.repository.request.InvitationType
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.GroupEvent
import com.privovio.englishwidget.ui.team.my.model.MyGroup
import com.privovio.englishwidget.usecase.DynamicLinkUseCase
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.socks.library.KLog
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * 邀請組員Bottom Sheet
 */
class InviteTeamBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private var _binding: DialogFragmentInviteTeamBinding? = null
    private val binding get() = _binding!!
    /**
     * Tag used for the KLog messages in this sheet.
     */
    private val TAG: String = "DialogFragmentInviteTeamBinding"

    /**
     * Koin resolves both dependencies lazily, on their first use.
     */
    private val dynamicLinkUseCase by inject<DynamicLinkUseCase>()

    private val appUserLogger by inject<AppUserLogger>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, so it belongs in onCreate rather than
        // in a later callback.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogFragmentInviteTeamBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the argument bundle or the group in it is missing, the sheet closes itself with
        // dismissAllowingStateLoss, which does not fail if state has already been saved.
        arguments?.let { bundle ->
            bundle.getParcelable<MyGroup?>(BUNDLE_KEY)?.let {
                initView(it)
            } ?: run {
                dismissAllowingStateLoss()
            }
        } ?: run {
            dismissAllowingStateLoss()
        }
    }

    private fun initView(myGroup: MyGroup) {
        Glide.with(requireContext())
            .load(myGroup.iconImageUrl)
            .placeholder(R.drawable.ic_battle_who)
            .into(binding.avatarImageView)
        binding.nameTextView.text = myGroup.name

        binding.shareButton.setOnClickListener {
            KLog.i(TAG, "shareButton click.")
            // The event is logged on every tap, even when the link has not arrived yet and nothing
            // is shared.
            appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupInviteShare())
            // share message
            val message = if (myGroup.isPublic) {
                StringBuilder().apply {
                    append(getString(R.string.team_up_invite))
                    append("\n---------------------\n")
                    append(getString(R.string.invite_team).format(myGroup.name))
                    append("\n\n")
                    append(getString(R.string.download_link))
                    append("\n")
                    append(getString(R.string.rejoin_link))
                    append("\n")
                    append(binding.shareLinkTextView.text)
                }.toString()
            } else {
                StringBuilder().apply {
                    append(getString(R.string.team_up_invite))
                    append("\n---------------------\n")
                    append(getString(R.string.invite_team).format(myGroup.name))
                    append("\n\n")
                    append(getString(R.string.download_link))
                    append("\n")
                    append(getString(R.string.rejoin_link))
                    append("\n")
                    // Only private groups get this extra line, which fills passCode into the
                    // room_password format.
                    append(getString(R.string.room_password).format(myGroup.passCode))
                    append("\n")
                    append(binding.shareLinkTextView.text)
                }.toString()
            }

            // The message is built in any case, but it is shared only once the dynamic link has
            // filled in the text view.
            if (binding.shareLinkTextView.text.toString().isNotEmpty()) {
                requireContext().share(message)
            }
        }

        // Create dynamic link
        lifecycleScope.launch {
            dynamicLinkUseCase.createInvitationLink(
                groupId = myGroup.id,
                invitationType = InvitationType.GroupInvitation
            ).onSuccess {
                // The safe call on _binding skips the update when the view is already gone. A
                // failed request leaves the link empty, which keeps sharing and copying turned
                // off.
                _binding?.shareLinkTextView?.text = it.link
            }
        }

        // 複製連結
        binding.shareLinkTextView.setOnClickListener {
            // The text view doubles as the copy control, so its current text is the link that gets
            // copied.
            val link = binding.shareLinkTextView.text.toString()
            if (link.isNotEmpty()) {
                // 成功才Toast
                if (copyToClipboard(requireContext(), link)) {
                    requireContext().showToast(
                        getString(R.string.copy_success),
                    )
                }
            }
        }

        binding.closeImageView.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Returns false when any exception is thrown while getting the clipboard or setting the clip,
     * so the caller shows the toast only when the copy worked. The clip uses the text as its label
     * and as its content.
     */
    private fun copyToClipboard(context: Context, text: String): Boolean {
        return try {
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(text, text)
            clipboard.setPrimaryClip(clip)
            true
        } catch (exception: Exception) {
            false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view is not kept in memory; the callbacks above
        // check for this null.
        _binding = null
    }

    companion object {
        val BUNDLE_KEY = "BUNDLE_KEY"

        /**
         * Builds the sheet with the group stored as a Parcelable under BUNDLE_KEY. This is the key
         * that onViewCreated reads.
         */
        fun newInstance(myGroup: MyGroup): InviteTeamBottomSheetDialogFragment {
            val bundle = Bundle().apply {
                putParcelable(BUNDLE_KEY, myGroup)
            }
            return InviteTeamBottomSheetDialogFragment().apply {
                arguments = bundle
            }
        }
    }
}
