/*
 * Shows another player's season ranking summary as a full-screen dialog. newInstance puts a
 * PersonalRecord into the arguments. onViewCreated copies it into personalRecord and passes it to
 * initView, which fills the title, streak, stars, rank, score and two percentage rates. The
 * title's date range comes from getDurationTitle, which converts the record's Unix-second
 * timestamps into month/day text.
 */
package com.privovio.englishwidget.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.DialogFragmentOtherSummaryBinding
import com.privovio.englishwidget.repository.response.ResponseGetSeasonRankingBoard
import com.socks.library.KLog
import java.util.Calendar
import java.util.Date

class OtherRankSummaryDialogFragment : DialogFragment() {
    companion object {
        val BUNDLE_KEY_PERSONAL = "BUNDLE_KEY_PERSONAL"

        fun newInstance(
            personalRecord: ResponseGetSeasonRankingBoard.PersonalRecord
        ): OtherRankSummaryDialogFragment {
            val args = Bundle()
            args.putParcelable(BUNDLE_KEY_PERSONAL, personalRecord)

            val fragment = OtherRankSummaryDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val TAG = "OtherRankSummaryDialogFragment"
    private var _binding: DialogFragmentOtherSummaryBinding? = null
    private val binding: DialogFragmentOtherSummaryBinding get() = _binding!!
    /**
     * This field is public but is overwritten from the arguments in onViewCreated. If the
     * arguments lack the record, it becomes null.
     */
    var personalRecord: ResponseGetSeasonRankingBoard.PersonalRecord? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFragmentOtherSummaryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments leave personalRecord unchanged and throw no error.
        arguments?.let {
            personalRecord = it.getParcelable(BUNDLE_KEY_PERSONAL)
        }

        initView(personalRecord)
    }

    private fun initView(personalRecord: ResponseGetSeasonRankingBoard.PersonalRecord?) {
        binding.root.setOnClickListener {
            dismiss()
        }

        // With a null record every text keeps its layout default, though tapping the root still
        // closes the dialog.
        personalRecord?.let {
            KLog.i(TAG, "initView:$it")

            with(binding) {
                rankTitleTextView.text = getDurationTitle(it.startDateUnixTime, it.endDateUnixTime)
                victoryCountTextView.text =
                    String.format(getString(R.string.max_streak_count), it.streakCount)
                itemRank.starTextView.text = it.stars.toString()
                rankTextView.text = "NO.${it.rank}"
                totalScoreTextView.text = "${it.totalScore}"
                // The rates are fractions scaled to percent with one decimal place, so 0.756 shows
                // as "75.6%". String.format uses the default locale, so the decimal separator may
                // be a comma.
                victoryRateTextView.text = "${String.format("%.1f", it.winningRate.times(100))}%"
                correctRateTextView.text = "${String.format("%.1f", it.correctRate.times(100))}%"
            }
        }
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    private fun getDurationTitle(startTime: Long, endTime: Long): String {
        // The calendars use the device's default time zone, so the month and day shown depend on
        // it.
        val startCalendar = Calendar.getInstance().clone() as Calendar
        // The timestamps are in seconds, and Date expects milliseconds, hence the multiplication
        // by 1000.
        startCalendar.time = Date(startTime * 1000)
        // Calendar.MONTH is zero-based, so January returns 0 and is shown as 1.
        val startMonth = startCalendar.get(Calendar.MONTH) + 1
        val startDay = startCalendar.get(Calendar.DAY_OF_MONTH)

        val endCalendar = Calendar.getInstance().clone() as Calendar
        endCalendar.time = Date(endTime * 1000)
        val endMonth = endCalendar.get(Calendar.MONTH) + 1
        val endDay = endCalendar.get(Calendar.DAY_OF_MONTH)

        // The range is built as "M/D~M/D", with no leading zeros or year, and then placed into the
        // record's duration string resource.
        return String.format(
            getString(R.string.duration_text_record),
            "$startMonth/$startDay~$endMonth/$endDay"
        )
    }
}
