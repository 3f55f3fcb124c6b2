/*
 * Runs a timed quiz duel in which the user and an AI rival answer the same four-option questions.
 * onCreate reads the questions and the AI model from the intent, sets up the views and observers,
 * and then passes the data to FightViewModel. From there the view model drives the screen through
 * observed values: the next question, the countdown start, the AI's chosen index, both scores and
 * the move to the result page. Each answer button's tag holds an AnswerButtonModel that records
 * whether that option is correct and who picked it. The fight moves on when both sides have
 * picked, or when the countdown runs out; per-question state is then cleared by resetAllButton.
 */
package com.privovio.englishwidget.ui.fight

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.ActivityFightBinding
import com.privovio.englishwidget.extension.longVibrate
import com.privovio.englishwidget.extension.shortVibrate
import com.privovio.englishwidget.manager.SoundEffectManager
import com.privovio.englishwidget.model.fight.FightAIModel
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.test.QuestionModel
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.ui.fight.result.FightResultActivity
import com.socks.library.KLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import java.util.concurrent.TimeUnit

class FightActivity : BaseEnglishActivity() {

    private lateinit var binding: ActivityFightBinding

    private val viewModel: FightViewModel by inject()
    private val soundEffectManager: SoundEffectManager by inject()
    /**
     * Created once with the activity and reused for every question: playQuestionMedia resets it
     * before each new source, and onDestroy releases it.
     */
    private val voiceMediaPlayer: MediaPlayer = MediaPlayer()
    private val appUserLogger: AppUserLogger by inject()

    /**
     * Timer for the current question only; startCountDown replaces it and nextQuestion and
     * stopCountDown cancel it.
     */
    private var currentCountDownTimer: CountDownTimer? = null
    private var currentCountDownTimeTick = 0L

    // ai click view
    private var aiClickView: View? = null
    /**
     * The AI's chosen button model, kept so that showAiAnswer can reveal it later: after the user
     * answers, or on timeout.
     */
    private var aiAnswer: AnswerButtonModel? = null

    // check user click any one of the answer
    private var isUserClickAnswer = false

