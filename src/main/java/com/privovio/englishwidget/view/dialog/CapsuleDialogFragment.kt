/*
 * A full-screen dialog with a transparent background that runs a capsule draw for the prize passed
 * in its arguments, then lets the user claim the avatar frame that was drawn. The go button has
 * two phases, chosen by its label. The first tap starts the draw request and plays the lottery
 * animation. When that animation ends, the button is relabelled and the capsule-opening animation
 * plays. The second tap logs a claim event, posts the frame under REQUEST_KEY, may open the avatar
 * screen, and dismisses the dialog. The frame arrives asynchronously, so it may still be null when
 * the capsule opens or when the prize is claimed.
 */
package com.privovio.englishwidget.view.dialog

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.privovio.englishwidget.MainActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.DialogFragmentCapsuleBinding
import com.privovio.englishwidget.repository.response.ResponsePrize
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.GroupEvent
import com.privovio.englishwidget.tracking.event.NpsEvent
import com.privovio.englishwidget.ui.profile.avatar.AvatarActivity
import com.privovio.englishwidget.ui.profile.avatar.AvatarFrame
import com.privovio.englishwidget.usecase.PrizeUseCase
import com.socks.library.KLog
import kotlinx.coroutines.launch
import kotlin.random.Random
import org.koin.android.ext.android.inject

/**
 * 扭蛋的dialog
 */
class CapsuleDialogFragment : DialogFragment() {

    companion object {
        const val REQUEST_KEY = "REQUEST_KEY"
        const val BUNDLE_PRIZE = "BUNDLE_PRIZE"
        private const val FROM = "FROM"
        /**
         * Stores the prize and source under the same keys that onViewCreated reads back, and it
         * throws IllegalArgumentException if either entry is missing.
         */
        fun newInstance(responsePrize: ResponsePrize, from: LotteryFrom): CapsuleDialogFragment {
            val args = bundleOf(BUNDLE_PRIZE to responsePrize, FROM to from)
            return CapsuleDialogFragment().apply {
                arguments = args
            }
        }
    }

