/*
 * Shows a full-screen, transparent dialog with one promo image taken from a CustomPopUpsModel in
 * its arguments. It reports the user's choice to the parent FragmentManager as a fragment result.
 * Tapping the image logs a PopupClick event and sends FRAGMENT_RESULT_ON_CONFIRM_CLICK with the
 * model under EXTRA_MODEL_KEY. Tapping elsewhere sends FRAGMENT_RESULT_ON_CANCEL_CLICK with an
 * empty Bundle. Both paths dismiss the dialog, and newInstance must be used so that onCreate finds
 * the model.
 */
package com.privovio.englishwidget.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.privovio.englishwidget.databinding.DialogCustomPopUpBinding
import com.privovio.englishwidget.model.remote.CustomPopUpsModel
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.PopupEvent
import org.koin.android.ext.android.inject

class CustomPopDialogFragment : DialogFragment() {
    private val appUserLogger by inject<AppUserLogger>()
    private var _binding: DialogCustomPopUpBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!
    private var customPopUpsModel: CustomPopUpsModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was built without arguments; if the key is
        // missing, the model is null, so no image is loaded and only the cancel tap works.
        customPopUpsModel = requireArguments().getParcelable(ARG_MODEL_ID)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogCustomPopUpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The image is inside root and has its own listener, so this only catches taps outside the
        // image.
        binding.root.setOnClickListener {
            // 關閉 dialog
            parentFragmentManager.setFragmentResult(FRAGMENT_RESULT_ON_CANCEL_CLICK, Bundle())
            dismiss()
        }

        customPopUpsModel?.let { model: CustomPopUpsModel ->
            // 判斷 gif or 圖片
            if (model.imageURL?.contains(".gif") == true) {
                Glide.with(view)
                    .asGif()
                    .load(model.imageURL)
                    .into(binding.imageView)
            } else {
                Glide.with(view)
                    .load(model.imageURL)
                    .into(binding.imageView)
            }

            // This is bound only when a model exists, so without one there is no confirm path.
            binding.imageView.setOnClickListener {
                // trace log
                appUserLogger.logAndTriggerPurchaseEvent(
                    event = PopupEvent.PopupClick(
                        promoId = model.promoID.toString()
                    )
                )

                val bundle = Bundle().apply {
                    putParcelable(EXTRA_MODEL_KEY, model)
                }
                // 點擊後把 model 帶出去
                parentFragmentManager.setFragmentResult(FRAGMENT_RESULT_ON_CONFIRM_CLICK, bundle)
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, once the dialog window exists; the transparent background and
        // MATCH_PARENT size let the root fill the screen as the tap-to-close area.
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views after the view is destroyed, since the fragment itself can outlive them.
        _binding = null
    }

    companion object {
        /**
         * The model goes into arguments rather than a field, so it survives fragment recreation.
         */
        fun newInstance(customPopUpsModel: CustomPopUpsModel): CustomPopDialogFragment {
            return CustomPopDialogFragment().apply {
                val bundle = Bundle().apply {
                    putParcelable(ARG_MODEL_ID, customPopUpsModel)
                }

                arguments = bundle
            }
        }

        private const val ARG_MODEL_ID = "ARG_MODEL_ID"
        /**
         * The parent listens for these keys; the model is read back with EXTRA_MODEL_KEY.
         */
        val FRAGMENT_RESULT_ON_CONFIRM_CLICK = "FRAGMENT_RESULT_ON_CONFIRM_CLICK"
        val FRAGMENT_RESULT_ON_CANCEL_CLICK = "FRAGMENT_RESULT_ON_CANCEL_CLICK"
        val EXTRA_MODEL_KEY = "EXTRA_MODEL_KEY"
    }
}