    /**
     * One listener shared by all four answer buttons. The tag is replaced with a copy flagged
     * isUserClick before checking, because checkAllAnswer reads that flag back from the tags. All
     * buttons are then disabled, so the user answers once per question. If the tag is not yet an
     * AnswerButtonModel, the click only sets isUserClickAnswer.
     */
    private val userAnswerClickListener = View.OnClickListener { view ->
        KLog.i(TAG, "answerClickListener.")
        isUserClickAnswer = true
        // check button value, setting model.
        val value = view.tag
        if (value is AnswerButtonModel) {
            view.tag = value.copy(isUserClick = true)
            checkClickButtonAnswer(view)
            disableClickableAllButton()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFightBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // If the question array extra is absent, nothing below runs and the screen stays
        // uninitialised. Entries that are not QuestionModel are dropped.
        val parcelablePair: Array<Parcelable>? = intent.getParcelableArrayExtra(FightActivity.EXTRA_QUESTION)
        parcelablePair?.run {
            val questionList = asSequence().mapNotNull {
                it as? QuestionModel
            }.toList()

            // Throws IllegalArgumentException with this message when the AI model extra is
            // missing.
            val aiModel = requireNotNull(intent.getParcelableExtra<FightAIModel>(EXTRA_AI_MODEL)) {
                "missing argument."
            }
            // Views and observers are set up before the view model receives the questions and AI
            // model.
            initView()
            initObserve()
            viewModel.initData(questionList, aiModel)
        }
    }

    /**
     * Initial view component.
     */
    private fun initView() {
        // Shows 11 to match the 11000 ms COUNT_DOWN_TIME before the first tick; 11 falls in the
        // last colour branch of setCountDownSecondView.
        setCountDownSecondView(11)
        val isLogin = XLoginHelper.isLogin()
        if (isLogin) {
            Glide.with(this).load(XLoginHelper._headImagePath)
                .placeholder(R.drawable.ic_group_me)
                .into(binding.myAvatars)

            binding.myNameTextView.text = XLoginHelper._nickName
        } else {
            Glide.with(this).load(R.drawable.ic_guest)
                .into(binding.myAvatars)

            binding.myNameTextView.text = getString(R.string.guest)
        }
        initAnswerClickListener()
    }

    private fun initAnswerClickListener() {
        KLog.i(TAG, "initAnswerClickListener")
        binding.answer1LinearLayout.setOnClickListener(userAnswerClickListener)
        binding.answer2LinearLayout.setOnClickListener(userAnswerClickListener)
        binding.answer3LinearLayout.setOnClickListener(userAnswerClickListener)
        binding.answer4LinearLayout.setOnClickListener(userAnswerClickListener)
    }

    /**
     * Only markers for sides that picked this button become visible. Both markers still get the
     * same ok or not-ok icon from the button's correctness, so a marker made visible later already
     * shows the right result.
     */
    private fun setAnswerButtonResponseIcon(answerButtonModel: AnswerButtonModel) {
        with(answerButtonModel) {
            if (isUserClick) {
                userAnswerSymbol.visibility = View.VISIBLE
            }
            if (isRivalClick) {
                rivalAnswerSymbol.visibility = View.VISIBLE
            }

            val notOkIcon = ContextCompat.getDrawable(this@FightActivity, R.drawable.ic_fight_not_ok)
            val okIcon = ContextCompat.getDrawable(this@FightActivity, R.drawable.ic_fight_ok)
            val targetIcon = if (isCorrect) {
                okIcon
            } else {
                notOkIcon
            }
            userAnswerSymbol.setImageDrawable(targetIcon)
            rivalAnswerSymbol.setImageDrawable(targetIcon)
        }
    }

    /**
     * Returns all four buttons to their neutral, clickable state and clears the per-question
     * flags. Without this, the next AI answer would be revealed at once because isUserClickAnswer
     * would still be true.
     */
    private fun resetAllButton() {
        val defaultBG = R.drawable.shape_brown_rectangle
        binding.answer1LinearLayout.background = ContextCompat.getDrawable(this, defaultBG)
        binding.answer2LinearLayout.background = ContextCompat.getDrawable(this, defaultBG)
        binding.answer3LinearLayout.background = ContextCompat.getDrawable(this, defaultBG)
        binding.answer4LinearLayout.background = ContextCompat.getDrawable(this, defaultBG)

        binding.answer1MyImageView.visibility = View.INVISIBLE
        binding.answer1OpponentImageView.visibility = View.INVISIBLE
        binding.answer2MyImageView.visibility = View.INVISIBLE
        binding.answer2OpponentImageView.visibility = View.INVISIBLE
        binding.answer3MyImageView.visibility = View.INVISIBLE
        binding.answer3OpponentImageView.visibility = View.INVISIBLE
        binding.answer4MyImageView.visibility = View.INVISIBLE
        binding.answer4OpponentImageView.visibility = View.INVISIBLE

        binding.answer1LinearLayout.isClickable = true
        binding.answer2LinearLayout.isClickable = true
        binding.answer3LinearLayout.isClickable = true
        binding.answer4LinearLayout.isClickable = true

        isUserClickAnswer = false
        aiClickView = null
        aiAnswer = null
    }

    private fun disableClickableAllButton() {
        binding.answer1LinearLayout.isClickable = false
        binding.answer2LinearLayout.isClickable = false
        binding.answer3LinearLayout.isClickable = false
        binding.answer4LinearLayout.isClickable = false
    }

    private fun initObserve() {
        viewModel.myAvatarFrame.observe(this) { frameModel ->
            if (frameModel != null) {
                Glide.with(this).load(frameModel.unLockUrl)
                    .into(binding.myAvatarFrameImageView)
            }
        }

        viewModel.rivalProfile.observe(this) {
            Glide.with(this).load(it.profilePicture)
                .into(binding.opponentAvatars)
            binding.opponentNameTextView.text = it.dummyName
            // opponent avatar frame.

            if (it.avatarFrame != null && it.avatarFrame!!.isNotEmpty()) {
                Glide.with(this).load(it.avatarFrame)
                    .into(binding.opponentAvatarFrameImageView)
            }
        }

        // Any running timer is cancelled before the new one starts, so only one timer can fire
        // onFinish. The rival is then told to begin answering, and its choice comes back through
        // aiAnswer.
        viewModel.startCountDown.observe(this) {
            // start count down
            stopCountDown()
            startCountDown()

            // ai answer
            viewModel.starRivalAnswer()
        }

        viewModel.question.observe(this) {
            // The view model starts recording on every emitted question, before the question is
            // drawn.
            viewModel.startRecordAnswer()   // first start.
            initQuestion(it)
        }

        viewModel.userScoreData.observe(this) {
            playScoreAnim(binding.myScore, it)
            // Int divided by a Float gives a Float fraction of the bar height; for example, a
            // score of 450 gives 450 / 1000 = 0.45 scaleY.
            val percent = it / FULL_SCORE
            binding.myProgressView.animate()
                .scaleY(percent)
                .start()
        }

        viewModel.rivalScoreData.observe(this) {
            playScoreAnim(binding.opponentScore, it)
            val percent = it / FULL_SCORE
            binding.opponentProgressView.animate()
                .scaleY(percent)
                .start()
        }

        // Indexes 0 to 2 map to the first three buttons, and any other value, including 3, maps to
        // the fourth. The rival flag is written into the tag so that checkAllAnswer can see the AI
        // has answered.
        viewModel.aiAnswer.observe(this) {
            // delegate user event react.
            val answerView = when (it) {
                0 -> binding.answer1LinearLayout
                1 -> binding.answer2LinearLayout
                2 -> binding.answer3LinearLayout
                else -> binding.answer4LinearLayout
            }

            // check button value, setting model.
            val value = answerView.tag
            if (value is AnswerButtonModel) {
                answerView.tag = value.copy(isRivalClick = true)
            }
            checkAIAnswer(answerView)
        }

        // The screen finishes and opens the result page with both scores, the AI model and the
        // question list; fightAIModel must be non-null here or the !! throws.
        viewModel.startResultPage.observe(this) {
            finish()
            with(viewModel) {
                val aiModel = viewModel.fightAIModel!!
                FightResultActivity.start(this@FightActivity, userScore, rivalScore, aiModel, questionList)
            }
        }
    }

    /**
     * Counts the displayed number up or down to the new total over one second; for example, "200"
     * to 350 runs through 200..350. If the current text is not digits only, nothing is animated
     * and the text is left unchanged.
     */
    private fun playScoreAnim(textView: TextView, totalScore: Int) {
        if (TextUtils.isDigitsOnly(textView.text.toString())) {
            val animator = ValueAnimator.ofInt(textView.text.toString().toInt(), totalScore)
            animator.addUpdateListener { valueAnimator -> textView.text = valueAnimator.animatedValue.toString() }
            animator.duration = 1000
            animator.start()
        }
    }

    private fun setCorrectOrNotButtonColor(isCorrect: Boolean, answerButtonView: View) {
        if (isCorrect) {
            answerButtonView.background = ContextCompat.getDrawable(this, R.drawable.shape_green_rectangle)
        } else {
            answerButtonView.background = ContextCompat.getDrawable(this, R.drawable.shape_red_rectangle)
        }
    }

    /**
     * Show ai click button or response.
     */
    private fun showAiAnswer() {
        // Does nothing until the AI has answered this question; otherwise it colours the AI's
        // button and shows its markers.
        KLog.i(TAG, "showAiAnswer")
        aiClickView?.run {
            setCorrectOrNotButtonColor(this@FightActivity.aiAnswer!!.isCorrect, this)
            setAnswerButtonResponseIcon(this@FightActivity.aiAnswer!!)
        }
    }

    /**
     * Records the user's result, and adds score only for a correct answer; calculateScore(false)
     * is the user's side, while checkAIAnswer passes true for the rival. A waiting AI answer is
     * revealed only now, and the question then advances if both sides have answered.
     */
    private fun checkClickButtonAnswer(view: View) {
        val answerButtonModel = view.tag as AnswerButtonModel
        setCorrectOrNotButtonColor(answerButtonModel.isCorrect, view)
        setAnswerButtonResponseIcon(answerButtonModel)
        viewModel.recordAnswer(answerButtonModel.isCorrect)

        if (answerButtonModel.isCorrect) {
            shortVibrate()
            playCorrectMedia()
            viewModel.calculateScore(false)
        } else {
            longVibrate()
            playWrongMedia()
        }
        showAiAnswer()
        checkAllAnswer()
    }

    /**
     * The AI's pick is always stored, but it is shown only if the user has already answered, so
     * the rival's choice does not hint at the answer. The rival scores only on a correct pick.
     */
    private fun checkAIAnswer(view: View) {
        aiClickView = view
        val answerButtonModel = view.tag as AnswerButtonModel
        aiAnswer = answerButtonModel

        if (isUserClickAnswer) {
            showAiAnswer()
        }
        if (answerButtonModel.isCorrect) {
            viewModel.calculateScore(true)
        }
        checkAllAnswer()
    }

    /**
     * Scans all four tags and advances only when some button carries a user click and some button
     * carries a rival click; the two may be the same button. The casts rely on initQuestion having
     * set every tag.
     */
    private fun checkAllAnswer() {
        var isUserPressAnswer = false
        var isAIPressAnswer = false

        val button1Model = binding.answer1LinearLayout.tag as AnswerButtonModel
        if (button1Model.isUserClick) {
            isUserPressAnswer = true
        }
        if (button1Model.isRivalClick) {
            isAIPressAnswer = true
        }

        val button2Model = binding.answer2LinearLayout.tag as AnswerButtonModel
        if (button2Model.isUserClick) {
            isUserPressAnswer = true
        }
        if (button2Model.isRivalClick) {
            isAIPressAnswer = true
        }

        val button3Model = binding.answer3LinearLayout.tag as AnswerButtonModel
        if (button3Model.isUserClick) {
            isUserPressAnswer = true
        }
        if (button3Model.isRivalClick) {
            isAIPressAnswer = true
        }

        val button4Model = binding.answer4LinearLayout.tag as AnswerButtonModel
        if (button4Model.isUserClick) {
            isUserPressAnswer = true
        }
        if (button4Model.isRivalClick) {
            isAIPressAnswer = true
        }

        // With only one side answered, nothing happens here; the other side's answer or the
        // timeout advances the question instead.
        if (isUserPressAnswer && isAIPressAnswer) {
            nextQuestion()
        }
    }

    /**
     * Buttons are filled only when there are exactly four answers. With any other count, the texts
     * and tags from the previous question stay in place.
     */
    private fun initQuestion(questionModel: QuestionModel) {
        playQuestionMedia(questionModel)

        // The question's position is inserted into the fight_position format string.
        binding.numberQuestionTextView.text = String.format(getString(R.string.fight_position), questionModel.position)
        binding.questionTextView.text = questionModel.questionWord.text
        if (questionModel.answer.size == 4) {
            binding.answer1TextView.text = questionModel.answer[0].description
            binding.answer1LinearLayout.tag = AnswerButtonModel(
                isCorrect = questionModel.answer[0].isAnswer,
                userAnswerSymbol = binding.answer1MyImageView,
                rivalAnswerSymbol = binding.answer1OpponentImageView
            )

            binding.answer2TextView.text = questionModel.answer[1].description
            binding.answer2LinearLayout.tag = AnswerButtonModel(
                isCorrect = questionModel.answer[1].isAnswer,
                userAnswerSymbol = binding.answer2MyImageView,
                rivalAnswerSymbol = binding.answer2OpponentImageView
            )

            binding.answer3TextView.text = questionModel.answer[2].description
            binding.answer3LinearLayout.tag = AnswerButtonModel(
                isCorrect = questionModel.answer[2].isAnswer,
                userAnswerSymbol = binding.answer3MyImageView,
                rivalAnswerSymbol = binding.answer3OpponentImageView
            )

            binding.answer4TextView.text = questionModel.answer[3].description
            binding.answer4LinearLayout.tag = AnswerButtonModel(
                isCorrect = questionModel.answer[3].isAnswer,
                userAnswerSymbol = binding.answer4MyImageView,
                rivalAnswerSymbol = binding.answer4OpponentImageView
            )
        }
    }

    /**
     * Play question audio.
     */
    private fun playQuestionMedia(questionModel: QuestionModel) {
        // Failures while loading the audio are logged, and the question is still shown without
        // sound. An empty ttsUrl skips playback entirely.
        try {
            val ttsUrl = questionModel.questionWord.ttsUrl
            if (ttsUrl.isNotEmpty()) {
                // reset is needed because the same player is reused; setDataSource on a player
                // still holding a previous source would fail.
                voiceMediaPlayer.reset()
                voiceMediaPlayer.setDataSource(ttsUrl)
                voiceMediaPlayer.prepareAsync()
                voiceMediaPlayer.setOnPreparedListener { mp -> mp.start() }
            }
        } catch (e: Exception) {
            KLog.e(TAG, e)
        }
    }

    private fun startCountDown() {
        // Ticks every 500 ms over 11 seconds.
        currentCountDownTimer = object : CountDownTimer(COUNT_DOWN_TIME, 500) {
            // On timeout, any AI answer is revealed and the question advances with isTimeout set.
            override fun onFinish() {
                KLog.i(TAG, "Timeout!")
                showAiAnswer()
                nextQuestion(true)
            }

            override fun onTick(millisUntilFinished: Long) {
                currentCountDownTimeTick = millisUntilFinished
                // The conversion truncates, so 10600 ms shows 10 and 499 ms shows 0.
                val countDownSec = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                setCountDownSecondView(countDownSec.toInt())

                // if time < 0.5 sec.
                if (millisUntilFinished < 500) {
                    disableClickableAllButton()
                }
            }
        }
        currentCountDownTimer?.start()
    }

    /**
     * Switch next question, call by user\timeout\rival user.
     */
    private fun nextQuestion(isTimeout: Boolean = false) {
        // Cancelling first stops the timer from firing onFinish during the one-second pause.
        currentCountDownTimer?.cancel()
        // Runs on the main thread in the activity's lifecycle scope, so the pause and reset are
        // dropped if the activity is destroyed. The correct answer stays visible for one second
        // before the buttons reset and the next question is requested.
        lifecycleScope.launch(Dispatchers.Main) {
            showCorrectAnswer()
            delay(1000)
            resetAllButton()
            viewModel.nextQuestion(isTimeout)
        }
    }

    private fun showCorrectAnswer() {
        // Uses the same index-to-button mapping as the aiAnswer observer; any index outside 0 to 2
        // highlights the fourth button.
        val answerView = when (viewModel.getCorrectAnswerPosition()) {
            0 -> binding.answer1LinearLayout
            1 -> binding.answer2LinearLayout
            2 -> binding.answer3LinearLayout
            else -> binding.answer4LinearLayout
        }
        setCorrectOrNotButtonColor(true, answerView)
    }

    private fun stopCountDown() {
        currentCountDownTimer?.cancel()
    }

    /**
     * Seconds 6 to 10 get one colour and 1 to 5 another; everything else, such as 0 and the
     * initial 11, gets the third. The background is wrapped so the tint can be applied through
     * DrawableCompat.
     */
    private fun setCountDownSecondView(second: Int) {
        binding.countdownTextView.text = second.toString()
        val drawable = DrawableCompat.wrap(binding.countdownTextView.background)
        val colorResource: Int
        when (second) {
            in 6..10 -> {
                colorResource = R.color.color_563c1c
                DrawableCompat.setTint(drawable, ContextCompat.getColor(this, colorResource))
                binding.countdownTextView.setTextColor(ContextCompat.getColor(this, colorResource))
            }
            in 1..5 -> {
                colorResource = R.color.color_FF9416
                DrawableCompat.setTint(drawable, ContextCompat.getColor(this, colorResource))
                binding.countdownTextView.setTextColor(ContextCompat.getColor(this, colorResource))
            }
            else -> {
                colorResource = R.color.color_E3714D
                DrawableCompat.setTint(drawable, ContextCompat.getColor(this, colorResource))
                binding.countdownTextView.setTextColor(ContextCompat.getColor(this, colorResource))
            }
        }

        binding.countdownTextView.background = drawable
    }

    private fun playCorrectMedia() {
        KLog.i(TAG, "playCorrectMedia")
        try {
            soundEffectManager.playCorrect()
        } catch (e: Exception) {
            KLog.e(TAG, e)
        }
    }

    private fun playWrongMedia() {
        KLog.i(TAG, "playWrongMedia")
        try {
            soundEffectManager.playWrong()
        } catch (e: Exception) {
            KLog.e(TAG, e)
        }
    }

    override fun onResume() {
        super.onResume()
        // play bg music
        try {
            // Background music starts on every resume and is paused in onPause; any failure is
            // only logged.
            soundEffectManager.playFightBackground()
        } catch (e: Exception) {
            KLog.e(TAG, e)
        }
    }

    override fun onPause() {
        super.onPause()
        soundEffectManager.pauseAll()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled so that onFinish cannot call nextQuestion after the activity is
        // gone.
        stopCountDown()
        voiceMediaPlayer.release()
        soundEffectManager.release()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed, so a fight cannot be left with it; the screen closes only
        // through startResultPage.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        private const val TAG = "FightActivity"
        const val EXTRA_QUESTION = "EXTRA_QUESTION"
        const val EXTRA_AI_MODEL = "EXTRA_AI_MODEL"

        // count down
        private const val COUNT_DOWN_TIME = 11000L

        // animation and max score
        private const val FULL_SCORE = 1000F

        /**
         * Start activity.
         */
        @JvmStatic
        fun start(context: Context, pairData: Pair<List<QuestionModel>, FightAIModel>) {
            // Questions are sent as a typed Parcelable array, matching the getParcelableArrayExtra
            // read in onCreate; the AI model goes under its own key.
            val intent = Intent(context, FightActivity::class.java)
                .putExtra(EXTRA_QUESTION, pairData.first.toTypedArray())
                .putExtra(EXTRA_AI_MODEL, pairData.second)
            context.startActivity(intent)
        }
    }
}
