/*
 * Shows the daily learning screen: a calendar list, a title with the daily word goal, and a title
 * with the target certificate. After onCreate inflates the binding and sets the content view,
 * initView wires the close button and list, then initObserve subscribes to the view model's
 * learningDailyData. Each emitted state either toggles the loading view, hands the calendar items
 * to the adapter, or rebuilds both title texts as colored spannable strings. Both init methods use
 * binding, so they must run after it is assigned.
 */
package com.privovio.englishwidget.ui.learn.daily

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.ActivityLearningDailyBinding
import com.privovio.englishwidget.extension.setSpannableText
import com.privovio.englishwidget.ui.learn.daily.adapter.DailyLearningCalendarAdapter
import com.privovio.englishwidget.ui.learn.model.LearningToeicPlan
import org.koin.android.ext.android.inject

class LearningDailyActivity : BaseEnglishActivity() {
    private lateinit var binding: ActivityLearningDailyBinding
    /**
     * The view model is resolved from Koin on first access.
     */
    private val viewModel by inject<LearningDailyViewModel>()
    private val dailyLearningCalendarAdapter by lazy { DailyLearningCalendarAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLearningDailyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        // The observer is registered after the list is set up, so an early DailyLearning state
        // finds the adapter already attached.
        initObserve()
    }

    private fun initView() {
        binding.closeImageView.setOnClickListener { finish() }
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@LearningDailyActivity)
            adapter = ConcatAdapter(dailyLearningCalendarAdapter)
        }
    }

    private fun initObserve() {
        // Bound to the activity's lifecycle, so updates arrive only while the screen is active.
        viewModel.learningDailyData.observe(this) {
            when (it) {
                LearningDailyViewModel.LearningDailyData.DismissLoading -> {
                    binding.loading.visibility = View.GONE
                }
               LearningDailyViewModel.LearningDailyData.Loading -> {
                    binding.loading.visibility = View.VISIBLE
                }
                is LearningDailyViewModel.LearningDailyData.DailyLearning -> {
                    // Delivering the list also hides the loading view, so no separate
                    // DismissLoading state is needed.
                    binding.loading.visibility = View.GONE
                    dailyLearningCalendarAdapter.submitList(it.item)
                }

                is LearningDailyViewModel.LearningDailyData.DailyGoalValue -> {
                    // This state leaves the loading view as it is.
                    setDayLearnWordText(it.item)
                    setTargetCertificateText(it.targetCertificate)
                }
            }
        }
    }

    /**
     * A null goal means no plan, and a plain placeholder text is shown.
     */
    private fun setDayLearnWordText(item: Int?) {
        if (item != null) {
            // With a goal of 20 the text is the daily_learning string, " 20 ", then the
            // words_plural string.
            val learningDailyText = buildString {
                append(getString(R.string.daily_learning))
                append(" ")
                append(item)
                append(" ")
                append(getString(R.string.words_plural))
            }

            val spannableString = SpannableStringBuilder(learningDailyText)
            spannableString.setSpannableText(
                getString(R.string.daily_learning),
                getColor(R.color.color_555555)
            )
            // The number gets a different color from the two surrounding labels.
            spannableString.setSpannableText(item.toString(), getColor(R.color.color_DDAF78))
            spannableString.setSpannableText(
                getString(R.string.words_plural),
                getColor(R.color.color_555555)
            )

            binding.titleTextView.text = spannableString
        }else{
            // The placeholder is plain text, so its color is set on the view.
            binding.titleTextView.run {
                text = getString(R.string.no_study_plan_set)
                setTextColor(getColor(R.color.color_555555))
            }
        }
    }

    private fun setTargetCertificateText(targetCertificate: LearningToeicPlan?) {
        // Both branches produce a name and a score-range text, so the building code below stays
        // the same.
        val (certificateTextName, certificateCompareText) = when {
            targetCertificate != null -> {
                val certificateTextName = getString(targetCertificate.certificate.toeicCertTextId.textId)
                // With underScore 600 and upScore 785 this yields "(600~785)".
                val certificateCompareText = buildString {
                    append("(")
                    append(targetCertificate.certificate.underScore)
                    append("~")
                    append(targetCertificate.certificate.upScore)
                    append(")")
                }
                Pair(certificateTextName, certificateCompareText)
            }
            else -> {
                val certificateTextName = getString(R.string.no_set_label)
                // With no target the range text is empty, so the title ends in the name plus a
                // trailing space.
                val certificateCompareText = ""
                Pair(certificateTextName, certificateCompareText)
            }
        }

        // The target_level label is followed by the name with no separator, so any spacing must
        // come from the resource string.
        val titleSpannableString = buildString {
            append(getString(R.string.target_level))
            append(certificateTextName)
            append(" ")
            append(certificateCompareText)
        }

        val spannableString = SpannableStringBuilder(titleSpannableString)

        // The certificate's textColor is converted to an ARGB int; without a certificate, a grey
        // resource color is used instead.
        val certificateTextColor = targetCertificate?.certificate?.textColor?.toArgb()
            ?: getColor(R.color.color_969696)

        spannableString.setSpannableText(getString(R.string.target_level), getColor(R.color.color_555555))
        spannableString.setSpannableText(certificateTextName, certificateTextColor)
        // When there is no target, this is called with an empty string.
        spannableString.setSpannableText(certificateCompareText, getColor(R.color.color_C4B19A))

        binding.titleCertificateTextView.text = spannableString
    }
}
