/*
 * Shows a full-screen dialog that invites the user to send one of three preset messages to a group
 * member, then reports the choice to the parent fragment. The member must arrive through
 * newInstance's arguments, because onViewCreated reads it before initView fills the avatar, frame
 * and prompt. A button tap logs an event, stores that button's label as the message, tints the
 * button, disables all three and starts a shake animation. Two seconds later the member and
 * message are posted as a fragment result under REQUEST_KEY, and the dialog closes.
 */
package com.privovio.englishwidget.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.DialogFragmentKnockBinding
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.GroupEvent
import com.privovio.englishwidget.ui.team.my.model.MyGroup
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class KnockDialogFragment : DialogFragment() {
    companion object {
        val REQUEST_KEY = "REQUEST_KEY"
        val ARGS_MEMBER = "ARGS_MEMBER"
        val ARGS_MESSAGE = "ARGS_MESSAGE"

        /**
         * Use this to create the dialog: onViewCreated throws IllegalArgumentException when
         * ARGS_MEMBER is absent from the arguments.
         */
        fun newInstance(member: MyGroup.Member): KnockDialogFragment {
            val args = Bundle()
            args.putParcelable(ARGS_MEMBER, member)

            val fragment = KnockDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val TAG = "KnockDialogFragment"
    private var _binding: DialogFragmentKnockBinding? = null
    /**
     * Throws if read while _binding is null, which is the case before onCreateView has run.
     */
    private val binding: DialogFragmentKnockBinding get() = _binding!!
    private val appUserLogger: AppUserLogger by inject()
    private lateinit var member: MyGroup.Member
    /**
     * Stays empty until a button is tapped, then holds that button's label, which is sent in the
     * fragment result.
     */
    private var knockMessage = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogFragmentKnockBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        member =
            arguments?.getParcelable(ARGS_MEMBER) ?: throw IllegalArgumentException("missing argument.")
        initView(member)
    }

    private fun initView(member: MyGroup.Member) {
        // Tapping the root view closes the dialog without posting any fragment result.
        binding.root.setOnClickListener { dismiss() }

        with(binding) {
            with(avatarFrameImageView) {
                // The frame is loaded only when its value is non-null and non-empty. Otherwise it
                // is INVISIBLE rather than GONE, so the layout still keeps its space.
                visibility = when (member.info.avatarFrame != null && member.info.avatarFrame.isNotEmpty()) {
                    true -> {
                        Glide.with(requireContext())
                            .load(member.info.avatarFrame)
                            .into(binding.avatarFrameImageView)

                        View.VISIBLE
                    }
                    false -> {
                        View.INVISIBLE
                    }
                }
            }

            // The placeholder shows while the image loads.
            Glide.with(requireContext())
                .load(member.info.image)
                .placeholder(R.drawable.ic_battle_who)
                .into(binding.avatarsImageView)

            messageTextView.text =
                String.format(getString(R.string.send_message_prompt), member.info.nickname)

            // All three buttons get the same listener setup, and the button's id decides which
            // event is logged.
            with(firstButton) {
                setOnButtonClick(this)
            }
            with(secondButton) {
                setOnButtonClick(this)
            }
            with(thirdButton) {
                setOnButtonClick(this)
            }
        }
    }

    private fun setOnButtonClick(button: MaterialButton) {
        button.setOnClickListener {
            // An id outside these three logs nothing, but the message, tint, disabling and
            // animation still happen.
            when (it.id) {
                R.id.first_button -> {
                    appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupMemberKnockSend.First)
                }
                R.id.second_button -> {
                    appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupMemberKnockSend.Second)
                }
                R.id.third_button -> {
                    appUserLogger.logAndTriggerPurchaseEvent(GroupEvent.GroupMemberKnockSend.Third)
                }
            }
            this.knockMessage = button.text.toString()
            button.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_285290))
            // Disabling every button stops a second tap from replacing the message or starting a
            // second delayed result.
            disableAllButton()
        }
    }

    private fun disableAllButton() {
        with(binding) {
            firstButton.isEnabled = false
            secondButton.isEnabled = false
            thirdButton.isEnabled = false
        }

        playAnim()
    }

    private fun playAnim() {
        val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.knock_shake)
        binding.cardView.startAnimation(animation)

        // The coroutine is tied to the fragment's lifecycleScope. If the fragment is destroyed
        // within the two seconds, the result is never posted.
        lifecycleScope.launch {
            delay(2000)
            // A listener registered on the parent fragment manager for REQUEST_KEY receives the
            // member under ARGS_MEMBER and the chosen label under ARGS_MESSAGE.
            parentFragmentManager.setFragmentResult(
                REQUEST_KEY,
                bundleOf(ARGS_MEMBER to member, ARGS_MESSAGE to knockMessage)
            )
            // The user may have left the app during the wait, after its state was saved.
            dismissAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()

        // A transparent window background at full size lets the inflated layout draw the whole
        // visible dialog across the screen.
        dialog?.window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
