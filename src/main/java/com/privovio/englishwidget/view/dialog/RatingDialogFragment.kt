/*
 * Asks whether the user likes the app and records the answer with the injected AppUserLogger
 * before acting on it. Koin resolves the logger lazily, on first use in a click handler. onStart
 * changes only the background, so the window keeps its default size.
 */
package com.privovio.englishwidget.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.privovio.englishwidget.databinding.DialogRatingBinding
import com.privovio.englishwidget.extension.goAppStore
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.ShareEvent
import org.koin.android.ext.android.inject

/**
 * Asks whether the user likes the app. "Like" logs it and opens the store page to rate the app;
 * "not like" logs it and closes.
 */
class RatingDialogFragment : DialogFragment() {

    private var _binding: DialogRatingBinding? = null
    private val binding: DialogRatingBinding get() = _binding!!
    /**
     * Resolved on first access, so a missing Koin definition shows up only when a button is
     * pressed.
     */
    private val appUserLogger: AppUserLogger by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogRatingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.likeButton.setOnClickListener {
            appUserLogger.logAndTriggerPurchaseEvent(ShareEvent.InAppReviewLike())
            // The store is opened before dismiss, while the fragment still has a context to start
            // it from.
            requireContext().goAppStore()
            dismiss()
        }
        binding.notLikeButton.setOnClickListener {
            appUserLogger.logAndTriggerPurchaseEvent(ShareEvent.InAppReviewDisLike())
            // Declining logs and closes without posting any result.
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
