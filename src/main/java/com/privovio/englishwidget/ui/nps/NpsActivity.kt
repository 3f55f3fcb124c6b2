package com.privovio.englishwidget.ui.nps

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.NpsEvent
import com.privovio.englishwidget.ui.share.ToastEnglishDialog
import com.privovio.englishwidget.ui.share.ToastEnglishLoading
import org.koin.android.ext.android.inject

class NpsActivity : BaseEnglishActivity() {

    private val viewModel by inject<NpsViewModel>()

    private val appUserLogger by inject<AppUserLogger>()


    companion object {

        fun createIntent(context: Context) =
            Intent(context, NpsActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            val step by viewModel.currentStep.collectAsState()
            val steps by viewModel.steps.collectAsState()
            val showCloseDialog by viewModel.isShowCloseDialog.collectAsState()
            val completeCanGetPrize by viewModel.isCompleteCanGetPrize.collectAsState()
            val loading by viewModel.isLoading.collectAsState()


            // A null value means the survey is still open. Any non-null pair closes the activity,
            // but RESULT_OK with the prize extra is set only when the survey is complete and a
            // prize exists. Otherwise no result is set here, so the caller gets the default
            // RESULT_CANCELED.
            LaunchedEffect(key1 = completeCanGetPrize) {
                completeCanGetPrize?.let {
                    val (isCompletePrize, prize) = it
                    // 這裡有問卷是否完成, 和prize是否可用
                    if (isCompletePrize && prize != null){
                        // The extra is added to this activity's own launch intent, so any extras
                        // it was started with are returned to the caller as well.
                        setResult(RESULT_OK,
                            intent.putExtra("RESPONSE_PRIZE", prize))
                    }
                    finish()
                }

            }

            // Keyed on the flag, so the back event is logged once each time the dialog opens, not
            // on every recomposition.
            LaunchedEffect(key1 = showCloseDialog) {
                if(showCloseDialog){
                    appUserLogger.logAndTriggerPurchaseEvent(NpsEvent.NpsFeedbackBack())
                }
            }

            // The first two answers arrive as string resource ids and are resolved to text here.
            // The third and fourth are passed on as given.
            NPSScreen(
                currentStep = step,
                goToNext = viewModel::setNextStep,
                backPreviousPage = viewModel::setPreviousStep,
                setFirstStepAnswer = {
                    viewModel.setFirstAnswer(getString(it)) // 設定第一頁回答
                },
                setSecondStepAnswer = {
                    viewModel.setSecondAnswer(getString(it)) // 設定第二頁回答
                },
                setThirdStepAnswer = viewModel::setThirdAnswer, // 設定第三頁回答
                setFourthStepAnswer = viewModel::setForthAnswer, // 設定第四頁回答
                questionsList = steps,
                logger = appUserLogger
            )

            if (showCloseDialog) {
                val title = getString(R.string.confirm_forgo_avatar_chance)
                val content = getString(R.string.questionnaire_one_time)
                val confirmText = getString(R.string.continue_writing)
                val dismissText = getString(R.string.abandon_input_prompt)

                // Giving up sends the answers with false and still returns RESULT_OK without a
                // prize, so RESULT_OK alone does not mean a prize was granted.
                ToastEnglishDialog(
                    title = title,
                    content = content,
                    confirmText = confirmText,
                    dismissText = dismissText,
                    onDismissRequest = {
                        viewModel.setShowCloseDialog(false)
                    },
                    onClickConfirm = {
                        appUserLogger.logAndTriggerPurchaseEvent(NpsEvent.NpsFeedbackContinue())
                        viewModel.setShowCloseDialog(false)
                    },
                    onClickDismiss = {
                        appUserLogger.logAndTriggerPurchaseEvent(NpsEvent.NpsFeedbackGiveUp())
                        viewModel.sendAnswer(false)
                        setResult(RESULT_OK)
                        finish()
                    }
                )
            }

            if (loading) {
                ToastEnglishLoading()
            }
        }
    }
}
