/*
 * Shows the wrong-word review screen, which lists words from the view model's two groups
 * (wrongFirstSecond and wrongThirdUp) and starts a choice quiz over them. On creation the activity
 * reads which page opened it and logs an entry event. It then renders a Compose tree driven by the
 * view model's state flows and switches between loading, empty and list screens. Row taps open a
 * word page, play audio, toggle the notebook or select rows for deletion. Tapping test can pass
 * through a description dialog and then a range bottom sheet before ChoiceQuizActivity starts, and
 * onResume reloads the list so returning to the screen refreshes it.
 */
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
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.review.model.WrongWord
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.color42FFFFFF
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFF563C1C
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFF969696
import com.privovio.englishwidget.ui.theme.colorFFB67EEF
import com.privovio.englishwidget.ui.theme.colorFFD0D0D0
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFF1D4A1
import com.privovio.englishwidget.ui.theme.colorFFF1F1F1
import com.privovio.englishwidget.ui.theme.colorFFF5F5F5

/**
 * Hosts the review screen: the view model owns the word lists, edit mode and dialog state, while
 * the activity turns UI callbacks into tracking calls, navigation and audio playback.
 */
class ReviewWordActivity : BaseEnglishActivity() {

    /**
     * Resolved lazily through Koin on first access, which is after setContent is called in
     * onCreate.
     */
    private val viewModel: ReviewWordViewModel by inject()
    /**
     * A single player is shared by every pronunciation tap; it is reset before each new URL and
     * released in onDestroy.
     */
    private val mediaPlayer = MediaPlayer()
    private val appUserLogger: AppUserLogger by inject()

