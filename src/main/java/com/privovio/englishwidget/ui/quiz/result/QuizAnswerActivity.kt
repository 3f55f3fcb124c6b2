/*
 * Shows the result screen after a quiz and lets the user review, hear and bookmark each answered
 * word. onCreate reads a QuizResultModel from the launching intent and hands it to
 * QuizAnswerViewModel.processRecord. The view model then publishes a score pair, the answered-word
 * list, bookmark toasts and a note-review source, and this activity renders each one as it
 * arrives. The quiz source, QuizModel.From, decides which result card is visible, which EventFrom
 * is logged, and which point reason RateViewModel awards on full marks. The back button does not
 * finish the screen directly: RateViewModel decides, and the activity closes only when its back
 * signal fires.
 */
package com.privovio.englishwidget.ui.quiz.result

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.ActivityQuizAnswerBinding
import com.privovio.englishwidget.databinding.ItemCollectionQuizResultRetryBinding
import com.privovio.englishwidget.databinding.ItemCollectionReviewQuizResultBinding
import com.privovio.englishwidget.databinding.ItemReviewQuizResultBinding
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.model.achievement.CollectionVersionType
import com.privovio.englishwidget.model.notebook.BookmarkToast
import com.privovio.englishwidget.model.quiz.QuizModel
import com.privovio.englishwidget.model.quiz.QuizResultModel
import com.privovio.englishwidget.model.quiz.QuizResultModel.QuizKind
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.EventFrom
import com.privovio.englishwidget.tracking.event.BookmarkEvent
import com.privovio.englishwidget.tracking.event.EnglishEvent
import com.privovio.englishwidget.tracking.event.RankEvent
import com.privovio.englishwidget.tracking.event.WrongWordEvent
import com.privovio.englishwidget.ui.collection.result.ResultWord
import com.privovio.englishwidget.ui.description.WordDescActivity
import com.privovio.englishwidget.ui.point.PointReasonType
import com.privovio.englishwidget.ui.quiz.result.adapter.AnswerWordAdapter
import com.privovio.englishwidget.ui.quiz.result.wrongWordItem.WrongWordReviewResultDialog
import com.privovio.englishwidget.ui.rate.CheckRateUpScreen
import com.privovio.englishwidget.ui.rate.RateViewModel
import com.privovio.englishwidget.ui.review.ReviewResultActivity
import com.privovio.englishwidget.ui.review.model.NoteFrom
import com.privovio.englishwidget.ui.share.AddErrorWordToast
import com.privovio.englishwidget.ui.share.ShowWordWidgetDialog
import com.privovio.englishwidget.utils.TextToSpeechUtils
import com.privovio.englishwidget.view.dialog.ChefAnimDialogFragment
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment
import com.socks.library.KLog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * 答對答錯顯示頁面
 */
class QuizAnswerActivity : BaseEnglishActivity() {

    /**
     * Inflated in onCreate before initView, initObserve or the Compose content touch any view,
     * because all of them read from it.
     */
    private lateinit var binding: ActivityQuizAnswerBinding
    /**
     * Assigned from the intent extra in onCreate. The adapter callbacks and observers read it
     * later, so it must be set before initView and initObserve run.
     */
    private lateinit var quizResultModel: QuizResultModel

    /**
     * Created in onCreate and released in onDestroy. It is used only when a word has no usable
     * ttsUrl.
     */
    private var tts: TextToSpeechUtils? = null

    /**
     * 發音物件
     */
    private val mediaPlayer: MediaPlayer = MediaPlayer()

