/*
 * Builds a learning-plan screen: a RecyclerView assembled from four list adapters through a
 * ConcatAdapter, two coloured header texts, and a Compose dialog about word accumulation. Data
 * flows one way from the injected LearningPlanViewModel. Each learningData LiveData event either
 * toggles the loading view or replaces one adapter's list with a single item, while the targetCert
 * flow drives the header texts. Most row clicks log a tracking event and open a detail activity;
 * the info-number row instead sets a view-model flag that the Compose content reads back to show
 * the dialog. onCreate must inflate the binding before the init methods touch it, and onResume
 * asks the view model to refresh the data each time the screen comes back.
 */
package com.privovio.englishwidget.ui.learn

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.ActivityLearningPlanBinding
import com.privovio.englishwidget.extension.setSpannableText
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.tracking.event.LearningPlan
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.NormalText
import com.privovio.englishwidget.ui.learn.adapter.LearningInfoNumAdapter
import com.privovio.englishwidget.ui.learn.adapter.LearningPlanAdapter
import com.privovio.englishwidget.ui.learn.adapter.LearningReviewRadarAdapter
import com.privovio.englishwidget.ui.learn.adapter.LearningWrongAdapter
import com.privovio.englishwidget.ui.learn.daily.LearningDailyActivity
import com.privovio.englishwidget.ui.learn.model.LearningToeicPlan
import com.privovio.englishwidget.ui.learn.mistake.MistakeCategoryActivity
import com.privovio.englishwidget.ui.learn.review.LearningReviewActivity
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFFB67EEF
import com.privovio.englishwidget.ui.toeicPlan.ToeicPlanActivity
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.toeicPlan.model.PlanFrom
import com.privovio.englishwidget.ui.toeicPlan.model.TestAndGoalState
import com.privovio.englishwidget.ui.userLevel.UserGoToTestActivity
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment
import com.privovio.englishwidget.tracking.AppUserLogger
import com.socks.library.KLog
import org.koin.android.ext.android.inject

class LearningPlanActivity : BaseEnglishActivity() {
    companion object {
        private const val CURRENT_CERT = "CURRENT_CERT"

        /**
         * Stores the chosen certificate under CURRENT_CERT. onCreate reads it back as a
         * serializable extra.
         */
        fun createIntent(context: Context, currentCert: Certificate): Intent {
            val intent = Intent(context, LearningPlanActivity::class.java)
            intent.putExtra(CURRENT_CERT, currentCert)
            return intent
        }
    }

    private lateinit var binding: ActivityLearningPlanBinding
    val TAG = LearningPlanActivity::class.java.simpleName
    /**
     * Used as the default until onCreate reads the intent. Its value is later passed to
     * ToeicPlanActivity when the setting button opens the plan editor.
     */
    private var currentCert = Certificate.Orange

    /**
     * The adapters are lazy, so their click lambdas, which capture the activity and its injected
     * properties, are built on first use rather than at construction.
     */
    private val learningPlanAdapter by lazy {
        LearningPlanAdapter {
            KLog.i(TAG, "LearningPlanAdapter click.")
            appUserLogger.logAndTriggerPurchaseEvent(LearningPlan.ReportClickCalendar())
            startActivity(
                Intent(this, LearningDailyActivity::class.java)
            )
        }
    }

    private val learningInfoNumAdapter by lazy {
        // This click does not navigate. It sets the view-model flag that initComposeView collects,
        // and that flag makes the accumulation dialog appear.
        LearningInfoNumAdapter {
            viewModel.setAccumulatedWord(true)
        }
    }

    private val learningReviewRadarAdapter by lazy {
        LearningReviewRadarAdapter {
            appUserLogger.logAndTriggerPurchaseEvent(LearningPlan.ReportClickRecord())
            startActivity(
                Intent(this, LearningReviewActivity::class.java)
            )
        }
    }
    private val learningWrongAdapter by lazy {
        // Passes the view model's mistakeCategoryList as it stands at click time, not as it stood
        // when the adapter was created.
        LearningWrongAdapter {
            appUserLogger.logAndTriggerPurchaseEvent(LearningPlan.ReportClickWrongRate())
            MistakeCategoryActivity.start(
                this, viewModel.mistakeCategoryList
            )
        }
    }

