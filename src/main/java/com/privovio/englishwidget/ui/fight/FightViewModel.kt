/*
 * Runs one quiz fight round by round, publishing every change through LiveData. initData loads the
 * questions and emits the rival and the first question. nextQuestion stores the current question's
 * answer time and then either moves to the next question or signals the result page.
 * startRecordAnswer sets the timestamp that both the timing in stopRecordAnswer and calculateScore
 * measure from. starRivalAnswer waits a random delay near the rival's average time, then posts a
 * right or wrong option index to aiAnswer according to its correct rate. Scores add up per side,
 * capped at 1000.
 */
package com.privovio.englishwidget.ui.fight

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.helper.FightHelper
import com.privovio.englishwidget.model.fight.FightAIModel
import com.privovio.englishwidget.model.test.QuestionModel
import com.privovio.englishwidget.ui.profile.avatar.AvatarFrame
import com.privovio.englishwidget.usecase.ProfileUseCase
import com.socks.library.KLog
import kotlinx.coroutines.launch

class FightViewModel(
    private val fightHelper: FightHelper,
    val profileUseCase: ProfileUseCase
) : ViewModel() {
    private val TAG: String = "FightViewModel"

    private val _rivalProfile = MutableLiveData<FightAIModel>()
    val rivalProfile: LiveData<FightAIModel> = _rivalProfile
    private val _startCountDown = MutableLiveData<Unit>()
    val startCountDown: LiveData<Unit> = _startCountDown
    private val _question = MutableLiveData<QuestionModel>()
    val question: LiveData<QuestionModel> = _question
    private val _userScoreData = MutableLiveData<Int>()
    val userScoreData: LiveData<Int> = _userScoreData
    private val _rivalScoreData = MutableLiveData<Int>()
    val rivalScoreData: LiveData<Int> = _rivalScoreData
    private val _aiAnswer = MutableLiveData<Int>()
    val aiAnswer: LiveData<Int> = _aiAnswer
    private val _startResultPage = MutableLiveData<Unit>()
    val startResultPage: LiveData<Unit> = _startResultPage
    private val _myAvatarFrame = MutableLiveData<AvatarFrame>()
    val myAvatarFrame: LiveData<AvatarFrame> = _myAvatarFrame

    /**
     * Working copies of the questions, indexed by position - 1; entries are replaced with copies
     * that carry answer time and correctness.
     */
    val questionList = mutableListOf<QuestionModel>()
    var rivalScore = 0
    var userScore = 0
    /**
     * Stays 0 until startRecordAnswer runs, so any time measured before that is huge and gets
     * clamped.
     */
    private var startRecordAnswerTime = 0L
    var fightAIModel: FightAIModel? = null
    private var rivalTimer: CountDownTimer? = null

    /**
     * Keyed by zero-based question index; values are whole seconds capped at 10.
     */
    private val userEachQuestionAnswerTime = HashMap<Int, Long>()

    init {
        viewModelScope.launch {
            _myAvatarFrame.value = profileUseCase.getMyAvatarFrameLocal()
        }
    }

    fun initData(questionList: List<QuestionModel>, fightAIModel: FightAIModel) {
        KLog.i(TAG, "initData:${questionList.size} , fightAIModel:${fightAIModel}")
        viewModelScope.launch {
            // An empty list changes nothing, so no countdown or question is emitted.
            if (questionList.isNotEmpty()) {
                this@FightViewModel.fightAIModel = fightAIModel
                this@FightViewModel.questionList.clear()
                this@FightViewModel.questionList.addAll(questionList)
                _rivalProfile.value = fightAIModel
                _startCountDown.value = Unit
                _question.value = questionList.first()
            }
        }
    }

    fun nextQuestion(isTimeout: Boolean) {
        KLog.i(TAG, "nextQuestion.")
        // Cancelled first so a rival answer still pending for the old question cannot be posted
        // after the question changes.
        rivalTimer?.cancel()
        viewModelScope.launch {
            // position is 1-based, so the current entry is at position - 1 and the next one at
            // position. With 5 questions, position 5 equals the size, which signals the result
            // page instead of indexing past the end.
            _question.value?.let { questionModel ->
                stopRecordAnswer(questionModel.position - 1, isTimeout)

                if (questionList.size == questionModel.position) {
                    _startResultPage.value = Unit
                } else {
                    _startCountDown.value = Unit
                    _question.value = questionList[questionModel.position]
                }
            }
        }
    }

    fun startRecordAnswer() {
        KLog.i(TAG, "startRecordAnswer")
        startRecordAnswerTime = System.currentTimeMillis()
    }

    private fun stopRecordAnswer(position: Int, isTimeout: Boolean) {
        KLog.i(TAG, "stopRecordAnswer")
        // Integer division truncates, so 10.8 s becomes 10.
        val answerTime = (System.currentTimeMillis() - startRecordAnswerTime) / 1000

        val newTime = if (answerTime > 10) {
            10
        } else {
            answerTime
        }
        userEachQuestionAnswerTime[position] = newTime

        var newQuestion = questionList[position].copy(
            answerCostTime = newTime
        )
        // A timeout overwrites correctness with -1; otherwise the value set by recordAnswer is
        // kept.
        newQuestion = if (isTimeout) {
            newQuestion.copy(
                isAnswerCorrect = -1
            )
        } else {
            newQuestion
        }
        questionList[position] = newQuestion
    }

    fun starRivalAnswer() {
        fightAIModel?.let {
            // Seconds to milliseconds. An average of 4.5 gives 4500, so the delay is drawn from
            // 3500..5500 ms.
            val averageAnswerTime = (it.averageAnswerTime * 1000).toInt()
            val randomTime = ((averageAnswerTime - 1000)..(averageAnswerTime + 1000)).random()
            rivalTimer?.cancel()
            // Ticks every 100 ms, so the answer fires on the first tick past randomTime. If no
            // tick gets there, onFinish answers at 10 s.
            rivalTimer = object : CountDownTimer(10 * 1000L, 100L) { // milliseconds
                override fun onTick(millisUntilFinished: Long) {
                    val deltaTime = (10 * 1000L) - millisUntilFinished
                    if (deltaTime > randomTime) {
                        // Cancelling stops onFinish from posting a second answer.
                        cancel()
                        generateRivalAnswer()
                    }
                }

                override fun onFinish() {
                    generateRivalAnswer()
                }

            }.start()
        }
    }

    /*
        由前端依AI答對率隨機判斷AI答對錯
     */
    private fun generateRivalAnswer() {
        fightAIModel?.let {
            val correctAnswerRandomRange = (1..100).random()
            val correctRate = it.correctRate * 100
            // correctRate is a fraction. For example, 0.7 gives 70, so draws 1..70 (70 of 100)
            // answer correctly.
            if (correctAnswerRandomRange <= correctRate) {
                responseAICorrectAnswer()
            } else {
                responseAIWrongAnswer()
            }
        }
    }

    /**
     * Recurses until the draw in 0..3 differs from the correct index, so the result is one of the
     * other three indices.
     */
    private fun responseAIWrongAnswer() {
        KLog.i(TAG, "responseAIWrongAnswer")
        val correctAnswer = getCorrectAnswerPosition()
        val randomAnswer = (0..3).random()
        if (randomAnswer == correctAnswer) {
            responseAIWrongAnswer()
        } else {
            _aiAnswer.value = randomAnswer
        }
    }

    private fun responseAICorrectAnswer() {
        KLog.i(TAG, "responseAICorrectAnswer")
        // Does nothing when no question is loaded.
        _question.value?.let {
            _aiAnswer.value = getCorrectAnswerPosition()
        }
    }

    /**
     * Returns the index of the first option flagged isAnswer, or 0 when there is no question or no
     * flagged option.
     */
    fun getCorrectAnswerPosition(): Int {
        KLog.i(TAG, "getCorrectAnswerPosition")
        _question.value?.let {
            it.answer.forEachIndexed { index, answerModel ->
                if (answerModel.isAnswer) {
                    return index
                }
            }
        }
        return 0
    }

    fun calculateScore(isRival: Boolean) {
        KLog.i(TAG, "calculateScore")

        // Whole seconds left in the 10-second window since startRecordAnswer. Answering after 3.2
        // s gives (10000 - 3200) / 1000 = 6. The rival is timed from the same start.
        val answerTime = (10 * 1000L - (System.currentTimeMillis() - startRecordAnswerTime)) / 1000

        val score = fightHelper.scoreCalculateMapping(answerTime.toDouble())
        if (isRival) {
            rivalScore += score
            if (rivalScore > 1000) {
                rivalScore = 1000
            }
            _rivalScoreData.value = rivalScore
        } else {
            userScore += score
            if (userScore > 1000) {
                userScore = 1000
            }
            _userScoreData.value = userScore
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the rival timer so it cannot post an answer after the ViewModel is cleared.
        rivalTimer?.cancel()
    }

    fun recordAnswer(isCorrect: Boolean) {
        _question.value?.let { questionModel ->
            val newQuestion = questionModel.copy(
                isAnswerCorrect = questionModel.getCorrectMapping(isCorrect)
            )

            // Writes to the entry of whatever question is current, so it must run before
            // nextQuestion moves _question on.
            questionList[newQuestion.position - 1] = newQuestion
        }
    }
}