    companion object {
        // Extra key for the OpenReviewFrom value; onCreate throws if it is absent, so every launch
        // must go through one of the createIntent overloads.
        private const val OPEN_REVIEW_FROM = "OPEN_REVIEW_FROM"
        // Extra key for a word sequence stored as a String; the LaunchedEffect in onCreate parses
        // it with toIntOrNull, so a non-numeric value opens no word.
        private const val WORD_SEQUENCE = "WORD_SEQUENCE"
        private const val TAG = "ReviewWordActivity"
        // Builds an intent that, once the wrong-word list has loaded, opens the word whose
        // sequence matches wordSequence directly on top of the list.
        fun createIntent(
            context: Context,
            wordSequence: String,
            openReviewFrom: OpenReviewFrom
        ): Intent {
            // OpenReviewFrom is put as a Serializable extra and read back with
            // getSerializableExtra, so its type must stay Serializable.
            return Intent(context, ReviewWordActivity::class.java).apply {
                this.putExtra(WORD_SEQUENCE, wordSequence)
                this.putExtra(OPEN_REVIEW_FROM, openReviewFrom)
            }
        }

        // Builds an intent that opens only the list, with no word page on top.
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
        // Logged before the arguments are checked, so a page view is recorded even when the intent
        // lacks OPEN_REVIEW_FROM and the activity throws below.
        AnalyticsEventController.logPageViewed(MoreEvent.MoreWrongWord())
        // Observers are registered before the content is set; observe(this) ties them to this
        // activity's lifecycle, so they deliver only while it is started.
        initObserve()
        // A missing extra or one of another type makes the cast yield null and the activity fails
        // at creation.
        val openFromPage: OpenReviewFrom = intent.getSerializableExtra(
            OPEN_REVIEW_FROM
        ) as? OpenReviewFrom
            ?: throw IllegalAccessException("missing arguments")

        // The when is used as a value and has no else branch, so it must cover every
        // OpenReviewFrom value; adding a value means adding a branch here and in the learn-start
        // mapping below.
        val enter: WrongWordEvent.WrongNoteEnter = when (openFromPage){
            OpenReviewFrom.Grade -> WrongWordEvent.WrongNoteEnter.Rank
            OpenReviewFrom.More -> WrongWordEvent.WrongNoteEnter.More
            OpenReviewFrom.Heart -> WrongWordEvent.WrongNoteEnter.Heart
            OpenReviewFrom.Main -> WrongWordEvent.WrongNoteEnter.Main
        }
        appUserLogger.logAndTriggerPurchaseEvent(enter)

        setContent {
            ToastEnglishTheme {
                // Each collectAsState call recomposes this tree when its flow emits, so the
                // lambdas below read the latest lists through .value at click time, not at
                // composition time.
                val wrongWordState = viewModel.wrongWord.collectAsState()
                val wrongFirstSecondState = viewModel.wrongFirstSecond.collectAsState()
                val wrongThirdUpState = viewModel.wrongThirdUp.collectAsState()
                val isEditState = viewModel.isEdit.collectAsState()
                val screenState = viewModel.screenState.collectAsState()
                val descriptionShowFromState = viewModel.descriptionShowFrom.collectAsState()
                // The initial value true means that before the flow's first emission the tip is
                // treated as pending, so an early tap on test opens the description dialog.
                val isShowWrongWordTipState = viewModel.isShowWrongWordTip.collectAsState(true)
                // skipHalfExpanded keeps the range sheet either hidden or fully expanded.
                val sheetState = rememberModalBottomSheetState(
                    initialValue = ModalBottomSheetValue.Hidden,
                    skipHalfExpanded = true
                )
                // Scope bound to this composition, needed because sheetState.show() is a suspend
                // function and the click lambdas are not.
                val coroutineScope = rememberCoroutineScope()
                // Maps the chosen range to a word list (All is every wrong word, ThreeUp the
                // wrongThirdUp group, OneTwo the wrongFirstSecond group), logs the choice, then
                // starts an English-to-Chinese choice quiz over that list.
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
                        // The sequence-to-errorTimes map is built from the full wrong-word list,
                        // not the chosen range, so the quiz gets counts for every wrong word; if
                        // two entries share a sequence, associate keeps the later one.
                        val wrongWordList = wrongWordState.value.associate {
                            it.wrongWordModel.word.sequence to it.errorTimes
                        }
                        // Only the chosen range becomes the question list, and sourceWordCount is
                        // that range's size; for example, picking ThreeUp with 4 such words out of
                        // 10 gives 4 questions and a count of 4.
                        val quiz = wordList.map { it.wrongWordModel.word }
                        // The quiz is started inside the trailing lambda passed to
                        // logAndTriggerPurchaseEvent, the same pattern this file uses for audio
                        // and the word page.
                        ChoiceQuizActivity.startEnToCh(
                            this,
                            QuizModel(
                                quiz.toMutableList(),
                                from = QuizModel.From.WrongReview(wrongWordList),
                                sourceWordCount = wordList.size
                            ), true
                        )
                    }
                }

                /**
                 * 開啟 intent 指定序號的單字
                 */
                LaunchedEffect(key1 = wrongWordState.value) {
                    // Keyed on the list value, so the effect reruns on each new list; while the
                    // list is empty or lacks the word, the extra is kept and checked again on the
                    // next emission.
                    intent.getStringExtra(WORD_SEQUENCE)
                        ?.toIntOrNull()
                        ?.let { sequence ->
                            val word = wrongWordState.value.find { word ->
                                word.wrongWordModel.word.sequence == sequence
                            }
                            // The extra is removed before navigating so that later list updates,
                            // such as the reload in onResume after coming back, do not open the
                            // same word again.
                            if (word != null) {
                                intent.removeExtra(WORD_SEQUENCE)
                                showSingleWordFragment(word.wrongWordModel.word)
                            }
                        }
                }

                // Any screen state other than the three handled here renders nothing.
                when (screenState.value) {
                    // With no wrong words, the only action offered is to go learn; its tracking
                    // value depends on the page that opened this screen.
                    WrongWordScreenState.EmptyWrongWord -> {
                        EmptyWrongWordTipScreen(
                            onClick = {

                                appUserLogger.logAndTriggerPurchaseEvent(
                                    when(openFromPage){
                                        // Heart maps to Heart, Main to Broadcast, and both More
                                        // and Grade map to Wrong.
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

                    // The list screen receives both groups separately; its toolbar and bottom bar
                    // change with isEdit.
                    WrongWordScreenState.HasWrongWord -> {
                        WrongWordListScreen(
                            isEdit = isEditState.value,
                            sheetState = sheetState,
                            firstSecondWrongList = wrongFirstSecondState.value,
                            thirdUpWrongList = wrongThirdUpState.value,
                            onWordClick = { item -> showSingleWordFragment(item.wrongWordModel.word) },
                            onWrongWordCheckClick = { item -> viewModel.onCheckClick(item) },
                            onVoiceClick = { url ->

                                appUserLogger.logAndTriggerPurchaseEvent(
                                    EnglishEvent.WordListPronounce(WordParameters.WrongNote.param)
                                ){
                                    // Playback starts only inside the tracking call's trailing
                                    // lambda, as the quiz start does.
                                    setMediaPlayerSource(url)
                                }
                            },
                            onNoteClick = { item ->
                                if (XLoginHelper.isLogin()) {
                                    // The view model decides between adding and removing; the
                                    // result comes back through bookmarkToast in initObserve.
                                    viewModel.saveOrRemoveWordInNotebook(item)
                                } else {
                                    // Without a login, notebook changes are not attempted; a login
                                    // dialog is shown instead, keyed by the tag
                                    // "LoginDialogFragment".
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
                            onTestRangeClick = onClickTestObtainQuiz,
                            onTestClick = {
                                if (isShowWrongWordTipState.value) {
                                    // While the tip flag is set, the first tap only opens the
                                    // description dialog; the test flow continues when that dialog
                                    // is dismissed.
                                    viewModel.setDescriptionShowFrom(
                                        DescriptionShowFrom.StartText
                                    )
                                } else {
                                    // The range sheet is offered only when both groups have words;
                                    // otherwise every range would give the same list. For example,
                                    // 3 words in wrongThirdUp and none in wrongFirstSecond skip
                                    // the sheet and quiz all 3.
                                    if (wrongThirdUpState.value.isNotEmpty() && wrongFirstSecondState.value.isNotEmpty()) {
                                        coroutineScope.launch {
                                            sheetState.show()
                                        }
                                    } else {
                                        // One group is empty here, so All equals the other group.
                                        onClickTestObtainQuiz(WrongWordTestRange.All)
                                    }
                                }
                            },
                            onBackClick = { if (isEditState.value) viewModel.setEditMode(false) else this.finish() },
                            onInformationClick = {
                                appUserLogger.logAndTriggerPurchaseEvent(WrongWordEvent.WrongNoteExplain())
                                viewModel.setDescriptionShowFrom(DescriptionShowFrom.Information)
                                              },
                            onDeleteClick = {
                                appUserLogger.logAndTriggerPurchaseEvent(WrongWordEvent.WrongWordDeleteClick())
                                viewModel.setEditMode(true)
                                          },
                            onConfirmDeleteClick = {
                                appUserLogger.logAndTriggerPurchaseEvent(WrongWordEvent.WrongWordDeleteConfirm())
                                viewModel.onDeleteClick()
                            }
                        )
                    }
                    // Shows a loading indicator until the view model reports which of the other
                    // states applies.
                    WrongWordScreenState.Loading -> {
                        ToastEnglishLoading()
                    }
                    else -> {

                    }
                }

                //答題說明
                descriptionShowFromState.value?.let { desFrom ->
                    WrongWordsDescriptionDialog(
                        buttonText = getString(desFrom.buttonTextId),
                        dismissDialog = {

                            appUserLogger.logAndTriggerPurchaseEvent(WrongWordEvent.WrongNoteExplainClick())

                            if (desFrom == DescriptionShowFrom.StartText) {
                                // Only the dialog opened from the test button clears the tip flag
                                // and continues to the test; dismissal from the information icon
                                // just closes it. Because the dialog's onDismissRequest uses the
                                // same lambda, closing it with back or an outside tap also
                                // continues to the test.
                                viewModel.setIsShowWrongWordTip(false)
                                // Same choice as onTestClick: the sheet when both groups are
                                // non-empty, otherwise a quiz over all wrong words.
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

    /**
     * Turns one-off view model events into UI feedback; called once from onCreate before the
     * content is set.
     */
    private fun initObserve() {
        // Fires after deletion: leaves edit mode, which restores the bottom bar and item actions,
        // and shows a cleaned-up toast.
        viewModel.disableEditMode.observe(this) {
            viewModel.setEditMode(false)
            showToast(getString(R.string.cleaned_up))
        }

        // Maps each bookmark result to a toast string; only a removal is also logged as a tracking
        // event.
        viewModel.bookmarkToast.observe(this) {
            val toastText = when (it) {
                BookmarkToast.Add -> {
                    getString(R.string.added_to_notebook)
                }
                BookmarkToast.Remove -> {

                    appUserLogger.logAndTriggerPurchaseEvent(
                        BookmarkEvent.BookmarkRemove.Wrong
                    )

                    getString(R.string.removed_notebook)
                }
                // Fail covers an add or remove that did not complete and asks the user to try
                // later.
                BookmarkToast.Fail -> {
                    getString(R.string.try_later)
                }
                else -> ""
            }
            // Values matched only by else map to an empty string, which shows no toast.
            if (toastText.isNotEmpty()) {
                showToast(toastText)
            }
        }
    }

    /**
     * Opens WordDescActivity with a one-word list holding only the tapped word; both the list-row
     * tap and the sequence from the intent go through here.
     */
    private fun showSingleWordFragment(word: Word) {
        KLog.i(TAG, "showSingleWordFragment:$word")

        // The same EventFrom is used for the tracking parameter and passed on to WordDescActivity.
        val eventFrom = EventFrom.WRONG_REVIEW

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

    /**
     * Plays a pronunciation URL on the shared player; reset returns it to the idle state, so a new
     * source can be set whether the last clip ended, is playing or is still preparing.
     */
    fun setMediaPlayerSource(ttsUrl: String) {
        mediaPlayer.reset()
        mediaPlayer.setDataSource(ttsUrl)
        // Preparing asynchronously keeps network loading off the main thread; the listener starts
        // playback once the player is ready.
        mediaPlayer.prepareAsync() //非同步準備，完成後播放
        mediaPlayer.setOnPreparedListener { mp ->
            mp.start()
        }
    }

    /**
     * Reloads the list on every resume, including the first, so deletions, quiz results and
     * notebook changes made on other screens show up when returning.
     */
    override fun onResume() {
        super.onResume()
        viewModel.initWrongWordList()
    }

    /**
     * The player is released before super.onDestroy, and setMediaPlayerSource must not be called
     * after this point.
     */
    override fun onDestroy() {
        mediaPlayer.release()
        super.onDestroy()
    }
}

/**
 * Draws one wrong-word row; in edit mode the row tap is disabled, the translation line is hidden
 * and a checkbox replaces the notebook and audio icons.
 */
@Composable
internal fun WrongWordItem(
    word: WrongWord,
    onWordClick: () -> Unit,
    onWrongWordCheckClick: () -> Unit,
    onVoiceClick:() -> Unit,
    onNoteClick:()-> Unit,
) {
    val wordInfo = word.wrongWordModel.word
    // clickable is disabled in edit mode so that tapping a row while selecting words does not open
    // the word page.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = !word.isEditMode, onClick = onWordClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The text column takes 0.7 of the row width and the action area the remaining 0.3.
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp, vertical = 11.dp)
                .weight(0.7f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = wordInfo.text,
                modifier = Modifier.padding(bottom = 5.dp),
                color = if (word.isEditMode) colorFF896335 else colorFF555555,
                fontSize = getNonScaledSp(17),
                fontWeight = FontWeight.W500,
                fontFamily = boldFontFamily
            )
            // The type and translations line is shown only outside edit mode, joined by two
            // spaces.
            if (!word.isEditMode){
                Text(
                    text = wordInfo.type + "  " + wordInfo.translations,
                    color = colorFF969696,
                    fontSize = getNonScaledSp(15),
                    fontWeight = FontWeight.W400,
                    fontFamily = boldFontFamily
                )
            }
        }

        Row(
            modifier = Modifier
                .padding(15.dp)
                .weight(0.3f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // The checkbox reflects word.isSelected but does not keep its own state; a tap only
            // calls onWrongWordCheckClick, so the shown state changes only once the view model
            // updates the item.
            if (word.isEditMode){
                Checkbox(
                    checked = word.isSelected,
                    onCheckedChange = { onWrongWordCheckClick() },
                    colors = CheckboxDefaults.colors(
                        checkedColor = colorFFF1D4A1,
                        uncheckedColor = colorFFF1D4A1,
                        checkmarkColor = colorFF896335
                    )
                )
            } else{
                // The star icon reflects whether the word is in the notebook, and tapping it calls
                // onNoteClick, which checks login in the activity.
                Image(
                    painter = painterResource(
                        id =
                        if (wordInfo.isInNotebook){
                            R.drawable.ic_group_star_selected
                        } else {
                            R.drawable.ic_group_star
                        }),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .size(30.dp)
                        .clickable(onClick = onNoteClick)
                )

                Image(
                    painter = painterResource(id = R.drawable.ic_volume),
                    contentDescription = null,
                    modifier = Modifier
                        .size(30.dp)
                        .clickable(onClick = onVoiceClick)
                )
            }
        }
    }
}

/**
 * Draws a full-width section header whose text and color are supplied by the caller.
 */
@Composable
internal fun WrongWordListHeaderItem(
    wrongCountText: String,
    wrongCountColor: Color
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorFFF1F1F1),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = wrongCountText,
            color = wrongCountColor,
            modifier = Modifier.padding(
                horizontal = 25.dp,
                vertical = 5.dp
            ),
            fontSize = getNonScaledSp(17),
            fontWeight = FontWeight.W700,
            fontFamily = boldFontFamily
        )
    }
}

/**
 * Lays out the list screen: the toolbar on top, the wrong-word list, and outside edit mode a 100
 * dp test bar pinned to the bottom.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun WrongWordListScreen(
    isEdit: Boolean,
    sheetState: ModalBottomSheetState,
    firstSecondWrongList: List<WrongWord>,
    thirdUpWrongList: List<WrongWord>,
    onWordClick: (WrongWord) -> Unit,
    onWrongWordCheckClick: (WrongWord) -> Unit,
    onVoiceClick: (String) -> Unit,
    onNoteClick: (WrongWord) -> Unit,
    onTestRangeClick: (WrongWordTestRange) -> Unit,
    onTestClick: () -> Unit,
    onBackClick: () -> Unit,
    onInformationClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onConfirmDeleteClick: () -> Unit,
) {
    val scrollState = rememberLazyListState()
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            WrongWordToolBar(
                isEdit,
                onBackClick,
                onInformationClick,
                onDeleteClick,
                onConfirmDeleteClick
            )
        },
        content = { scaffoldPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(scaffoldPadding)
            ) {
                // The 100 dp bottom padding outside edit mode matches the 100 dp height of the
                // test bar, so the last rows can scroll above it; in edit mode the bar is gone and
                // the padding drops to 0.
                LazyColumn(modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = if (isEdit) 0.dp else 100.dp),
                    state = scrollState,
                    content = WrongWordListBuilder(
                        isEdit,
                        thirdUpWrongList,
                        firstSecondWrongList,
                        onWordClick,
                        onWrongWordCheckClick,
                        onVoiceClick,
                        onNoteClick
                    )
                )
                // The test bar and its range sheet exist only outside edit mode, so a test cannot
                // be started while rows are being selected.
                if (!isEdit){
                    ChooseReviewTestScreen(
                        sheetState = sheetState,
                        modifier = Modifier.align(Alignment.BottomCenter),
                        onTestRangeClick = onTestRangeClick,
                        onTestClick = onTestClick
                    )
                }
            }
        }
    )
}

/**
 * Centred placeholder shown when there are no wrong words, with a single button whose action the
 * caller supplies.
 */
@Composable
internal fun EmptyWrongWordTipScreen(
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ){
        val colors = ButtonDefaults.textButtonColors(
            backgroundColor = colorFFDDAF78,
            contentColor = Color.White
        )
        val shape =  RoundedCornerShape(61.dp)

        // The image is drawn at 0.3 alpha as a faded background hint above the message.
        Image(
            painter = painterResource(R.drawable.collection_tip_item),
            contentDescription = null,
            modifier = Modifier.alpha(0.3f)
        )
        Text(
            text = getString(R.string.no_words_learned),
            color = colorFFD0D0D0,
            modifier = Modifier.padding(top = 20.dp, bottom = 55.dp),
            fontSize = getNonScaledSp(15),
            fontWeight = FontWeight.W900,
            fontFamily = boldFontFamily
        )
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 50.dp),
            onClick = onClick,
            content = emptyTipButtonContent(),
            shape = shape,
            colors = colors,
        )
    }
}

/**
 * Wraps the bottom test bar in a modal bottom sheet that lists one button per test range; the
 * caller's sheetState decides when the sheet is shown.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ChooseReviewTestScreen(
    sheetState: ModalBottomSheetState,
    modifier: Modifier,
    onTestRangeClick: (WrongWordTestRange) -> Unit,
    onTestClick: () -> Unit
) {
    ModalBottomSheetLayout(
        sheetContent = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = getString(R.string.select_review_range) ,
                    modifier = Modifier.padding(
                        top = 35.dp,
                        bottom = 14.dp
                    ),
                    color = colorFF563C1C,
                    fontSize = getNonScaledSp(21),
                    fontWeight = FontWeight.W700,
                    fontFamily = boldFontFamily
                )
                Text(
                    text = getString(R.string.twenty_random_questions),
                    modifier = Modifier.padding(
                        bottom = 24.dp
                    ),
                    color = colorFFDDAF78,
                    fontSize = getNonScaledSp(18),
                    fontWeight = FontWeight.W700,
                    fontFamily = boldFontFamily
                )

                // One button per WrongWordTestRange value, in the enum's declaration order, so a
                // new range automatically gets a button.
                WrongWordTestRange.values().forEach {
                    val shape =  RoundedCornerShape(30.dp)
                    val colors = ButtonDefaults.textButtonColors(
                        backgroundColor = colorFFDDAF78,
                        contentColor = Color.White
                    )
                    // Each button reports its own range to onTestRangeClick; the sheet is not
                    // hidden here.
                    Button(
                        onClick = { onTestRangeClick(it) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 50.dp,
                                end = 50.dp,
                                bottom = 25.dp
                            ),
                        shape = shape,
                        content = testRangeButtonContent(it),
                        colors = colors
                    )
                }
            }
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(
            topStart = 36.dp,
            topEnd = 36.dp
        ),
        content = {
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .background(colorFFF5F5F5),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                val colors = ButtonDefaults.textButtonColors(
                    backgroundColor = colorFFDDAF78,
                    contentColor = Color.White
                )
                val shape =  RoundedCornerShape(30.dp)
                // The test button only calls onTestClick; whether the dialog, the sheet or a quiz
                // follows is decided in the activity.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    onClick = onTestClick,
                    content = startReviewButtonContent(),
                    shape = shape,
                    colors = colors
                )
            }
        }
    )
}

/**
 * Top bar with a back icon, a title that changes with edit mode, and either information and trash
 * icons or a confirm-delete button.
 */
@Composable
private fun WrongWordToolBar(
    isEdit: Boolean,
    onBackClick: () -> Unit,
    onInformationClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onConfirmDeleteClick: () -> Unit,
) {
    TopAppBar(modifier = Modifier.fillMaxWidth(),
        backgroundColor = colorFFDDAF78,
        contentColor = Color.White
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {

            Row(
                modifier = Modifier.weight(0.25f),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // clip comes before clickable so the touch ripple is circular, and the inner 5 dp
                // padding insets the icon within that circle.
                Image(painter = painterResource(
                    R.drawable.ic_white_back
                ),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .size(30.dp)
                        .clip(CircleShape)
                        .clickable(onClick = onBackClick)
                        .padding(5.dp)
                )
            }
            // The title shows the cleanup text while editing and the reviewer title otherwise.
            Text(
                text = getString(if (isEdit) R.string.vocabulary_cleanup else R.string.wrong_word_reviewer),
                modifier = Modifier
                    .padding(5.dp)
                    .weight(0.55f),
                color = Color.White,
                textAlign = TextAlign.Center,
                fontSize = getNonScaledSp(21),
                fontWeight = FontWeight.W700,
                fontFamily = boldFontFamily
            )
            // In edit mode the confirm button replaces the information and trash icons; back then
            // leaves edit mode instead of closing the activity.
            if (isEdit){
                val colors = ButtonDefaults.textButtonColors(
                    backgroundColor = color42FFFFFF,
                    contentColor = Color.White
                )
                val shape =  RoundedCornerShape(15.5.dp)
                Button(modifier = Modifier
                    .padding(end = 20.dp)
                    .weight(0.25f),
                    onClick = onConfirmDeleteClick,
                    content = confirmDeleteButtonContent(),
                    shape = shape,
                    colors = colors,
                    contentPadding = PaddingValues(0.dp),
                )
            } else {
                Row(
                    modifier = Modifier.weight(0.25f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceAround
                ) {
                    Image(painter = painterResource(
                        R.drawable.ic_information
                    ), contentDescription = null,
                        modifier = Modifier
                            .clickable(onClick = onInformationClick)
                    )
                    // The trash icon only enters edit mode; deletion happens when the confirm
                    // button is pressed.
                    Image(painter = painterResource(
                        R.drawable.ic_trash
                    ), contentDescription = null,
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .clickable(onClick = onDeleteClick)
                    )
                }
            }

        }
    }
}

/**
 * Explains how the wrong-word review works; the button, the back key and an outside tap all call
 * dismissDialog, so the caller treats every way of closing it the same.
 */
@Composable
internal fun WrongWordsDescriptionDialog(
    buttonText: String,
    dismissDialog: () -> Unit,
) {
    Dialog(onDismissRequest = dismissDialog ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(18.dp))
                .background(Color.White)
                .padding(13.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val shape =  RoundedCornerShape(30.dp)
            val buttonTextColors = ButtonDefaults.textButtonColors(
                backgroundColor = colorFFDDAF78,
                contentColor = Color.White
            )
            Text(
                text = getString(R.string.wrong_word_review_instructions),
                modifier = Modifier.padding(
                    top = 30.dp,
                    bottom = 20.dp
                ),
                fontSize = getNonScaledSp(25),
                fontWeight = FontWeight.W700,
                fontFamily = boldFontFamily,
                color = colorFFB67EEF
            )

            // The explanation is three parts: plain text, a highlighted middle part, then a new
            // line with the final sentence.
            Text(
                text = buildAnnotatedString {
                    append(getString(R.string.review_discovery_toast))
                    withStyle(SpanStyle(color = colorFFB67EEF)) {
                        append(getString(R.string.cumulative_answer_status))
                    }
                    append(
                        "\n" + getString(R.string.incorrect_words_removed)
                    )
                },
                modifier = Modifier.padding(bottom = 10.dp),
                fontSize = getNonScaledSp(17),
                fontWeight = FontWeight.W500,
                fontFamily = boldFontFamily,
                textAlign = TextAlign.Center,
                color = colorFF555555
            )
            Image(painter = painterResource(
                R.drawable.hi_toast),
                contentDescription = null,
            )
            // buttonText comes from the DescriptionShowFrom value, so the same dialog serves both
            // the information icon and the first test tap.
            Button(
                onClick = dismissDialog,
                shape = shape,
                colors = buttonTextColors,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 35.dp,
                        end = 35.dp,
                        bottom = 25.dp
                    )
                    .align(Alignment.CenterHorizontally)
                ,
                content = wrongWordsButtonContent(buttonText)
            )
        }
    }
}

/**
 * Design-time preview of the list screen with empty lists, a hidden sheet and no-op callbacks.
 */
@OptIn(ExperimentalMaterialApi::class)
@Preview(showSystemUi = false, showBackground = true)
@Composable
private fun PreviewReviewWordScreen(){
    WrongWordListScreen(
        isEdit = false,
        sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden),
        firstSecondWrongList = listOf(),
        thirdUpWrongList = listOf(),
        onWordClick = previewOnWordClick,
        onWrongWordCheckClick = previewOnWrongWordCheckClick,
        onVoiceClick = previewOnVoiceClick,
        onNoteClick = previewOnNoteClick,
        onTestRangeClick = previewOnTestRangeClick,
        onTestClick = previewOnTestClick,
        onBackClick = previewOnBackClick,
        onInformationClick = previewOnInformationClick,
        onDeleteClick = previewOnDeleteClick,
        onConfirmDeleteClick = previewOnConfirmDeleteClick,
    )
}

/**
 * No-op callbacks used only by the preview above.
 */
private val previewOnWordClick: (WrongWord) -> Unit = {}
private val previewOnWrongWordCheckClick: (WrongWord) -> Unit = {}
private val previewOnVoiceClick: (String) -> Unit = {}
private val previewOnNoteClick: (WrongWord) -> Unit = {}
private val previewOnTestRangeClick: (WrongWordTestRange) -> Unit = {}

private val previewOnTestClick: () -> Unit = {}
private val previewOnBackClick: () -> Unit = {}
private val previewOnInformationClick: () -> Unit = {}
private val previewOnDeleteClick: () -> Unit = {}
private val previewOnConfirmDeleteClick: () -> Unit = {}
