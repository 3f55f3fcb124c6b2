/*
 * Shows a full-screen dialog for reporting errors in one word, highlighting that word in red in
 * the description. newInstance stores the Word as an argument, and onViewCreated reads it back
 * before wiring the views. On report, the labels of the checked boxes are collected. With none
 * checked, a toast asks for a choice. Otherwise the button is disabled, a confirmation toast
 * shows, and the use case sends the report before the dialog dismisses itself.
 */
package com.privovio.englishwidget.view.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.DialogFragmentWordReportBinding
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.WrongWordEvent
import com.privovio.englishwidget.usecase.WrongWordUseCase
import com.socks.library.KLog
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

class WordReportDialogFragment : DialogFragment() {
    private var _binding: DialogFragmentWordReportBinding? = null
    /**
     * Throws if read before onCreateView sets the backing field, so view access belongs in
     * onViewCreated or later.
     */
    private val binding: DialogFragmentWordReportBinding get() = _binding!!
    private val TAG = "WordReportDialogFragment"
    private val appUserLogger by inject<AppUserLogger>()

    internal val wrongWordUseCase: WrongWordUseCase by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFragmentWordReportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog created without newInstance has no arguments and fails here rather than showing
        // an empty report.
        val word = arguments?.getParcelable<Word>(WORD) ?: throw IllegalArgumentException("missing argument")
        initView(word)
    }

    override fun onStart() {
        super.onStart()
        // A transparent, full-size window lets the layout's own root cover the screen, so a tap on
        // the root acts as a tap outside the dialog.
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    private fun initView(word: Word) {
        val tipString = String.format(getString(R.string.word_correction), word.text)
        val spannableString = SpannableString(tipString)
        // Highlight the reported word inside the description text
        val wordIndex = tipString.indexOf(word.text)
        val endIndex = wordIndex + word.text.length
        spannableString.setSpan(
            ForegroundColorSpan(Color.RED),
            wordIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.descriptionTextView.text = spannableString
        binding.root.setOnClickListener {
            dismiss()
        }
        binding.dismiss.setOnClickListener {
            dismiss()
        }
        binding.reportButton.setOnClickListener {
            KLog.i(TAG, "reportButton click.")
            // Logs the report confirmation with the word's sequence as a string before the
            // selection is checked, so it is logged even when nothing is selected.
            appUserLogger.logAndTriggerPurchaseEvent(WrongWordEvent.WordWongReportConfirm(word.sequence.toString()))
            val errorTypeList = fetchCheckboxChecked()
            if (errorTypeList.isEmpty()) {
                requireContext().showToast(getString(R.string.select_errors))
            } else {
                // Disabling the button before the report starts stops repeated taps from sending
                // the same report twice.
                binding.reportButton.isEnabled = false
                // The confirmation shows at once, before the report call has returned.
                requireContext().showToast(getString(R.string.team_received_report))
                // Dismissal waits for the report call to return. The call itself is not
                // cancelled when the dialog closes first, so the report is still sent.
                lifecycleScope.launch {
                    withContext(NonCancellable) {
                        wrongWordUseCase.reportWrongWord(word, errorTypeList)
                    }
                    // The user may have left the app while the report ran, after its state was saved.
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Returns the label text of each checked box in box order 1 to 6, or an empty list if none are
     * checked.
     */
    private fun fetchCheckboxChecked(): List<String> = arrayListOf<String>().apply {
        if (binding.checkBox1.isChecked) add(binding.checkBox1.text.toString())
        if (binding.checkBox2.isChecked) add(binding.checkBox2.text.toString())
        if (binding.checkBox3.isChecked) add(binding.checkBox3.text.toString())
        if (binding.checkBox4.isChecked) add(binding.checkBox4.text.toString())
        if (binding.checkBox5.isChecked) add(binding.checkBox5.text.toString())
        if (binding.checkBox6.isChecked) add(binding.checkBox6.text.toString())
    }

    companion object {
        private const val WORD = "word"

        /**
         * Stores the Word under the same key that onViewCreated reads, so this is the only shown
         * way to supply the required argument.
         */
        fun newInstance(word: Word) = WordReportDialogFragment().apply {
            val bundle = Bundle()
            bundle.putParcelable(WORD, word)
            arguments = bundle
        }
    }
}