    /**
     * Koin's inject is lazy, so the view model and logger are resolved on first access, which is
     * inside onCreate's init calls or a click.
     */
    val viewModel: LearningPlanViewModel by inject()
    val appUserLogger: AppUserLogger by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLearningPlanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The as? cast yields null when the extra is missing or has another type, and the next
        // line then falls back to Orange.
        val certificate = intent.getSerializableExtra(CURRENT_CERT) as? Certificate
        currentCert = certificate ?: Certificate.Orange
        // The views are configured first, then the observers are attached, so the first emitted
        // data lands in adapters that are already wired to the RecyclerView.
        initView()
        initObserve()
        initComposeView()
    }

    private fun initComposeView() = binding.composeView.setContent {
        // collectAsState recomposes whenever the flag changes. Both the dialog's dismiss request
        // and the cross icon set the flag to false, so the dialog closes only through view-model
        // state.
        val show = viewModel.showAccumulateWordInfo.collectAsState().value

        // Word accumulation info dialog
        if (show) {
            Dialog(onDismissRequest = { viewModel.setAccumulatedWord(false) }) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(18.dp))
                        .background(Color.White),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top,
                ) {
                    Row(
                        modifier = Modifier
                            .padding(vertical = 31.dp)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // The weights 0.2, 0.8 and 0.2 split the row 1:4:1, so the title gets
                        // about two thirds of the width. The spacer mirrors the close icon so the
                        // title sits centred.
                        Spacer(
                            modifier = Modifier
                                .weight(.2f)
                                .height(10.dp)
                        )
                        BoldText(
                            text = getString(R.string.word_accumulation_query),
                            color = colorFFB67EEF,
                            size = 25,
                            modifier = Modifier
                                .weight(.8f),
                        )
                        Image(
                            painter = painterResource(id = R.drawable.cross),
                            contentDescription = "",
                            modifier = Modifier
                                .clickable(onClick = {
                                    viewModel.setAccumulatedWord(false)
                                })
                                .weight(.2f),
                        )
                    }

                    NormalText(
                        text = getString(R.string.study_toastmap_complete_test),
                        color = colorFF555555,
                        size = 17,
                        modifier = Modifier.padding(bottom = 31.dp)
                    )
                }
            }
        }
    }

    private fun initView() {
        KLog.i(TAG, "initView")
        binding.closeImageView.setOnClickListener {
            finish()
        }
        binding.settingButton.setOnClickListener {
            if (XLoginHelper.isLogin()) {
                // A GoalSet state opens ToeicPlanActivity with that state wrapped in PlanFrom.Set.
                // Any other value opens UserGoToTestActivity and passes that value along.
                when (val state = viewModel.checkUserHasTestOrGoal.value) {
                    TestAndGoalState.GoalSet -> startActivity(
                        ToeicPlanActivity.createIntent(
                            this,
                            currentCert,
                            planFrom = PlanFrom.Set(state)
                        )
                    )
                    else -> startActivity(UserGoToTestActivity.newIntent(this, state))
                }
            } else {
                showLoginDialog()
            }
            // This sits after the branch, so the event is logged on every press, whether or not
            // the user is logged in.
            appUserLogger.logAndTriggerPurchaseEvent(LearningPlan.ReportPlan())
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The order of the adapters here fixes the order of the sections on screen: daily plan,
        // info numbers, review radar, then wrong words.
        binding.recyclerView.adapter = ConcatAdapter(
            learningPlanAdapter,
            learningInfoNumAdapter,
            learningReviewRadarAdapter,
            learningWrongAdapter,
        )
    }

    private fun initObserve() {
        // Each event type updates only its own part of the screen. Event types not matched here
        // fall through to the empty else branch and are ignored.
        viewModel.learningData.observe(this) { learningData ->
            when (val data = learningData) {
                is LearningPlanViewModel.LearningData.Loading -> {
                    binding.loading.visibility = View.VISIBLE
                }
                is LearningPlanViewModel.LearningData.DismissLoading -> {
                    binding.loading.visibility = View.GONE
                }
                is LearningPlanViewModel.LearningData.LearningDailyWordCount -> {
                    // The scroll runs in submitList's commit callback, so it happens only after
                    // the new daily-count item is applied. That keeps the first section in view
                    // after each refresh.
                    learningPlanAdapter.submitList(listOf(data.item)) {
                        binding.recyclerView.scrollToPosition(0)
                    }
                }
                is LearningPlanViewModel.LearningData.LearningInfo -> {
                    learningInfoNumAdapter.submitList(listOf(data.item))
                }
                is LearningPlanViewModel.LearningData.MostMistakeWord -> {
                    learningWrongAdapter.submitList(listOf(data.item))
                }
                is LearningPlanViewModel.LearningData.RadarInfo -> {
                    learningReviewRadarAdapter.submitList(listOf(data.item))
                }
                else -> {}
            }
        }
        // The flow is observed as LiveData, which ties it to this activity's lifecycle. A null
        // value makes both helpers show their no-plan text.
        viewModel.targetCert.asLiveData().observe(this) {
            setDayLearnWordText(it?.dayLearnWord)
            setTargetCertificateText(it)
        }
    }

    private fun showLoginDialog() {
        val loginDialogFragment = LoginDialogFragment.newInstance(
            title = getString(R.string.custom_learning_map),
            message = getString(R.string.free_login_record),
        )
        loginDialogFragment.show(supportFragmentManager, LoginDialogFragment::class.java.simpleName)
        // The listener is registered right after the dialog is shown, under "request_key". A later
        // call re-registers on the same key and replaces the earlier listener. The result bundle
        // is ignored; login is checked again before progress is uploaded.
        supportFragmentManager.setFragmentResultListener(
            "request_key", this
        ) { _, _ ->
            if (XLoginHelper.isLogin()) {
                viewModel.uploadToastProgress(this)
            }
        }
    }

    private fun setDayLearnWordText(item: Int?) {
        if (null != item) {
            // For item 20, the text reads "<daily_learning> 20 <words_plural>". The three
            // setSpannableText calls colour the two label parts with color_555555 and the number
            // with color_DDAF78.
            val stringBuilder = SpannableStringBuilder(
                "${getString(R.string.daily_learning)} $item ${getString(R.string.words_plural)}"
            )
            stringBuilder.setSpannableText(
                getString(R.string.daily_learning),
                getColor(R.color.color_555555)
            )
            stringBuilder.setSpannableText(
                "$item",
                getColor(R.color.color_DDAF78)
            )
            stringBuilder.setSpannableText(
                getString(R.string.words_plural),
                getColor(R.color.color_555555)
            )
            binding.titleTextView.text = stringBuilder
        } else {
            binding.titleTextView.text = getString(R.string.no_study_plan_set)
            // setTextColor changes the view's base colour, and that base colour stays in effect
            // when spannable text is set later. The spans still colour their own ranges.
            binding.titleTextView.setTextColor(getColor(R.color.color_555555))
        }
    }

    private fun setTargetCertificateText(targetCertificate: LearningToeicPlan?) {
        val (title, score) = if (null != targetCertificate) {
            // The check compares text ids rather than the certificate itself, so any certificate
            // that shares NoPlan's text id is shown as not set.
            if (targetCertificate.certificate.toeicCertTextId == Certificate.NoPlan.toeicCertTextId) {
                getString(R.string.no_set_label) to ""
            } else {
                val cert = targetCertificate.certificate
                val textRes = cert.toeicCertTextId
                // For example, underScore 470 and upScore 730 give the score string "(470~730)".
                getString(textRes.textId) to "(${cert.underScore}~${cert.upScore})"
            }
        } else {
            getString(R.string.no_set_label) to ""
        }
        // There is no space between the target_level label and the title, but there is one before
        // the score. When there is no plan, the score is empty, which leaves a trailing space.
        val stringBuilder = SpannableStringBuilder(
            "${getString(R.string.target_level)}$title $score"
        )
        // The certificate's Compose Color is converted with toArgb into the int that the span
        // needs. Without a plan, the colour falls back to color_969696.
        val strTextColor = targetCertificate?.certificate?.textColor?.toArgb() ?: getColor(
            R.color.color_969696
        )
        stringBuilder.setSpannableText(
            getString(R.string.target_level),
            getColor(R.color.color_555555)
        )
        stringBuilder.setSpannableText(
            title,
            strTextColor
        )
        stringBuilder.setSpannableText(
            score,
            getColor(R.color.color_C4B19A)
        )
        binding.targetCertTextView.text = stringBuilder
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first one after onCreate, so the counts and the
        // target plan update after the user returns from the daily, review or plan screens.
        viewModel.refreshDailyWordCount()
        viewModel.refreshToeicPlan()
    }
}
