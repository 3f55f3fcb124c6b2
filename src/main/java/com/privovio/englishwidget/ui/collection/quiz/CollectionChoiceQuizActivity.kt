/*
 * Runs a multiple-choice quiz over a word collection passed in the launching intent. onCreate
 * reads the extras, asks QuizViewModel for questions, attaches LiveData observers for answers,
 * correctness and toasts, then builds a Compose tree from the view models' state flows: a
 * recover-life bottom sheet wrapping the choice screen, an optional recover-life dialog and a
 * share sheet. LaunchedEffects keyed on the question word, the recover-life flag, life/VIP state
 * and the finish type hand off to helpers such as questionWordEffect and finishEffect. The
 * MediaPlayer and text-to-speech helper live for the whole activity and are freed in onDestroy,
 * and the life receiver is active only between onResume and onPause.
 */
package com.privovio.englishwidget.ui.collection.quiz

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.longVibrate
import com.privovio.englishwidget.extension.registerLifeReceiver
import com.privovio.englishwidget.extension.shortVibrate
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.extension.unRegisterLifeReceiver
import com.privovio.englishwidget.model.Constant
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.notebook.BookmarkToast
import com.privovio.englishwidget.model.quiz.NoGroupToast
import com.privovio.englishwidget.tracking.event.BookmarkEvent
import com.privovio.englishwidget.ui.life.item.RecoverLifeDialogScreen
import com.privovio.englishwidget.ui.life.model.LifeViewModel
import com.privovio.englishwidget.ui.purchase.PurchaseViewModel
import com.privovio.englishwidget.ui.quiz.BaseQuizActivity
import com.privovio.englishwidget.ui.quiz.QuizLifeAnimationViewModel
import com.privovio.englishwidget.ui.quiz.QuizViewModel
import com.privovio.englishwidget.ui.quiz.RecoverLifeBottomSheet
import com.privovio.englishwidget.ui.quiz.model.QuizTestType
import com.privovio.englishwidget.ui.share.ShareBottomSheetViewModel
import com.privovio.englishwidget.ui.share.ShareContentBottomSheet
import com.privovio.englishwidget.usecase.SocialShareUseCase
import com.privovio.englishwidget.utils.TextToSpeechUtils
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.widget.ShareDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * 單字本測驗
 */
class CollectionChoiceQuizActivity: BaseQuizActivity(){

    /**
     * Assigned in onCreate from EXTRA_COLLECTION; reading it before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var collectionItemModel: CollectionItemModel

    /**
     * Stays 0 when the intent has no EXTRA_ITEM_ID.
     */
    internal var itemId: Int = 0

    internal val viewModel: QuizViewModel by inject()

    internal val purchaseViewModel: PurchaseViewModel by inject()

    internal val quizLifeAnimationViewModel: QuizLifeAnimationViewModel by inject()

    internal val lifeViewModel: LifeViewModel by inject()

    /**
     * One player for the activity's lifetime: initMediaPlayerSource reuses it through reset, and
     * onDestroy releases it, after which it cannot be used again.
     */
    internal val mediaPlayer = MediaPlayer()

    internal val shareBottomSheetViewModel: ShareBottomSheetViewModel by inject()

    private val socialShareUseCase: SocialShareUseCase by inject()

    /**
     * Assigned only at the end of onCreate, after setContent, so code that reads it must run later
     * than that.
     */
    internal lateinit var facebookShareDialog: ShareDialog

