/*
 * Shows a full-screen dialog where the user marks what is wrong with one cloze quiz and sends a
 * report. newInstance puts the level and quiz into the fragment arguments, onViewCreated reads
 * them back, and initView wires the clicks. When the report button is tapped, the click is logged
 * and the checked checkbox labels are collected. If none are checked, a toast asks for a choice;
 * otherwise the report goes through WrongWordUseCase and the dialog closes. The binding is only
 * usable after onCreateView sets it.
 */
package com.privovio.englishwidget.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.DialogFragmentClozeReportBinding
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.model.word.ClozeTestQuizModel.ClozeTestQuiz
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.WrongWordEvent
import com.privovio.englishwidget.usecase.WrongWordUseCase
import com.socks.library.KLog
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

/**
 * 完型填空回報 dialog
 */
class ClozeReportDialogFragment : DialogFragment() {

    private val TAG = "ClozeReportDialogFragment"

    private var _binding: DialogFragmentClozeReportBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding: DialogFragmentClozeReportBinding
        get() = _binding!!

    // logger
    private val appUserLogger: AppUserLogger by inject()

    private val wrongWordUseCase: WrongWordUseCase by inject()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = DialogFragmentClozeReportBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to 1 only when arguments is null; a bundle without this key makes getInt
        // return 0.
        val level = arguments?.getInt(QUIZ_LEVEL) ?: 1
        val clozeQuiz = arguments?.getParcelable<ClozeTestQuiz>(CLOZE_QUIZ)
        // Fails with IllegalArgumentException when no quiz was passed, so create this dialog
        // through newInstance.
        requireNotNull(clozeQuiz) {
            "missing argument"
        }
        initView(
            level = level,
            clozeQuiz = clozeQuiz,
        )
    }

    override fun onStart() {
        super.onStart()

        // 使 dialog 覆蓋全螢幕
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            // A transparent background with both dimensions at MATCH_PARENT lets the root layout
            // cover the screen, so a tap on the root behaves as a tap outside the content.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    private fun initView(
        level: Int,
        clozeQuiz: ClozeTestQuiz,
    ) {
        binding.root.setOnClickListener {
            dismiss()
        }

        binding.dismiss.setOnClickListener {
            dismiss()
        }

        binding.reportButton.setOnClickListener {
            KLog.i(TAG, "reportButton click.")

            // logger
            appUserLogger.logAndTriggerPurchaseEvent(
                event = WrongWordEvent.ClozeReportWrongGo(
                    level = level,
                    quizId = clozeQuiz.id
                )
            )

            // The event above is logged even when nothing is checked; an empty selection returns
            // here with the button still enabled, so the user can pick options and try again.
            val checkboxChecked = fetchCheckboxChecked()
            if (checkboxChecked.isEmpty()) {
                requireContext().showToast(getString(R.string.select_errors))
                return@setOnClickListener
            }
            // Disabled before the coroutine starts so repeated taps cannot send duplicate reports.
            binding.reportButton.isEnabled = false
            requireContext().showToast(getString(R.string.team_received_report))
            lifecycleScope.launch {
                // NonCancellable keeps the report call running even if the fragment's
                // lifecycleScope is cancelled partway through.
                withContext(NonCancellable) {
                    wrongWordUseCase.reportWrongClozeQuiz(
                        level = level,
                        clozeQuiz = clozeQuiz,
                        checkboxChecked = checkboxChecked
                    )
                }
                // Allows state loss because the report may finish after the fragment's state has
                // been saved.
                dismissAllowingStateLoss()
            }
        }
    }


    /**
     * Returns the labels, not the positions, of the checked boxes in order 1 to 6; for example,
     * with boxes 2 and 5 checked the result is [text of 2, text of 5].
     */
    private fun fetchCheckboxChecked(): List<String> {
        val options = arrayListOf<String>()

        if (binding.checkBox1.isChecked) {
            options.add(binding.checkBox1.text.toString())
        }
        if (binding.checkBox2.isChecked) {
            options.add(binding.checkBox2.text.toString())
        }
        if (binding.checkBox3.isChecked) {
            options.add(binding.checkBox3.text.toString())
        }
        if (binding.checkBox4.isChecked) {
            options.add(binding.checkBox4.text.toString())
        }
        if (binding.checkBox5.isChecked) {
            options.add(binding.checkBox5.text.toString())
        }
        if (binding.checkBox6.isChecked) {
            options.add(binding.checkBox6.text.toString())
        }

        return options

    }


    companion object {
        private const val CLOZE_QUIZ = "CLOZE_QUIZ"
        private const val QUIZ_LEVEL = "QUIZ_LEVEL"

        /**
         * The level and quiz go into arguments, so they are restored when the system recreates the
         * fragment.
         */
        fun newInstance(
            level: Int,
            clozeQuiz: ClozeTestQuiz,
        ): ClozeReportDialogFragment {
            val args = Bundle().apply {
                putInt(QUIZ_LEVEL, level)
                putParcelable(CLOZE_QUIZ, clozeQuiz)
            }
            return ClozeReportDialogFragment().apply {
                arguments = args
            }
        }
    }

}
