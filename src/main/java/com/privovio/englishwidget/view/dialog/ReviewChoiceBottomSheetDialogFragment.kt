/*
 * Offers the two quiz directions in a bottom sheet and reports the choice as a Boolean fragment
 * result. onCreate applies a custom sheet theme. Each button logs the tap, posts the result and
 * dismisses.
 */
package com.privovio.englishwidget.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.DialogFragmentReviewChoiceBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.socks.library.KLog

/**
 * 複習測驗選擇 Bottom Sheet：英翻中 / 中翻英
 * 結果以 [REQUEST_KEY] 回傳，[BUNDLE_KEY] 為 true 表示英翻中
 */
class ReviewChoiceBottomSheetDialogFragment : BottomSheetDialogFragment() {

    companion object {
        const val REQUEST_KEY = "ReviewChoiceBottomSheetDialogFragment_REQUEST_KEY"
        const val BUNDLE_KEY = "ReviewChoiceBottomSheetDialogFragment_BUNDLE_KEY"
    }

    private var _binding: DialogFragmentReviewChoiceBinding? = null
    private val binding get() = _binding!!
    /**
     * Tags only the KLog lines in the click handlers.
     */
    private val TAG: String = "ReviewChoiceBottomSheetDialogFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateDialog builds the sheet, since the style is read when the dialog
        // is created.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogFragmentReviewChoiceBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.enToChButton.setOnClickListener {
            KLog.i(TAG, "enToChButton click.")
            // The androidx extension posts on parentFragmentManager; a listener reads BUNDLE_KEY,
            // where true means English to Chinese.
            setFragmentResult(REQUEST_KEY, bundleOf(BUNDLE_KEY to true))
            dismiss()
        }
        binding.chToEnButton.setOnClickListener {
            KLog.i(TAG, "chToEnButton click.")
            // false means Chinese to English. Closing the sheet without a button posts nothing, so
            // the listener can't tell a dismissal from no answer.
            setFragmentResult(REQUEST_KEY, bundleOf(BUNDLE_KEY to false))
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