    /**
     * Created in onCreate and shut down in onDestroy; the null check there covers the time before
     * creation.
     */
    internal var tts: TextToSpeechUtils? = null

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches STARTED. RESULT_OK retries the wrong words using the returned
     * data and refreshes lives and user auth; every other result code, cancel included, closes the
     * quiz.
     */
    internal val onQuizRetryResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                viewModel.clickRetryWrongWord(it.data)
                lifeViewModel.refreshLifeInfo()
                purchaseViewModel.refreshUserAuth()
            } else {
                finish()
            }
        }

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing collection extra stops the launch with an IllegalArgumentException rather than
        // running a quiz with no source.
        collectionItemModel = intent.getParcelableExtra(EXTRA_COLLECTION)
            ?: throw IllegalArgumentException("missing argument.")
        itemId = intent.getIntExtra(EXTRA_ITEM_ID, 0)

        // Uses the same default as getStartIntent, so an intent built there without choiceCount
        // and one lacking the extra both give Constant.NUMBER_OF_CHOICE choices.
        val choiceCount = intent.getIntExtra(EXTRA_CHOICE_COUNT, Constant.NUMBER_OF_CHOICE)

        // Questions are requested before the observers are attached; LiveData hands an active
        // observer its latest value, so an early result is still seen.
        viewModel.collectionFetchQuestion(choiceCount, collectionItemModel, itemId)
        initObserve()
        tts = TextToSpeechUtils(this@CollectionChoiceQuizActivity)

        setContent {
            val uiState = viewModel.quizUiState.collectAsState()
            val isVip = purchaseViewModel.isVip.collectAsState()
            val quizLifeAnimation = quizLifeAnimationViewModel.quizLifeAnimation.collectAsState()
            val lifeInfo = lifeViewModel.lifeInfo.collectAsState()
            val recoverLives = viewModel.recoverLives.collectAsState()
            val recoverLifeDialogState = viewModel.recoverLifeDialogState.collectAsState()

            // Every requested sheet transition goes through confirmSheetStateChange, which can
            // refuse it; skipHalfExpanded means the sheet moves only between Hidden and Expanded.
            val sheetState = rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Hidden,
                confirmValueChange = {
                    confirmSheetStateChange(it)
                },
                skipHalfExpanded = true
            )

            // These remembered states last across recompositions but not across activity
            // recreation; shareContent stays empty until recoverLifeInput sets it.
            val initialTextShown = remember { mutableStateOf(true) }
            val testType = remember { mutableStateOf(QuizTestType.EN_TO_CH) }
            val shareContent = remember { mutableStateOf("") }
            // Restarts each time the question word changes, cancelling the previous run; the key
            // is null while no question is loaded.
            LaunchedEffect(uiState.value.questionModel?.questionWord){
                questionWordEffect(uiState, initialTextShown)
            }

            LaunchedEffect(quizLifeAnimation.value.isShowRecoverLife) {
                recoverLifeSheetEffect(sheetState, quizLifeAnimation)
            }

            // Keyed on both values, so a VIP change restarts the life check even when the life
            // count stays the same.
            LaunchedEffect(lifeInfo.value.currentLife,isVip.value) {
                lifeEffect(lifeInfo = lifeInfo, quizLifeAnimation = quizLifeAnimation,isVip = isVip)
            }

            // Runs finishEffect whenever the view model reports a different finish type.
            LaunchedEffect(key1 = uiState.value.finishType) {
                finishEffect(uiState = uiState)
            }

            RecoverLifeBottomSheet(
                sheetState = sheetState,
                nextLifeSeconds = lifeInfo.value.nextLifeSeconds,
                recoverLives = recoverLives.value,
                onDismissClick = {
                    recoverLifeDismiss()
                },
                content = {
                    choiceContent(
                        testType = testType,
                        animation = quizLifeAnimation,
                        lifeInfo = lifeInfo,
                        uiState = uiState,
                        isVip = isVip,
                        initialTextShown = initialTextShown,
                        choiceCount = choiceCount
                    )
                },
                scrimColor = Color.Transparent,
                title = getString(R.string.need_heart_keep_testing),
                dividerText = getString(R.string.add_heart_keep_answer),
                dismissText = getString(R.string.giveup_test_leave),
                quizLifeState = quizLifeAnimation.value.quizLifeState
            )

            val recoverLifeDialogModel = recoverLifeDialogState.value

            // The dialog is composed only while the view model holds a non-null dialog state;
            // recoverLifeClose is the route for dismissing it.
            if (recoverLifeDialogModel != null) {
                RecoverLifeDialogScreen(
                    appUserLogger = appUserLogger,
                    lifeViewModel = lifeViewModel,
                    purchaseViewModel = purchaseViewModel,
                    dialogState = recoverLifeDialogModel,
                    onShareClick = {
                        recoverLifeInput(shareContent,it)
                    },
                    dismissDialog = {
                        recoverLifeClose()
                    }
                )
            }

            // The link it shares is whatever recoverLifeInput last put into shareContent.
            ShareContentBottomSheet(
                viewModel = shareBottomSheetViewModel,
                socialShareUseCase = socialShareUseCase,
                shareLink = shareContent.value,
                onShareLinkContent = {
                    shareResult(it)
                },
                onSharePhotoContent = {
                    shareSheetChange(it)
                }
            )

        }

        // The ShareDialog and its CallbackManager are created after the Compose content is set.
        facebookShareDialog = ShareDialog(this)
        val callbackManager = CallbackManager.Factory.create()
        facebookShareDialog.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result) {
            }

            override fun onCancel() {
            }

            override fun onError(error: FacebookException) {
            }
        })
    }

    /**
     * Each observer is bound to this activity's lifecycle, so it is removed automatically when the
     * activity is destroyed.
     */
    private fun initObserve() {
        viewModel.quizAnswer.observe(this) {
            // answerEffect suspends, so it runs in lifecycleScope on the main thread and is
            // cancelled when the activity is destroyed.
            lifecycleScope.launch (Dispatchers.Main) {
                answerEffect(questionModel = it)
            }
        }
        // Correct answers give a short vibration and the correct sound. Wrong answers start
        // wrongAnswerEffect in a coroutine, then give a long vibration and the wrong sound without
        // waiting for that effect.
        viewModel.isCorrect.observe(this) {
            if (it) {
                // 答對
                shortVibrate()
                playCorrectMedia()
            } else {
                // 答錯
                lifecycleScope.launch {
                    wrongAnswerEffect()
                }
                longVibrate()
                playWrongMedia()
            }
        }

        // Maps each toast event to a string; removing a bookmark also logs a BookmarkRemove.Test
        // event. Types not matched fall to an empty string, which the check below drops, so no
        // blank toast appears.
        viewModel.toast.observe(this) {
            val message = when (it) {
                BookmarkToast.Add -> {
                    getString(R.string.added_to_notebook)
                }
                BookmarkToast.Remove -> {
                    appUserLogger.logAndTriggerPurchaseEvent(
                        BookmarkEvent.BookmarkRemove.Test
                    )
                    getString(R.string.removed_notebook)
                }
                BookmarkToast.Fail -> getString(R.string.try_later)
                is NoGroupToast -> getString(R.string.no_group_not_use)
                else -> ""
            }
            if (message.isNotEmpty()) {
                this.showToast(message)
            }
        }
    }

    /**
     * reset returns the player to idle so setDataSource is allowed even while an earlier clip is
     * playing; playback begins only once asynchronous preparation of the URL has finished.
     */
    internal fun initMediaPlayerSource(ttsUrl: String) {
        mediaPlayer.reset()
        mediaPlayer.setDataSource(ttsUrl)
        mediaPlayer.prepareAsync()
        mediaPlayer.setOnPreparedListener {
            it.start()
        }
    }

    /**
     * Frees the native player and the speech engine; neither can be used after this.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer.release()
        tts?.destroyTTS()
    }

    /**
     * The life receiver is registered here and removed in onPause, so broadcasts refresh life info
     * only while the quiz is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        registerLifeReceiver {
            lifeViewModel.refreshLifeInfo()
        }
    }

    override fun onPause() {
        super.onPause()
        unRegisterLifeReceiver()
    }

    companion object {


        internal const val TAG = "CollectionChoiceQuizActivity"
        /**
         * 題型數量
         */
        const val EXTRA_CHOICE_COUNT = "EXTRA_CHOICE_COUNT"

        /**
         * 單字本模型
         */
        const val EXTRA_COLLECTION = "EXTRA_COLLECTION"

        /**
         * 測驗指定題型id
         */
        const val EXTRA_ITEM_ID = "EXTRA_ITEM_ID"

        /**
         * Puts in the three extras that onCreate reads; callers that leave out choiceCount get
         * Constant.NUMBER_OF_CHOICE.
         */
        @JvmStatic
        fun getStartIntent(context: Context,
                           itemId: Int,
                           collectionItemModel: CollectionItemModel,
                           choiceCount:Int = Constant.NUMBER_OF_CHOICE): Intent {
            return Intent(context, CollectionChoiceQuizActivity::class.java).apply {
                putExtra(EXTRA_CHOICE_COUNT, choiceCount)
                putExtra(EXTRA_ITEM_ID, itemId)
                putExtra(EXTRA_COLLECTION, collectionItemModel)
            }
        }



    }
}
