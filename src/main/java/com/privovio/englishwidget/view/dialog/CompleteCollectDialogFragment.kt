/*
 * Shows a full-screen dialog announcing a finished collection. newInstance stores a CompleteModel
 * in the arguments, and onViewCreated reads it back to fill the title and load the picture with
 * Glide. The binding exists only between onCreateView and onDestroyView, and the next button
 * dismisses without sending any result.
 */
package com.privovio.englishwidget.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.DialogFragmentCompleteCollectBinding
import com.privovio.englishwidget.model.collection.CompleteModel

/**
 * 集滿一個吐司的dialog: the finished toast's picture and name; the button closes it.
 */
class CompleteCollectDialogFragment : DialogFragment() {

    companion object {
        private const val ARG_COMPLETE_MODEL = "ARG_COMPLETE_MODEL"

        /**
         * The model travels in the arguments bundle, so it survives recreation of the fragment,
         * which a constructor parameter would not.
         */
        fun newInstance(completeModel: CompleteModel) = CompleteCollectDialogFragment().apply {
            arguments = bundleOf(ARG_COMPLETE_MODEL to completeModel)
        }
    }

    private var _binding: DialogFragmentCompleteCollectBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFragmentCompleteCollectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments or no stored model this is null, so the title becomes empty and no
        // image is loaded.
        val completeModel = arguments?.getParcelable<CompleteModel>(ARG_COMPLETE_MODEL)
        binding.titleTextView.text = completeModel?.name.orEmpty()
        binding.completeTextView.setText(R.string.collect_toast)
        completeModel?.let {
            Glide.with(this).load(it.imageUrl).into(binding.baseImageView)
        }
        binding.nextButton.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // dialog is null when the fragment isn't shown as a dialog, and the safe calls then skip
        // this set-up; the transparent background lets the layout's own shape show at its edges.
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the views are gone; reading binding before the next onCreateView throws.
        _binding = null
    }
}
