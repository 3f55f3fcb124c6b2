/*
 * Shows the outcome of a battle against an AI rival and lets the player review each question's
 * word afterward. onCreate reads both scores, the rival model and the question list from the
 * extras that start() packs, reports the result, and awards points on a win. It then fills the
 * score bar and plays the win or lose effects, and registers observers before asking viewModel to
 * build the review list. viewModel.reviewData feeds both the RecyclerView adapter and the Compose
 * prompt that offers to bookmark wrong words, while rateViewModel drives the point label and the
 * exit path. Pronunciation goes through mediaPlayer or tts, and both are released in onDestroy.
 */
package com.privovio.englishwidget.ui.fight.result

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.ActivityFightResultBinding
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.extension.shortVibrate
import com.privovio.englishwidget.manager.SoundEffectManager
import com.privovio.englishwidget.model.fight.FightAIModel
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.notebook.BookmarkToast
import com.privovio.englishwidget.model.persistence.datastore.RatingShowType
import com.privovio.englishwidget.model.test.QuestionModel
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.EventFrom
import com.privovio.englishwidget.tracking.event.BattleEvent
import com.privovio.englishwidget.tracking.event.BookmarkEvent
import com.privovio.englishwidget.tracking.event.EnglishEvent
import com.privovio.englishwidget.tracking.event.RankEvent
import com.privovio.englishwidget.tracking.event.ShareEvent
import com.privovio.englishwidget.tracking.event.WordParameters
import com.privovio.englishwidget.ui.collection.result.ResultWord
import com.privovio.englishwidget.ui.description.WordDescActivity
import com.privovio.englishwidget.ui.fight.transitions.TransitionsActivity
import com.privovio.englishwidget.ui.point.PointReasonType
import com.privovio.englishwidget.ui.quiz.result.adapter.AnswerWordAdapter
import com.privovio.englishwidget.ui.rate.CheckRateUpScreen
import com.privovio.englishwidget.ui.rate.RateViewModel
import com.privovio.englishwidget.ui.share.AddErrorWordToast
import com.privovio.englishwidget.ui.share.ShowWordWidgetDialog
import com.privovio.englishwidget.utils.TextToSpeechUtils
import com.privovio.englishwidget.view.Presets
import com.privovio.englishwidget.view.dialog.RatingDialogFragment
import com.privovio.englishwidget.view.dialog.SharePopDialogFragment
import com.privovio.englishwidget.view.dialog.logindialog.LoginDialogFragment
import com.socks.library.KLog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class FightResultActivity : BaseEnglishActivity() {

    private lateinit var binding: ActivityFightResultBinding

    /**
     * Set once in onCreate and never changed after. A tie counts as a win, so 5 against 5 gives
     * true.
     */
    private var isWin: Boolean? = null

    private lateinit var questions: List<QuestionModel>
    private var tts: TextToSpeechUtils? = null
    /**
     * One player is reused for every pronunciation tap and lives until onDestroy releases it, so
     * each new clip must reset it first.
     */
    private val mediaPlayer: MediaPlayer = MediaPlayer()

    // 答題結果 item
    private val answerWordAdapter: AnswerWordAdapter by lazy {
        // Built lazily, so the adapter is first created when initView assigns it to the
        // RecyclerView. All three callbacks run on the UI thread from item clicks.
        AnswerWordAdapter(onWordClick = {
            showSingleWordFragment(it)
        }, onVoiceClick = {
            appUserLogger.logAndTriggerPurchaseEvent(EnglishEvent.WordListPronounce(
                WordParameters.BattleReview.param)) {
                // A non-blank ttsUrl is streamed through mediaPlayer. A null or blank one, for
                // example " ", falls through run and the word text is spoken by the local TTS
                // engine instead.
                it.ttsUrl?.takeIf { text -> text.isNotBlank() }?.let { urlA ->
                    setMediaPlayerSource(urlA)
                } ?: run {
                    tts?.play(it.text)
                }
            }
        }, onNoteClick = { word ->
            if (XLoginHelper.isLogin()) {
                viewModel.saveOrRemoveWordInNotebook(word)
            } else {
                LoginDialogFragment.newInstance(getString(R.string.member_login_word_notes),
                    getString(R.string.after_member_login_prevent_notes_loss)).show(
                    supportFragmentManager, "LoginDialogFragment")
            }
        })
    }
    private val viewModel: FightResultViewModel by inject()
    private val rateViewModel: RateViewModel by inject()
    private val appUserLogger: AppUserLogger by inject()

    private val soundEffectManager: SoundEffectManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFightResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 題目資料
        val myScore: Int = intent.getIntExtra(EXTRA_MY_SCORE, 0)
        val rivalScore: Int = intent.getIntExtra(EXTRA_RIVAL_SCORE, 0)
        // A missing rival model or question list throws and ends the screen at once. Launch it
        // through start() so that every extra is present.
        val fightAIModel =
            intent.getParcelableExtra<FightAIModel>(EXTRA_FIGHT_AI_MODEL) ?: throw IllegalArgumentException(
                    "missing argument.")
        // The extra comes back as an array of Parcelable, and the cast to List<QuestionModel> is
        // not checked at runtime. It holds only because start() writes
        // questionList.toTypedArray().
        @Suppress("UNCHECKED_CAST")
        questions =
            (intent.getParcelableArrayExtra(EXTRA_QUESTION_LIST)
                ?: throw IllegalArgumentException("missing argument.")).toList() as List<QuestionModel>
        // The >= comparison means equal scores take the win path both here and in initView.
        isWin = myScore >= rivalScore

        // 回報答題結果
        viewModel.reportResult(questions, fightAIModel, myScore, rivalScore)

        // 獲勝給積分
        if (isWin == true) {
            // Battle points are requested only on a win (or tie). A loss adds nothing here.
            rateViewModel.addScore(PointReasonType.BATTLE)
        }

        //朗讀功能
        tts = TextToSpeechUtils(this)

        // initView must run first so the adapter is attached before initObserve submits lists to
        // it. Observers are in place before generateQuestion is asked to produce reviewData.
        initView(myScore, rivalScore, fightAIModel)
        initObserve()

        // 生成答題解析
        viewModel.generateQuestion(questions)
        // The Compose layer sits on top of the view layout and hosts the widget dialog, the
        // error-word toast and the rate-up screen.
        initComposeView()
    }

    private fun initComposeView() {
        binding.composeView.setContent {
            ShowWordWidgetDialog()
            // Holds only the wrongly answered words. It starts empty, so no toast shows until
            // reviewData first arrives.
            val error = remember { mutableStateOf(listOf<ResultWord>()) }
            // remember keeps a single lambda instance across recompositions, so each recomposition
            // passes the same observer object to observe.
            viewModel.reviewData.observe(this@FightResultActivity,
                remember(error) { { resultWord: List<ResultWord> -> error.value = resultWord.filter { !it.isAnswerCorrect } } })
            // Shown only when at least one answer was wrong. Confirming saves every wrong word
            // with the second argument set to true.
            if (error.value.isNotEmpty()) {
                AddErrorWordToast {
                    error.value.forEach { viewModel.saveOrRemoveWordInNotebook(it, true) }
                }
            }

            CheckRateUpScreen(rateViewModel) {

            }
        }
    }

    private fun initView(myScore: Int, rivalScore: Int, fightAIModel: FightAIModel) {
        viewModel.calculateResult(myScore, myScore > rivalScore)

        // 返回上一頁
        binding.backFrameLayout.setOnClickListener {
            // Back does not finish directly. finish happens once rateViewModel.back emits,
            // observed in initObserve, so the rate-up check can run in between.
            rateViewModel.checkShowRateUp(RankEvent.RankUpgradePopup.From.Battle)
        }

        // 再來一場
        binding.fightAgainButton.setOnClickListener {
            // The new battle starts and this screen closes only inside the logger's callback,
            // after the event has been handled.
            appUserLogger.logAndTriggerPurchaseEvent(BattleEvent.BattleAgain()) {
                TransitionsActivity.start(this@FightResultActivity)
                finish()
            }
        }

        // 我的分數條
        if (XLoginHelper.isLogin()) {
            Glide.with(this).load(XLoginHelper._headImagePath).placeholder(R.drawable.ic_group_me)
                .into(binding.itemScore.myAvatars)
            binding.itemScore.myNameTextView.text = XLoginHelper._nickName
        } else {
            Glide.with(this).load(R.drawable.ic_guest).into(binding.itemScore.myAvatars)
            binding.itemScore.myNameTextView.text = getString(R.string.guest)
        }
        binding.itemScore.myScoreTextView.text = "$myScore"

        // rival 分數條
        Glide.with(this).load(fightAIModel.profilePicture)
            .placeholder(R.drawable.ic_battle_who).into(binding.itemScore.rivalAvatars)
        binding.itemScore.rivalNameTextView.text = fightAIModel.dummyName
        binding.itemScore.rivalScoreTextView.text = "$rivalScore"

        // 答題結果 item
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@FightResultActivity)
            // The single adapter is wrapped in a ConcatAdapter, so more adapters can be added
            // later without replacing this one.
            adapter = ConcatAdapter(answerWordAdapter)
        }

        // 監聽滾動狀態
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only a user drag counts as reviewing. Settling or programmatic scrolls do not
                // log the event.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 檢視答題結果
                    appUserLogger.logAndTriggerPurchaseEvent(BattleEvent.BattleAnswerReview())
                    // Removing the listener inside its own callback means the review event is
                    // logged at most once per activity instance.
                    binding.recyclerView.removeOnScrollListener(this)
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        if (myScore >= rivalScore) {
            //比賽勝利
            val textAmin = getString(R.string.you_win)
            setWinOrLoseTextAnim(textAmin)
            binding.itemScore.myLottieAnimView.setAnimation("laughing.zip")
            binding.itemScore.rivalLottieAnimView.setAnimation("sad.zip")
            binding.itemScore.resultTextview.initTextColor(
                ContextCompat.getColor(this@FightResultActivity, R.color.color_7BCF7A))
            soundEffectManager.playFullScore()
            showFireScore()
        } else {
            //比賽失敗
            val textAmin = getString(R.string.you_lose)
            setWinOrLoseTextAnim(textAmin)
            // Flips the star animation view horizontally so it faces the rival's side on a loss.
            binding.itemScore.startAnim.rotationY = 180f
            binding.itemScore.resultTextview.initTextColor(
                ContextCompat.getColor(this@FightResultActivity, R.color.color_E3714D))
            binding.itemScore.myLottieAnimView.setAnimation("sad.zip")
            binding.itemScore.rivalLottieAnimView.setAnimation("laughing.zip")
            soundEffectManager.playComplete()
        }
    }

    private fun initObserve() {
        // This is the only place that closes the screen via back, and it logs the leave event
        // first.
        rateViewModel.back.observe(this) {
            appUserLogger.logAndTriggerPurchaseEvent(BattleEvent.BattleLeave())
            finish()
        }

        lifecycleScope.launch {
            // collectLatest cancels work for an older emission when a newer one arrives, so the
            // label shows the latest point state.
            rateViewModel.rateState.collectLatest { uiModel ->
                binding.itemScore.pointTextView.text =
                    String.format(getString(R.string.add_num_point),
                        rateViewModel.rateState.value.addPoint)
                binding.itemScore.pointTextView.setTextColor(ContextCompat.getColor(this@FightResultActivity,
                    if (uiModel.addPoint == 0) R.color.color_969696 else R.color.color_FFA826))
            }
        }

        viewModel.reviewData.observe(this) {
            answerWordAdapter.submitList(it)
        }

        viewModel.isShowShare.observe(this) {
            if (it) {
                SharePopDialogFragment().show(supportFragmentManager, "SharePopDialogFragment")
            }
        }

        viewModel.bookmarkToast.observe(this) {
            // Only Add, Remove and Fail produce text. Any other value maps to an empty string, and
            // no toast is shown for it.
            val text = when (it) {
                BookmarkToast.Add -> {
                    getString(R.string.added_to_notebook)
                }
                BookmarkToast.Remove -> {
                    appUserLogger.logAndTriggerPurchaseEvent(BookmarkEvent.BookmarkRemove.Battle)
                    getString(R.string.removed_notebook)
                }
                BookmarkToast.Fail -> getString(R.string.try_later)
                else -> ""
            }
            if (text.isNotEmpty()) showToast(text)
        }

        viewModel.isShowRating.asLiveData().observe(this) {
            // Only the two battle rating thresholds open the dialog. After showing it,
            // dismissRating is called with the same value.
            if (it == RatingShowType.FightTwo || it == RatingShowType.FightTen) {
                appUserLogger.logAndTriggerPurchaseEvent(ShareEvent.InAppReviewPopUp.BATTLE)
                RatingDialogFragment().show(supportFragmentManager, "RatingDialogFragment")
                viewModel.dismissRating(it)
            }
        }
    }

    /**
     * 導向到單字描述頁
     */
    private fun showSingleWordFragment(word: Word) {
        KLog.i(TAG, "showSingleWordFragment:$word")
        val eventFrom = EventFrom.BATTLE
        appUserLogger.logAndTriggerPurchaseEvent(EnglishEvent.WordClick(eventFrom.trackingParam)) {
            WordDescActivity.start(this@FightResultActivity, listOf(word), word, eventFrom)
        }
    }

    /**
     * Called only from the win branch, together with confetti and a short vibration.
     */
    private fun showFireScore() {
        binding.konfettiView.start(Presets.explode())
        shortVibrate()
    }

    private fun setWinOrLoseTextAnim(text: String) {
        binding.itemScore.resultTextview.text = text
        // Scales from half size to full size around the view's centre over one second. fillAfter
        // keeps the final full-size frame after the animation ends.
        val animation =
            ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
        animation.fillAfter = true
        animation.duration = 1000
        binding.itemScore.resultTextview.startAnimation(animation)
    }

    /**
     * 設定播放音效
     */
    private fun setMediaPlayerSource(ttsUrl: String) {
        // reset returns the player to its idle state, because MediaPlayer only accepts
        // setDataSource there. Without it, a second tap on a used player would fail.
        mediaPlayer.reset()
        mediaPlayer.setDataSource(ttsUrl)
        // Preparation runs asynchronously for the network URL, and playback starts only in the
        // prepared callback.
        mediaPlayer.prepareAsync()
        mediaPlayer.setOnPreparedListener {
            it.start()
        }
    }

    companion object {
        private const val TAG = "FightResultActivity"

        const val EXTRA_QUESTION_LIST = "EXTRA_QUESTION_LIST"
        const val EXTRA_MY_SCORE = "EXTRA_MY_SCORE"
        const val EXTRA_RIVAL_SCORE = "EXTRA_RIVAL_SCORE"
        const val EXTRA_FIGHT_AI_MODEL = "EXTRA_FIGHT_AI_MODEL"

        /**
         * Exposes start as a static method for Java callers.
         */
        @JvmStatic
        fun start(
            context: Context,
            myScore: Int,
            rivalScore: Int,
            fightAIModel: FightAIModel,
            questionList: List<QuestionModel>,
        ) {
            // The question list travels as a Parcelable array, which onCreate turns back into a
            // list. The scores default to 0 if they are absent.
            val intent = Intent(context, FightResultActivity::class.java)
                .putExtra(EXTRA_MY_SCORE, myScore)
                .putExtra(EXTRA_RIVAL_SCORE, rivalScore)
                .putExtra(EXTRA_FIGHT_AI_MODEL, fightAIModel)
                .putExtra(EXTRA_QUESTION_LIST, questionList.toTypedArray())
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The tts field is nullable, so a null value skips its cleanup. mediaPlayer is always
        // released, since it is created with the activity.
        tts?.destroyTTS()
        mediaPlayer.release()
    }
}
