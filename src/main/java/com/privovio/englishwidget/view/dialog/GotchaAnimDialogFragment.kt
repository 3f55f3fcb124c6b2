/*
 * Plays a reveal for a newly collected part. Glide loads the base and part pictures from the
 * AnimModel in the arguments. The part starts invisible and fades in after a short pause.
 * onDismiss posts the empty result, so the caller learns that the dialog closed however it was
 * closed.
 */
package com.privovio.englishwidget.view.dialog

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.privovio.englishwidget.databinding.DialogFragmentGotchaAnimBinding
import com.privovio.englishwidget.model.collection.AnimModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 扭蛋動畫dialog: the toast's base picture with the newly collected part fading in over it.
 * A tap closes it and sends an empty fragment result under [REQUEST_KEY].
 */
class GotchaAnimDialogFragment : DialogFragment() {

    companion object {
        const val REQUEST_KEY = "GotchaAnimDialogFragment_REQUEST_KEY"
        private const val ARG_ANIM_MODEL = "ARG_ANIM_MODEL"

        fun newInstance(animModel: AnimModel) = GotchaAnimDialogFragment().apply {
            arguments = bundleOf(ARG_ANIM_MODEL to animModel)
        }
    }

    private var _binding: DialogFragmentGotchaAnimBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFragmentGotchaAnimBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null when the arguments are missing: the title is then empty and neither picture loads,
        // but the fade still runs.
        val animModel = arguments?.getParcelable<AnimModel>(ARG_ANIM_MODEL)
        binding.titleTextView.text = animModel?.name.orEmpty()
        animModel?.let {
            Glide.with(this).load(it.baseImageUrl).into(binding.baseImageView)
            Glide.with(this).load(it.otherImageUrl).into(binding.otherImageView)
        }
        // Hidden before the fade starts, so the part doesn't show at full opacity when Glide fills
        // it.
        binding.otherImageView.alpha = 0f
        binding.root.setOnClickListener {
            dismiss()
        }
        // Runs on the fragment's lifecycleScope, so the wait and the start are dropped if the
        // fragment is destroyed first. Timeline: 300 ms wait, then a 1500 ms fade, so the part is
        // fully visible at 1800 ms.
        lifecycleScope.launch {
            delay(300)
            // Given one value, the animator starts from the view's current alpha (0 here) and ends
            // at 1.
            ObjectAnimator.ofFloat(binding.otherImageView, "alpha", 1f).apply {
                duration = 1500
            }.start()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        // parentFragmentManager throws when the fragment isn't attached, so the result is posted
        // only while it is still added. A back press or an outside tap also ends here, not only
        // the tap on the root.
        if (isAdded) parentFragmentManager.setFragmentResult(REQUEST_KEY, Bundle())
    }
}