    /**
     * 題本答案顯示Adapter
     */
    private val answerWordAdapter by lazy {
        // Created lazily on first access, which is the ConcatAdapter setup in initView. Word taps
        // open the detail screen, voice taps log an event and play audio, and note taps toggle the
        // notebook or ask the user to log in.
        AnswerWordAdapter(
            onWordClick = {
                showSingleWordFragment(it)
            },
            onVoiceClick = {
                val from = when (quizResultModel.quizModel.from) {
                    is QuizModel.From.Collection -> {
                        // A Collection source maps to TOAST when its item's version type is
                        // PokedexCollection and to MAP for any other version type, matching the
                        // mapping in showSingleWordFragment.
                        val quizFrom = quizResultModel.quizModel.from as? QuizModel.From.Collection
                        val versionType = quizFrom?.collectionItemModel?.versionType
                        if (versionType == CollectionVersionType.PokedexCollection) EventFrom.TOAST else EventFrom.MAP
                    }
                    is QuizModel.From.CollectionReview -> EventFrom.REVIEW_TEST_END
                    is QuizModel.From.MyBook -> EventFrom.MYWORD
                    is QuizModel.From.WordBook -> EventFrom.WORDBOOK
                    is QuizModel.From.WrongReview -> EventFrom.WRONG_REVIEW
                }
                appUserLogger.logAndTriggerPurchaseEvent(EnglishEvent.WordListPronounce(param = from.trackingParam)) {
                    // Playback runs inside the logging callback. A non-blank ttsUrl is streamed
                    // through mediaPlayer; a null or blank one falls back to speaking the word's
                    // text with TTS.
                    if (it.ttsUrl.isNullOrBlank().not()) {
                        setMediaPlayerSource(it.ttsUrl!!)
                    } else {
                        tts?.play(it.text)
                    }
                }
            },
            onNoteClick = {
                if (XLoginHelper.isLogin()) {
                    // The add-or-remove outcome comes back through viewModel.bookmarkToast, which
                    // the observer in initObserve turns into a toast.
                    viewModel.saveOrRemoveWordInNotebook(it)
                } else {
                    // Guests are shown a login prompt instead, and the word is not saved.
                    LoginDialogFragment.newInstance(
                        title = getString(R.string.member_login_word_notes),
                        message = getString(R.string.after_member_login_prevent_notes_loss)
                    ).show(supportFragmentManager, "LoginDialogFragment")
                }
            }
        )
    }
    /**
     * The three Koin dependencies are resolved lazily, the first time each property is read.
     */
    private val appUserLogger: AppUserLogger by inject()
    private val rateViewModel by inject<RateViewModel>()
    private val viewModel by inject<QuizAnswerViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuizAnswerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Fails fast when the extra is absent, so callers should launch through start(), which
        // always puts the model under EXTRA_RESULT_MODEL.
        quizResultModel =
            intent.getParcelableExtra(EXTRA_RESULT_MODEL) ?: throw IllegalArgumentException(
                "missing argument."
            )
        tts = TextToSpeechUtils(this)
        initView(quizResultModel)
        initObserve()
        // Runs after initObserve has attached the score, reviewData and bookmarkToast observers.
        // These observers are what turn the processed record into visible results.
        viewModel.processRecord(quizResultModel)
        initComposeView()
    }

    /**
     * Hosts the Compose overlays on top of the View layout: the wrong-note logging, the word
     * widget dialog, the add-wrong-words toast, the review-result dialog and the rating screen.
     */
    private fun initComposeView() {
        binding.composeView.setContent {
            val zeroWrongList by viewModel.isZeroWrongList.collectAsState()
            val frequencyWrongList by viewModel.wrongFrequentlyList.collectAsState()
            val noteFrom by viewModel.noteFrom.collectAsState()
            // Keyed on noteFrom, so the event is logged once for each new non-null value.
            // WrongFrequently logs the "wrong" event and every other source logs the "right" one.
            LaunchedEffect(noteFrom) {
                noteFrom?.let { from ->
                    if (from == NoteFrom.WrongFrequently) {
                        appUserLogger.logAndTriggerPurchaseEvent(WrongWordEvent.WrongNoteWrong())
                    } else {
                        appUserLogger.logAndTriggerPurchaseEvent(WrongWordEvent.WrongNoteWright())
                    }
                }
            }
            ShowWordWidgetDialog()

            // Remembered across recompositions and rewritten each time reviewData emits, so the
            // toast below always reflects the latest list.
            val errorWords = remember { mutableStateOf<List<ResultWord>>(emptyList()) }
            //只保留答錯的單字
            val onReviewData: (List<ResultWord>) -> Unit = remember(errorWords) {
                { resultWord ->
                    errorWords.value = resultWord.filterNot { word -> word.isAnswerCorrect }
                }
            }
            viewModel.reviewData.observe(this, Observer(onReviewData))
            // The toast appears only when at least one answer was wrong. Its action bookmarks each
            // of those words, passing true as the second argument, whereas the adapter's note tap
            // uses the one-argument call.
            if (errorWords.value.isNotEmpty()) {
                AddErrorWordToast {
                    errorWords.value.forEach {
                        viewModel.saveOrRemoveWordInNotebook(it, true)
                    }
                }
            }

            // The dialog exists only while noteFrom is non-null. Clearing it at the end of the
            // click handler removes the dialog on the next recomposition.
            noteFrom?.let {
                WrongWordReviewResultDialog(noteFrom = it) {
                    if (noteFrom == NoteFrom.WrongFrequently) {
                        appUserLogger.logAndTriggerPurchaseEvent(WrongWordEvent.WrongNoteWrongClick())
                    } else {
                        appUserLogger.logAndTriggerPurchaseEvent(WrongWordEvent.WrongNoteWrightClick())
                    }
                    // AlreadyKnow opens the review screen with the zero-wrong list; any other
                    // NoteFrom uses the frequently-wrong list.
                    val wordList =
                        if (noteFrom is NoteFrom.AlreadyKnow) zeroWrongList.map { it.toWord() } else frequencyWrongList.map { it.toWord() }
                    startActivity(
                        ReviewResultActivity.createIntent(
                            this,
                            it,
                            wordList.toTypedArray()
                        )
                    )
                    // Resetting to null hides the dialog. It also lets a later identical value
                    // re-trigger both the dialog and the LaunchedEffect logging.
                    viewModel.setNoteFrom(null)
                }
            }

            // 評分
            CheckRateUpScreen(model = rateViewModel) {
            }
        }
    }

    private fun initView(quizResultModel: QuizResultModel) {
        // Back asks RateViewModel whether to show the rating prompt, mapping WrongReview to Wrong,
        // both collection sources to Toast and the rest to Note. The actual finish() comes from
        // the rateViewModel.back observer.
        binding.backImageView.setOnClickListener {
            //確認是否要顯示評分
            rateViewModel.checkShowRateUp(
                from = when (quizResultModel.quizModel.from) {
                    is QuizModel.From.WrongReview -> RankEvent.RankUpgradePopup.From.Wrong
                    is QuizModel.From.Collection,
                    is QuizModel.From.CollectionReview -> RankEvent.RankUpgradePopup.From.Toast
                    else -> RankEvent.RankUpgradePopup.From.Note
                }
            )
        }
        //確認顯示問答模式
        binding.titleTextView.text = when (quizResultModel.quizKind) {
            // The when is exhaustive over QuizKind, so a new kind must be given a title here
            // before this compiles.
            QuizKind.ChToEnChoice -> {
                getString(R.string.chinese_to_english_mcq)
            }
            QuizKind.EnToChChoice -> {
                getString(R.string.english_to_chinese_mcq)
            }
            QuizKind.Spelling -> {
                getString(R.string.spelling_quiz)
            }
            QuizKind.Listener -> {
                getString(R.string.listener_choice_title)
            }
        }
        //依據要顯示不同的狀態
        //顯示顯示結果狀態
        when (quizResultModel.quizModel.from) {
            is QuizModel.From.Collection -> {
                //顯示圖鑑收集
                binding.itemCollection.root.visibility = View.VISIBLE
            }
            is QuizModel.From.CollectionReview -> {
                //顯示圖鑑廚師
                binding.itemChef.root.visibility = View.VISIBLE
            }
            is QuizModel.From.MyBook -> {
                //顯示我的單字本取出複習
                binding.itemReview.root.visibility = View.VISIBLE
            }
            is QuizModel.From.WordBook -> {
                //顯示單字庫
                binding.itemReview.root.visibility = View.VISIBLE
            }
            is QuizModel.From.WrongReview -> {
                //顯示錯誤次數頁面
                binding.itemReview.root.visibility = View.VISIBLE
            }
        }


        //顯示單字題目
        binding.recyclerView.apply {
            // The answer list is wrapped in a ConcatAdapter with a single child.
            layoutManager = LinearLayoutManager(this@QuizAnswerActivity)
            adapter = ConcatAdapter(answerWordAdapter)
        }
    }

    private fun initObserve() {
        // Collected in lifecycleScope until the activity is destroyed. collectLatest drops an
        // in-progress update when a newer rate state arrives.
        lifecycleScope.launch {
            rateViewModel.rateState.collectLatest { rateState ->
                //顯示評分
                val addPoint = rateState.addPoint
                // A zero addPoint shows nothing. A Collection source never shows the label even
                // when points are added; CollectionReview uses the chef card and every other
                // source uses the review card.
                if (addPoint != 0) {
                    when (quizResultModel.quizModel.from) {
                        is QuizModel.From.Collection -> {
                            //do nothing
                        }
                        is QuizModel.From.CollectionReview -> {
                            //顯示廚師
                            binding.itemChef.textViewAddPoint.run {
                                text = String.format(
                                    getString(R.string.add_num_point),
                                    addPoint
                                )
                                visibility = View.VISIBLE
                            }
                        }
                        else -> {
                            binding.itemReview.textViewAddPoint.run {
                                text = String.format(
                                    getString(R.string.add_num_point),
                                    addPoint
                                )
                                visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }

        rateViewModel.back.observe(this) {
            finish()
        }

        // quizResult is a pair of (correct count, total count). For example, 8 of 10 arrives as
        // first = 8 and second = 10.
        viewModel.score.observe(this) { quizResult ->
            //顯示總分
            val resultDescription: QuizResult = when (quizResultModel.quizModel.from) {
                is QuizModel.From.Collection -> {
                    //顯示圖鑑收集
                    Collection(binding.itemCollection)
                }
                is QuizModel.From.CollectionReview -> {
                    //顯示圖鑑廚師
                    if (quizResult.first == quizResult.second) {
                        // In CollectionReview, full marks also pop the chef animation dialog on
                        // top of the chef card.
                        ChefAnimDialogFragment().show(
                            supportFragmentManager,
                            "ChefAnimDialogFragment"
                        )
                    }
                    Chef(binding.itemChef)
                }
                else -> {
                    //顯示單字庫取出複習
                    Review(binding.itemReview)
                }
            }
            // Points are requested only on full marks. With 10 of 10 from WordBook, addScore
            // receives DICTIONARY; with 9 of 10, nothing is requested. Any resulting points come
            // back through rateState and are shown as the "+N" label.
            if (quizResult.first == quizResult.second) {
                rateViewModel.addScore(
                    when (quizResultModel.quizModel.from) {
                        is QuizModel.From.Collection -> PointReasonType.NEW_WORD
                        is QuizModel.From.CollectionReview -> PointReasonType.COOK_HAT
                        is QuizModel.From.MyBook -> PointReasonType.REVIEW_NOTE
                        is QuizModel.From.WordBook -> PointReasonType.DICTIONARY
                        is QuizModel.From.WrongReview -> PointReasonType.WRONG_WORD
                    }
                )
            }
            // Runs for every source. For Collection the card's method is empty, so only the card's
            // visibility from initView shows.
            resultDescription.setResultDescription(
                context = this,
                score = quizResult.first,
                totalScore = quizResult.second
            )
        }

        // Each new review list replaces the adapter's contents. The Compose content observes the
        // same LiveData separately to find the wrong answers.
        viewModel.reviewData.observe(this) {
            answerWordAdapter.submitList(it)
        }

        viewModel.bookmarkToast.observe(this) {
            // Any value other than Add, Remove or Fail maps to an empty message, and the
            // isNotEmpty check below then suppresses the toast.
            val msg = when (it) {
                BookmarkToast.Add -> {
                    getString(R.string.added_to_notebook)
                }
                BookmarkToast.Remove -> {
                    // Only removal is logged as a tracking event; adding and failure only show a
                    // toast.
                    appUserLogger.logAndTriggerPurchaseEvent(BookmarkEvent.BookmarkRemove.Result)
                    getString(R.string.removed_notebook)
                }
                BookmarkToast.Fail -> {
                    getString(R.string.try_later)
                }
                else -> {
                    ""
                }
            }
            if (msg.isNotEmpty()) {
                showToast(msg)
            }
        }
    }

    /**
     * 顯示發音
     */
    private fun setMediaPlayerSource(source: String) {
        // reset returns the shared player to its idle state so setDataSource is accepted when a
        // previous clip was loaded. Playback then starts from the prepared callback once the
        // asynchronous prepare completes.
        mediaPlayer.reset()
        mediaPlayer.setDataSource(source)
        mediaPlayer.prepareAsync()
        mediaPlayer.setOnPreparedListener {
            it.start()
        }
    }

    /**
     * 顯示單字詳細
     */
    private fun showSingleWordFragment(word: Word) {
        // Reads the model from viewModel rather than the activity field. When that model is null,
        // nothing is logged and no navigation happens.
        KLog.i(TAG, "showSingleWordFragment:$word")
        val resultModel = viewModel.quizResultModel
        if (resultModel != null) {
            val from = when (resultModel.quizModel.from) {
                is QuizModel.From.Collection -> {
                    // Uses a direct cast because the is-branch has already matched Collection. As
                    // with voice clicks, PokedexCollection maps to TOAST and any other version
                    // type maps to MAP.
                    val versionType = (resultModel.quizModel.from as QuizModel.From.Collection).collectionItemModel.versionType
                    if (versionType == CollectionVersionType.PokedexCollection) EventFrom.TOAST else EventFrom.MAP
                }
                is QuizModel.From.CollectionReview -> EventFrom.REVIEW_TEST_END
                is QuizModel.From.MyBook -> EventFrom.MYWORD
                is QuizModel.From.WordBook -> EventFrom.WORDBOOK
                is QuizModel.From.WrongReview -> EventFrom.WRONG_REVIEW
            }
            // Navigation runs inside the logging callback. The detail screen receives the whole
            // quiz word list plus the tapped word, so it can page from that word.
            appUserLogger.logAndTriggerPurchaseEvent(EnglishEvent.WordClick(param = from.trackingParam)) {
                WordDescActivity.start(
                    context = this,
                    listData = resultModel.wordList,
                    currentWord = word,
                    from = from
                )
            }

        }
    }

    /**
     * Strategy for filling a source-specific result card from the score pair. Chef and Review
     * write text and styling, while Collection leaves its card unchanged.
     */
    abstract class QuizResult {
        abstract fun setResultDescription(context: Context, score: Int, totalScore: Int)
    }

    /**
     * No-op: the retry card for collection quizzes gets no score text.
     */
    class Collection(itemCollection: ItemCollectionQuizResultRetryBinding) : QuizResult() {
        override fun setResultDescription(context: Context, score: Int, totalScore: Int) {
        }
    }

    //顯示廚師
    class Chef(private val itemChef: ItemCollectionReviewQuizResultBinding) : QuizResult() {
        /**
         * Title is the test_results string followed by quiz_position formatted with score and
         * total, for example the prefix plus a "8/10"-style position.
         */
        override fun setResultDescription(context: Context, score: Int, totalScore: Int) {
            //抬頭
            itemChef.resultTitleTextview.text = context.getString(R.string.test_results) +
                    String.format(context.getString(R.string.quiz_position), score, totalScore)

            //判斷是全對或是獲得廚師
            if (score == totalScore) {
                //顯示獲得廚師
                itemChef.chefImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_chef_selected
                    )
                )
                itemChef.chefDescTextView.text = context.getString(R.string.earned_chef_badge)
                //設定對話樣式
                var spannableString = SpannableString(itemChef.resultTitleTextview.text)
                val foregroundColorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.color_7BCF7A)
                )
                // Colors the title from character offset 7 to its end. The combined title must
                // therefore be at least 7 characters long, or setSpan throws.
                spannableString.setSpan(
                    foregroundColorSpan,
                    7,
                    spannableString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                itemChef.resultTitleTextview.text = spannableString

                // The full-marks description starts with the score digits, for example "10",
                // followed by the two praise strings on separate lines, and all of it is colored
                // green.
                spannableString = SpannableString(
                    score.toString() +
                            context.getString(R.string.all_correct_good) +
                            "\n" +
                            context.getString(R.string.all_correct_review)
                )
                spannableString.setSpan(
                    foregroundColorSpan,
                    0,
                    spannableString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                itemChef.descriptionTextView.text = spannableString

            } else {
                //顯示未獲得廚師
                itemChef.chefImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_chef_unselected
                    )
                )
                // When the score is below the total, the unselected badge is shown and the
                // encouragement text embeds the score.
                itemChef.chefDescTextView.text = context.getString(R.string.chef_badge_missing)
                itemChef.descriptionTextView.text = String.format(
                    context.getString(R.string.encouraging_review_prompt),
                    score
                )
            }
        }
    }

    /**
     * Same title and full-marks styling as Chef, but with no badge image or badge text to update.
     */
    class Review(private val itemReview: ItemReviewQuizResultBinding) : QuizResult() {
        override fun setResultDescription(context: Context, score: Int, totalScore: Int) {
            //抬頭
            itemReview.resultTitleTextview.text = context.getString(R.string.test_results) +
                    String.format(context.getString(R.string.quiz_position), score, totalScore)

            //判斷是否全對
            if (score == totalScore) {
                //設定對話樣式
                var spannableString = SpannableString(itemReview.resultTitleTextview.text)
                val foregroundColorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.color_7BCF7A)
                )
                spannableString.setSpan(
                    foregroundColorSpan,
                    7,
                    spannableString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                itemReview.resultTitleTextview.text = spannableString

                spannableString = SpannableString(
                    score.toString() +
                            context.getString(R.string.all_correct_good) +
                            "\n" +
                            context.getString(R.string.all_correct_review)
                )
                spannableString.setSpan(
                    foregroundColorSpan,
                    0,
                    spannableString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                itemReview.descriptionTextView.text = spannableString
            } else {
                // For any score below the total, only the description changes; the title keeps its
                // plain, unstyled text.
                itemReview.descriptionTextView.text = String.format(
                    context.getString(R.string.encouraging_review_prompt),
                    score
                )
            }
        }
    }

    /**
     * Releases the TTS engine and the media player, which is created once per activity and reused
     * for every voice tap.
     */
    override fun onDestroy() {
        super.onDestroy()
        tts?.destroyTTS()
        mediaPlayer.release()
    }

    /**
     * EXTRA_RESULT_MODEL is the key that start() writes and onCreate reads; both must use the same
     * key.
     */
    companion object {

        /**
         * 回答資料
         */
        const val EXTRA_RESULT_MODEL = "EXTRA_RESULT_MODEL"
        private const val TAG = "QuizAnswerActivity"

        /**
         * Builds the intent with the parcelable result model. A caller outside an activity context
         * may also need a new-task flag, which this method does not add.
         */
        @JvmStatic
        fun start(context: Context, quizResultModel: QuizResultModel) {
            context.startActivity(Intent(context, QuizAnswerActivity::class.java).apply {
                putExtra(EXTRA_RESULT_MODEL, quizResultModel)
            })
        }
    }

    /**
     * Re-checks the note state on every resume, including the return from ReviewResultActivity.
     * This can set noteFrom again and so re-show the review dialog.
     */
    override fun onResume() {
        super.onResume()
        viewModel.checkNoteState()
    }
}