    private val TAG = "CapsuleDialogFragment"
    private var _binding: DialogFragmentCapsuleBinding? = null
    private val binding get() = _binding!!
    private val prizeUseCase by inject<PrizeUseCase>()
    private val appUserLogger by inject<AppUserLogger>()
    private lateinit var responsePrize: ResponsePrize
    /**
     * Set only when the draw succeeds in startLottery; it stays null before that or after a
     * failure, and every reader checks for null.
     */
    private var avatarFrame: AvatarFrame? = null
    private lateinit var from: LotteryFrom

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFragmentCapsuleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            responsePrize =
                it.getParcelable(BUNDLE_PRIZE) ?: throw IllegalArgumentException("missing argument.")
            from = (it.getSerializable(FROM) as? LotteryFrom)
                ?: throw IllegalArgumentException("missing argument.")
        }

        // A tap anywhere on the root closes the dialog, even in the middle of an animation.
        binding.root.setOnClickListener {
            dismiss()
        }

        binding.goButton.setOnClickListener {
            // The label is the phase state: it is gachapon_go before the draw and becomes
            // claim_prize_option once the lottery animation ends.
            if (binding.goButton.text == getString(R.string.gachapon_go)) {
                if (from == LotteryFrom.Team) {
                    val event = GroupEvent.GroupMissionLotteryStart()
                    appUserLogger.logAndTriggerPurchaseEvent(event)
                }
                // The request runs alongside the animation, and its result is only read later, in
                // playCapsuleAnim and in the claim branch.
                startLottery()
                // Hidden so it cannot be tapped again during the animation to start a second draw.
                binding.goButton.visibility = View.INVISIBLE
                binding.lotteryAnim.playAnimation()
            } else {
                // Nps logs its own claim event; every other source, Team included, logs the group
                // claim event.
                if (from == LotteryFrom.Nps) {
                    val event = NpsEvent.NpsFeedbackReceive()
                    appUserLogger.logAndTriggerPurchaseEvent(event)
                } else {
                    val event = GroupEvent.GroupMissionLotteryGet()
                    appUserLogger.logAndTriggerPurchaseEvent(event)
                }
                // Sent even when avatarFrame is null, so REQUEST_KEY listeners receive a null
                // "item" if the draw failed or has not returned.
                setFragmentResult(REQUEST_KEY, bundleOf("item" to avatarFrame))
                (activity as? MainActivity)?.let {
                    // The avatar screen opens only when the host is MainActivity and a frame was
                    // drawn.
                    avatarFrame?.let { avatarFrame -> openCustomAvatar(avatarFrame) }
                }
                dismiss()
            }
        }

        binding.lotteryAnim.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // Changing the label here is what routes the next tap to the claim branch.
            override fun onAnimationEnd(animation: Animator) {
                binding.goButton.visibility = View.VISIBLE
                binding.goButton.text = getString(R.string.claim_prize_option)
                playCapsuleAnim()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

        })
    }

    private fun openCustomAvatar(avatarFrame: AvatarFrame) {
        AvatarActivity.start(requireContext(), avatarFrame,  from)
    }

    /**
     * Replaces the lottery animation with the capsule view, moves the two capsule halves apart,
     * and shakes both avatar images.
     */
    private fun playCapsuleAnim() {
        KLog.i(TAG, "playCapsuleAnim")
        binding.lotteryAnim.visibility = View.INVISIBLE
        binding.itemCapsule.root.visibility = View.VISIBLE
        avatarFrame?.let { avatarFrame ->
            Glide.with(requireContext())
                .load(avatarFrame.unLockUrl)
                .into(binding.itemCapsule.avatarFrameImageView)
        }

        // The inner and outer bottom images come from one shared random index, so their colours
        // match.
        val pair = randomFetchCover()
        binding.itemCapsule.bottomInnerImageView.setImageResource(pair.first)
        binding.itemCapsule.bottomImageView.setImageResource(pair.second)

        // 上半部
        val translateAnimate = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, -0.6f
        )
        // With fillAfter, the top half stays where it ends up, 60% of its own height above its
        // start, after the 900 ms run.
        translateAnimate.fillAfter = true
        translateAnimate.duration = 900

        binding.itemCapsule.topImageView.startAnimation(translateAnimate)
        binding.itemCapsule.topInnerImageView.startAnimation(translateAnimate)

        // 下半部
        val translateAnimate2 = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.8f
        )
        // The bottom half moves down 80% of its own height and stays there.
        translateAnimate2.fillAfter = true
        translateAnimate2.duration = 900

        binding.itemCapsule.bottomImageView.startAnimation(translateAnimate2)
        binding.itemCapsule.bottomInnerImageView.startAnimation(translateAnimate2)

        // 頭像抖動一下
        val shakeAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.lottery_shake)
        binding.itemCapsule.avatarFrameImageView.startAnimation(shakeAnim)

        val emptyAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.lottery_shake)
        binding.itemCapsule.emptyAvatarImageView.startAnimation(emptyAnim)
    }

    private fun startLottery() {
        lifecycleScope.launch {
            // On success the frame is stored; on failure the error is only logged and avatarFrame
            // stays null. The coroutine is cancelled with the fragment's lifecycle.
            prizeUseCase.digestionCapsule(responsePrize.id).apply {
                onSuccess {
                    avatarFrame = it
                }
                onFailure {
                    KLog.e(TAG, it)
                }
            }
        }
    }

    private fun randomFetchCover(): Pair<Int, Int> {
        val innerList = listOf(
            R.drawable.ic_capsule_bottom_inner_bl,
            R.drawable.ic_capsule_bottom_inner_red,
            R.drawable.ic_capsule_bottom_inner_yel,
            R.drawable.ic_capsule_bottom_inner_gre
        )
        val outerList = listOf(
            R.drawable.ic_capsule_bottom_bl,
            R.drawable.ic_capsule_bottom_red,
            R.drawable.ic_capsule_bottom_yel,
            R.drawable.ic_capsule_bottom_gre
        )
        // The upper bound is exclusive, so the index is 0 to 3 for four entries; for example, 1
        // picks the red inner and red outer images. Both lists must keep the same length and
        // order.
        val randomIndex = Random.nextInt(0, innerList.size)
        return Pair(innerList[randomIndex], outerList[randomIndex])
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, once the dialog window exists; the transparent background and
        // match-parent size let the dialog cover the screen.
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
