package com.privovio.englishwidget.ui.review

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.MainActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.notebook.BookmarkToast
import com.privovio.englishwidget.model.notification.TargetType
import com.privovio.englishwidget.model.quiz.QuizModel
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.EventFrom
import com.privovio.englishwidget.tracking.event.BookmarkEvent
import com.privovio.englishwidget.tracking.event.EnglishEvent
import com.privovio.englishwidget.tracking.event.QuizEvent
import com.privovio.englishwidget.tracking.event.WordParameters
import com.privovio.englishwidget.tracking.event.WrongWordEvent
import com.privovio.englishwidget.tracking.integration.AnalyticsEventController
import com.privovio.englishwidget.tracking.integration.MoreEvent
import com.privovio.englishwidget.ui.description.WordDescActivity
import com.privovio.englishwidget.ui.quiz.screen.choice.ChoiceQuizActivity
import com.privovio.englishwidget.ui.review.model.DescriptionShowFrom
import com.privovio.englishwidget.ui.review.model.OpenReviewFrom
import com.privovio.englishwidget.ui.review.model.WrongWordScreenState
import com.privovio.englishwidget.ui.review.model.WrongWordTestRange
import com.privovio.englishwidget.ui.share.ToastEnglishLoading
import com.privovio.englishwidget.ui.theme.ToastEnglishTheme
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment
import com.socks.library.KLog
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class ReviewWordActivity : BaseEnglishActivity() {

    private val viewModel: ReviewWordViewModel by inject()
    /**
     * One player serves every pronunciation tap, so a new tap resets it and cuts off the sound
     * already playing.
     */
    private val mediaPlayer = MediaPlayer()
    private val appUserLogger: AppUserLogger by inject()

    companion object {
        private const val OPEN_REVIEW_FROM = "OPEN_REVIEW_FROM"
        private const val WORD_SEQUENCE = "WORD_SEQUENCE"
        private const val TAG = "ReviewWordActivity"
        // The sequence is kept as a String and parsed later. Once the wrong-word list loads, the
        // word with this sequence is opened if it is in the list.
        fun createIntent(
            context: Context,
            wordSequence: String,
            openReviewFrom: OpenReviewFrom
        ): Intent {
            return Intent(context, ReviewWordActivity::class.java).apply {
                this.putExtra(WORD_SEQUENCE, wordSequence)
                this.putExtra(OPEN_REVIEW_FROM, openReviewFrom)
            }
        }

        fun createIntent(
            context: Context,
            openReviewFrom: OpenReviewFrom
        ): Intent {
            return Intent(context, ReviewWordActivity::class.java).apply {
                this.putExtra(
                    OPEN_REVIEW_FROM,
                    openReviewFrom
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsEventController.logPageViewed(MoreEvent.MoreWrongWord())
        // Observers are tied to this activity's lifecycle, so they are registered once here rather
        // than inside composition.
        initObserve()
        // A missing or wrongly typed OPEN_REVIEW_FROM extra throws here, so every caller must go
        // through one of the createIntent overloads. WORD_SEQUENCE stays optional.
        val openFromPage: OpenReviewFrom = intent.getSerializableExtra(
            OPEN_REVIEW_FROM
        ) as? OpenReviewFrom
            ?: throw IllegalAccessException("missing arguments")

        // This `when` is used as a value, so adding an OpenReviewFrom entry will not compile until
        // both this mapping and the learn-start mapping below handle it.
        val enter: WrongWordEvent.WrongNoteEnter = when (openFromPage){
            OpenReviewFrom.Grade -> WrongWordEvent.WrongNoteEnter.Rank
            OpenReviewFrom.More -> WrongWordEvent.WrongNoteEnter.More
            OpenReviewFrom.Heart -> WrongWordEvent.WrongNoteEnter.Heart
            OpenReviewFrom.Main -> WrongWordEvent.WrongNoteEnter.Main
        }
        appUserLogger.logAndTriggerPurchaseEvent(enter)

        setContent {
            ToastEnglishTheme {
                val wrongWordState = viewModel.wrongWord.collectAsState()
                val wrongFirstSecondState = viewModel.wrongFirstSecond.collectAsState()
                val wrongThirdUpState = viewModel.wrongThirdUp.collectAsState()
                val isEditState = viewModel.isEdit.collectAsState()
                val screenState = viewModel.screenState.collectAsState()
                val descriptionShowFromState = viewModel.descriptionShowFrom.collectAsState()
                // The initial value is true, so a tap on start before the flow emits shows the
                // explanation dialog first.
                val isShowWrongWordTipState = viewModel.isShowWrongWordTip.collectAsState(true)
                // With half-expanded skipped, show() opens the range sheet fully in one step.
                val sheetState = rememberModalBottomSheetState(
                    initialValue = ModalBottomSheetValue.Hidden,
                    skipHalfExpanded = true
                )
                val coroutineScope = rememberCoroutineScope()
                // This is shared by the range sheet, the direct start and the explanation dialog.
                // The range only picks which words are quizzed.
                val onClickTestObtainQuiz: (WrongWordTestRange) -> Unit = {
                    AnalyticsEventController.logPageViewed(MoreEvent.MoreWrongWordChinese())
                    val wordList = when (it) {
                        WrongWordTestRange.All -> {

                                appUserLogger.logAndTriggerPurchaseEvent(WrongWordEvent.WrongNoteTestChoice.All)

                            wrongWordState.value
                        }

                        WrongWordTestRange.ThreeUp -> {

                            appUserLogger.logAndTriggerPurchaseEvent(WrongWordEvent.WrongNoteTestChoice.Three)

                            wrongThirdUpState.value
                        }

                        WrongWordTestRange.OneTwo -> {

                            appUserLogger.logAndTriggerPurchaseEvent(WrongWordEvent.WrongNoteTestChoice.One)

                            wrongFirstSecondState.value
                        }
                    }

                    val eventData = QuizEvent.TestStartClick.Wrong

                    appUserLogger.logAndTriggerPurchaseEvent(
                        eventData
                    ) {
                        // Error counts always come from the full wrong list, whatever range was
                        // chosen. If two entries share a sequence, `associate` keeps the last one.
                        val wrongWordList = wrongWordState.value.associate {
                            it.wrongWordModel.word.sequence to it.errorTimes
                        }
                        // totalCount is the size of the chosen range. For example, choosing OneTwo
                        // with 4 of 10 words gives a 4-question quiz.
                        val quiz = wordList.map { it.wrongWordModel.word }
                        ChoiceQuizActivity.startEnToCh(
                            this,
                            QuizModel(
                                quiz,
                                from = QuizModel.From.WrongReview(wrongWordList),
                                totalCount = wordList.size
                            ), true
                        )
                    }
                }

                /**
                 * 開啟 intent 指定序號的單字
                 */
                LaunchedEffect(key1 = wrongWordState.value) {
                    // The effect is keyed on the list value, so it runs again each time the list
                    // changes. A non-numeric sequence, or one not in the current list, opens
                    // nothing.
                    intent.getStringExtra(WORD_SEQUENCE)
                        ?.toIntOrNull()
                        ?.let { sequence ->
                            val word = wrongWordState.value.find { word ->
                                word.wrongWordModel.word.sequence == sequence
                            }
                            if (word != null) {
                                showSingleWordFragment(word.wrongWordModel.word)
                            }
                        }
                }

                // Any other screen state renders nothing.
                when (screenState.value) {
                    WrongWordScreenState.EmptyWrongWord -> {
                        EmptyWrongWordTipScreen(
                            onClick = {

                                appUserLogger.logAndTriggerPurchaseEvent(
                                    when(openFromPage){
                                        // More and Grade both log the same Wrong event.
                                        OpenReviewFrom.Heart -> WrongWordEvent.WrongNoteLearnStart.Heart
                                        OpenReviewFrom.Main -> WrongWordEvent.WrongNoteLearnStart.Broadcast
                                        OpenReviewFrom.More -> WrongWordEvent.WrongNoteLearnStart.Wrong
                                        OpenReviewFrom.Grade -> WrongWordEvent.WrongNoteLearnStart.Wrong
                                    }
                                )

                                MainActivity.startByTargetType(this, TargetType.ToastUnitPage)
                            }
                        )
                    }

                    WrongWordScreenState.HasWrongWord -> {
                        WrongWordListScreen(
                            isEdit = isEditState.value,
                            sheetState = sheetState,
                            wrongFirstSecond = wrongFirstSecondState.value,
                            wrongThirdUp = wrongThirdUpState.value,
                            onWordItemClick = { item -> showSingleWordFragment(item.wrongWordModel.word) },
                            onDeleteItemClick = { item -> viewModel.onCheckClick(item) },
                            onPlayerPlay = { url ->

                                appUserLogger.logAndTriggerPurchaseEvent(
                                    EnglishEvent.WordListPronounce(WordParameters.WrongNote.getParam())
                                ){
                                    setMediaPlayerSource(url)
                                }
                            },
                            onAddWordToList = { item ->
                                if (XLoginHelper.isLogin()) {
                                    // Notebook changes need a logged-in user. Otherwise only the
                                    // login dialog is shown, and the tap is not retried after
                                    // login.
                                    viewModel.saveOrRemoveWordInNotebook(item)
                                } else {
                                    LoginDialogFragment.newInstance(
                                        getString(R.string.member_login_word_notes),
                                        getString(R.string.after_member_login_prevent_notes_loss)
                                    )
                                        .show(
                                            supportFragmentManager,
                                            "LoginDialogFragment"
                                        )
                                }
                            },
                            onClickTestObtainQuiz = onClickTestObtainQuiz,
                            startTest = {
                                if (isShowWrongWordTipState.value) {
                                    // While the tip flag is on, starting a test only opens the
                                    // explanation. The test starts from the dialog's button.
                                    viewModel.setDescriptionShowFrom(
                                        DescriptionShowFrom.StartText
                                    )
                                } else {
                                    // The range sheet is offered only when both groups have words.
                                    // For example, if every word has been wrong three or more
                                    // times, the All test starts directly.
                                    if (wrongThirdUpState.value.isNotEmpty() && wrongFirstSecondState.value.isNotEmpty()) {
                                        coroutineScope.launch {
                                            sheetState.show()
                                        }
                                    } else {
                                        onClickTestObtainQuiz(WrongWordTestRange.All)
                                    }
                                }
                            },
                            backToWrongWordList = { if (isEditState.value) viewModel.setEditMode(false) else this.finish() },
                            openDescription = {
                                appUserLogger.logAndTriggerPurchaseEvent(WrongWordEvent.WrongNoteExplain())
                                viewModel.setDescriptionShowFrom(DescriptionShowFrom.Information)
                                              },
                            onEditClick = {
                                appUserLogger.logAndTriggerPurchaseEvent(WrongWordEvent.WrongWordDeleteClick())
                                viewModel.setEditMode(true)
                                          },
                            onDeleteClick = {
                                appUserLogger.logAndTriggerPurchaseEvent(WrongWordEvent.WrongWordDeleteConfirm())
                                viewModel.onDeleteClick()
                            }
                        )
                    }
                    // This shows while the view model reports it is still loading the list.
                    WrongWordScreenState.Loading -> {
                        ToastEnglishLoading()
                    }
                    else -> {

                    }
                }

                //答題說明
                descriptionShowFromState.value?.let { desFrom ->
                    WrongWordsDescriptionDialog(
                        text = getString(desFrom.buttonTextId),
                        onButtonClick = {

                            appUserLogger.logAndTriggerPurchaseEvent(WrongWordEvent.WrongNoteExplainClick())

                            if (desFrom == DescriptionShowFrom.StartText) {
                                // The tip is turned off before starting, so later starts skip the
                                // explanation.
                                viewModel.setIsShowWrongWordTip(false)
                                if (wrongThirdUpState.value.isNotEmpty() && wrongFirstSecondState.value.isNotEmpty()) {
                                    coroutineScope.launch {
                                        sheetState.show()
                                    }
                                } else {
                                    onClickTestObtainQuiz(WrongWordTestRange.All)
                                }
                            }
                            viewModel.setDescriptionShowFrom(null)
                        }
                    )
                }
            }
        }
    }

    private fun initObserve() {
        // Each time the view model emits here, edit mode is left and the cleaned-up toast is
        // shown.
        viewModel.disableEditMode.observe(this) {
            viewModel.setEditMode(false)
            showToast(this, getString(R.string.cleaned_up))
        }

        viewModel.bookmarkToast.observe(this) {
            val toastText = when (it) {
                BookmarkToast.Add -> {
                    getString(R.string.added_to_notebook)
                }
                BookmarkToast.Remove -> {

                    // Only removal is logged here. Adding to the notebook just shows a toast.
                    appUserLogger.logAndTriggerPurchaseEvent(
                        BookmarkEvent.BookmarkRemove.Wrong
                    )

                    getString(R.string.removed_notebook)
                }
                BookmarkToast.Fail -> {
                    getString(R.string.try_later)
                }
                else -> ""
            }
            // An empty text, from unhandled values, means no toast.
            if (toastText.isNotEmpty()) {
                showToast(this, toastText)
            }
        }
    }

    /**
     * The description screen gets a one-word list, so it shows only this word.
     */
    private fun showSingleWordFragment(word: Word) {
        KLog.i(TAG, "showSingleWordFragment:$word")

        val eventFrom = EventFrom.WRONG_REVIEW

        // Navigation is passed as the callback of the logging call rather than run directly.
        appUserLogger.logAndTriggerPurchaseEvent(
            EnglishEvent.WordClick(
                eventFrom.getTrackingParam()
            )
        ){
            WordDescActivity.start(
                this,
                listOf(word),
                word,
                eventFrom
            )
        }
    }

    fun setMediaPlayerSource(ttsUrl: String) {
        // setDataSource is only allowed in the Idle state, and reset() returns the player there
        // from any earlier playback.
        mediaPlayer.reset()
        mediaPlayer.setDataSource(ttsUrl)
        // Preparing asynchronously keeps the network load off the main thread. Playback starts
        // only from the prepared callback.
        mediaPlayer.prepareAsync() //非同步準備，完成後播放
        mediaPlayer.setOnPreparedListener { mp ->
            mp.start()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the lists and counts after returning from a quiz or
        // a word description.
        viewModel.initWrongWordList()
    }
}
