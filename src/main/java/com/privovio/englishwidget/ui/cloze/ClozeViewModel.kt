/*
 * Drives one cloze (fill-in-the-blank) quiz session: it loads a paper or rebuilds one from a
 * previous attempt's wrong answers, shows one question at a time, grades taps and computes the
 * finish type and combined results. Everything runs on viewModelScope and publishes through
 * StateFlows and LiveData that the screen observes. `_quizUiState` holds the question on screen
 * and the button state. `_currentQuizPosition` counts the questions shown so far. `questionList`
 * keeps one graded record per question, indexed by position. The expected order is: a load or
 * retry fills the quiz and questionList, next() shows questions, checkAnswer() grades them through
 * recordAnswer(), and finishTest() publishes the results.
 */
package com.privovio.englishwidget.ui.cloze

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.helper.SingleLiveEvent
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.collection.AnimModel
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.persistence.datastore.AuthorizationDataStore
import com.privovio.englishwidget.model.persistence.datastore.UserProgressDataStore
import com.privovio.englishwidget.model.word.ClozeQuestionModel
import com.privovio.englishwidget.model.word.ClozeQuestionModel.AnswerState
import com.privovio.englishwidget.model.word.ClozeTestQuizModel
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.QuizEvent
import com.privovio.englishwidget.ui.quiz.model.QuizButtonState
import com.privovio.englishwidget.ui.quiz.model.QuizFinishType
import com.privovio.englishwidget.ui.quiz.model.QuizState
import com.privovio.englishwidget.usecase.ClozeUseCase
import com.privovio.englishwidget.usecase.CollectionUseCase
import com.privovio.englishwidget.utils.WrapperForBinder
import com.socks.library.KLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ClozeViewModel(
    private val clozeUseCase: ClozeUseCase,
    private val collectionUseCase: CollectionUseCase,
    private val authorizationDataStore: AuthorizationDataStore,
    private val userProgressDataStore: UserProgressDataStore,
    private val appUserLogger: AppUserLogger
) : ViewModel() {
    private val TAG = "ClozeViewModel"

    /**
     * Quiz paper being played; null until a load or a retry supplies one, and next() indexes into
     * its questions by position.
     */
    private val _allClozeTestQuiz = MutableStateFlow<ClozeTestQuizModel?>(null)
    val allClozeTestQuiz = _allClozeTestQuiz.asStateFlow()

    /**
     * Final per-question results, published only by finishTest(); reset() clears them.
     */
    private val _allClozeTestResult = MutableStateFlow<List<ClozeQuestionModel>>(emptyList())
    val allClozeTestResult = _allClozeTestResult.asStateFlow()

    /**
     * Answers from a previous attempt, set only by clickRetryWrongWord(); when non-empty,
     * finishTest() merges the retry's answers into them.
     */
    private val _allAnsweredClozeTestResult = MutableStateFlow<List<ClozeQuestionModel>>(emptyList())
    val allAnsweredClozeTestResult = _allAnsweredClozeTestResult.asStateFlow()

    private val _quizUiState: MutableStateFlow<ClozeQuizUiState> by lazy {
        MutableStateFlow(ClozeQuizUiState.default)
    }

    val quizUiState: StateFlow<ClozeQuizUiState> by lazy {
        _quizUiState.asStateFlow()
    }

    private val _isCorrect = MutableLiveData<Boolean>()
    val isCorrect: LiveData<Boolean> = _isCorrect

    /**
     * Number of questions already shown, which is also the index of the next question next() will
     * display; finishTest() also increments it.
     */
    private val _currentQuizPosition = MutableStateFlow<Int>(0)
    val currentQuizPosition = _currentQuizPosition.asStateFlow()

    /**
     * One graded record per question, where list index equals the record's position;
     * recordAnswer() overwrites by position, so the order in which this is filled must match the
     * quiz's question order.
     */
    private val questionList = arrayListOf<ClozeQuestionModel>()

    private val _showResult = MutableStateFlow(false)
    val showResult = _showResult.asStateFlow()

    private val _showTestResultDetail = MutableStateFlow(false)
    val showTestResultDetail = _showTestResultDetail.asStateFlow()

    private val _showBackDialog = MutableStateFlow(false)
    val showBackDialog = _showBackDialog.asStateFlow()

    private val _showNetworkErrorDialog = MutableStateFlow(false)
    val showNetworkErrorDialog = _showNetworkErrorDialog.asStateFlow()

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    // 動畫參數
    private val _showAnim = MutableStateFlow<AnimModel?>(null)
    val showAnim = _showAnim.asStateFlow()

    // 驚喜盒子
    private val _showGotchaAnim = SingleLiveEvent<Boolean?>()
    val showGotchaAnim: LiveData<Boolean?> = _showGotchaAnim

    // 完成測驗
    private val _isFinishTest = MutableStateFlow(false)
    val isFinishTest = _isFinishTest.asStateFlow()

    // 是否為 VIP
    private val _isVip = MutableLiveData<Boolean?>()
    val isVip: LiveData<Boolean?> = _isVip

    // 下一個未完成的地圖
    private val _nextMapToast = SingleLiveEvent<CollectionItemModel?>()
    val nextMapToast: LiveData<CollectionItemModel?> = _nextMapToast

    /**
     * Requests the paper for level and stage; on success it publishes the model and adds one
     * ClozeQuestionModel per question to questionList with positions 0, 1, 2 and so on, and on
     * failure it hands the error to the caller.
     */
    fun fetchClozeQuiz(level: Int, stage: Int, onFailure: (Throwable) -> Unit) {
        viewModelScope.launch {
            clozeUseCase.getClozeQuizPapers(level, stage, { quizModel ->
                viewModelScope.launch {
                    _allClozeTestQuiz.emit(quizModel)
                    // Every record gets an answer list derived from the whole quiz model, not from
                    // the single question.
                    quizModel.questions.forEachIndexed { index, clozeTestQuiz ->
                        questionList.add(
                            ClozeQuestionModel(
                                index,
                                clozeTestQuiz,
                                clozeUseCase.getAnswerList(quizModel)
                            )
                        )
                    }
                }
            }) {
                onFailure(it)
            }

            // A failed load leaves no quiz model, so there is no question to show.
            val loaded = allClozeTestQuiz.value != null
            // CanQuiz or Error is chosen by whether a quiz model is present after the request
            // returns.
            _quizUiState.update {
                it.copy(quizState = if (loaded) QuizState.CanQuiz else QuizState.Error)
            }

            // With the counter at 0, this shows the first question.
            if (loaded) next()
        }
    }

    fun next() {
        viewModelScope.launch {
            val currentIndex = _currentQuizPosition.value
            // Once the counter equals the question count, every question has been shown: with 5
            // questions, indexes 0 to 4 are displayed and the sixth call finishes the test, but
            // only if a question is on screen.
            if (allClozeTestQuiz.value?.questions?.size == currentIndex) {
                if (quizUiState.value.question != null) finishTest(false)
            } else {
                val nextCloze = allClozeTestQuiz.value?.questions?.get(currentIndex)
                _quizUiState.update {
                    it.copy(
                        question = ClozeQuestionModel(
                            position = currentIndex,
                            question = nextCloze,
                            answer = nextCloze?.options?.mapIndexed { index, option ->
                                ClozeQuestionModel.ClozeQuizAnswer(
                                    text = option.text,
                                    explanation = option.explanation,
                                    optionId = when (index) {
                                        0 -> "A"
                                        1 -> "B"
                                        2 -> "C"
                                        else -> "D"
                                    },
                                    isAnswer = option.text == nextCloze.correctOption,
                                    answerState = ClozeQuestionModel.AnswerState.UNSELECTED
                                )
                            } ?: emptyList()
                        ),
                        buttonState = QuizButtonState.CanAnswer,
                    )
                }
                // The counter moves past the question just built, so the next call shows the
                // following index.
                _currentQuizPosition.value = currentIndex + 1
            }
        }
    }

    fun finishTest(isGiveUp: Boolean) {
        viewModelScope.launch {
            // The finish type and counter bump happen only while a question is displayed.
            quizUiState.value.question?.let {
                finishQuiz(it, isGiveUp)
                _currentQuizPosition.value += 1
            }
            if (allAnsweredClozeTestResult.value.isNotEmpty()) {
                // Map plus keeps the first map's key order and replaces values whose ids match:
                // previous results for ids 1, 2 and 3 merged with retried ids 2 and 3 yield 1, 2
                // and 3 in that order, with 2 and 3 taken from this retry.
                val combineResult =
                    allAnsweredClozeTestResult.value.associateBy { model -> model.question?.id } + questionList.associateBy { model -> model.question?.id }
                _allClozeTestResult.emit(combineResult.values.toList())
            } else {
                _allClozeTestResult.emit(questionList.toList())
            }
        }
    }

    /**
     * True when every record counts as correct; an empty questionList gives 0 == 0 and so also
     * counts as all correct.
     */
    private fun checkIsAllCorrect(): Boolean {
        return questionList.count { model ->
            model.isAnswerCorrect
        } == questionList.size
    }

    private fun finishQuiz(question: ClozeQuestionModel, isGiveUp: Boolean) {
        val isAllCorrect = checkIsAllCorrect()

        _quizUiState.update {
            // Giving up takes precedence over the correctness check.
            it.copy(
                finishType = if (isGiveUp) {
                    QuizFinishType.GiveUp
                } else if (isAllCorrect) {
                    QuizFinishType.AllCorrect
                } else {
                    QuizFinishType.HasWrong
                }
            )
        }
    }

    /**
     * Returns the session to its empty, loading state; the previous-attempt results are left as
     * they are.
     */
    private fun reset() {
        _quizUiState.update {
            it.copy(
                finishType = null,
                buttonState = QuizButtonState.CanAnswer,
                quizState = QuizState.Loading,
                question = null
            )
        }
        _currentQuizPosition.value = 0
        questionList.clear()
        _allClozeTestQuiz.value = null
        _allClozeTestResult.value = listOf()
        _isFinishTest.value = false
    }

    /**
     * Replays only the questions answered wrongly in the previous attempt, whose results arrive in
     * the Intent; a null Intent leaves the session reset and loading.
     */
    fun clickRetryWrongWord(data: Intent?) {
        KLog.i(TAG, "retryClick.")
        reset()
        data?.let { intent ->
            viewModelScope.launch {
                _quizUiState.update {
                    it.copy(
                        finishType = null,
                        buttonState = QuizButtonState.CanAnswer,
                        quizState = QuizState.Loading
                    )
                }
                // 取出上次測驗的作答結果
                var list: List<ClozeQuestionModel> = emptyList()
                // The previous results travel as a WrapperForBinder under "EXTRA_RESULT"; any
                // other binder is treated as no results.
                intent.extras?.getBinder("EXTRA_RESULT")?.let { binder ->
                    list = if (binder is WrapperForBinder) {
                        @Suppress("UNCHECKED_CAST")
                        binder.getData() as List<ClozeQuestionModel>
                    } else {
                        emptyList()
                    }
                }
                // With no results, the state stays at Loading and no question is shown.
                if (list.isEmpty()) return@launch
                _allAnsweredClozeTestResult.emit(list)
                // Builds a new paper from the wrong answers only and shuffles each question's
                // options; missing fields fall back to 0, an empty string or
                // "VOCABULARY_QUESTION".
                list.filterNot {
                    it.isAnswerCorrect
                }.map {
                    ClozeTestQuizModel.ClozeTestQuiz(
                        id = it.question?.id ?: 0,
                        text = it.question?.text ?: "",
                        translation = it.question?.translation ?: "",
                        options = it.question?.options?.shuffled() ?: emptyList(),
                        correctOption = it.question?.correctOption ?: "",
                        questionType = it.question?.questionType ?: "VOCABULARY_QUESTION"
                    )
                }.let { questions ->
                    _allClozeTestQuiz.emit(ClozeTestQuizModel(questions = questions))
                }
                // Filters the same wrong answers in the same order, so the record at index k
                // matches the new paper's question k; records keep the unshuffled question from
                // the previous result.
                list.filterNot { model ->
                    model.isAnswerCorrect
                }.forEachIndexed { index, model ->
                    questionList.add(
                        ClozeQuestionModel(
                            index,
                            model.question,
                            clozeUseCase.getAnswerList(_allClozeTestQuiz.value)
                        )
                    )
                }

                _quizUiState.update {
                    it.copy(quizState = QuizState.CanQuiz)
                }

                next()
            }
        }
    }

    internal fun playAnim(collectionItemModel: CollectionItemModel) {
        viewModelScope.launch {
            // Only the first collection item is animated; an empty items list shows nothing.
            collectionItemModel.items.firstOrNull()?.let { model ->
                _showGotchaAnim.value = (true)
                _showAnim.emit(
                    AnimModel(
                        model.name,
                        model.lastStageImageURL,
                        otherImageUrl = model.animImageURL,
                    )
                )
            }
        }
    }

    fun resetGotchaAnim() {
        viewModelScope.launch {
            _showGotchaAnim.value = false
        }
    }

    /**
     * Returns the total, the wrong count and the correct count, computed over records up to the
     * current question's position, or up to 1 when none is shown.
     */
    fun getTestEventParam(isFinish: Boolean): Triple<Int, Int, Int> {
        val position = quizUiState.value.question?.position ?: 1
        var failureCount = 0
        var correctCount = 0
        questionList.forEach {
            run {
                // Without isFinish, only earlier positions count. For example, at position 2
                // records 0 and 1 are tallied, and isFinish also includes 2. Any record whose
                // isAnswerCorrect is false counts as a failure.
                if ((isFinish && it.position <= position) || it.position < position) {
                    if (it.isAnswerCorrect) correctCount++ else failureCount++
                }
            }
        }
        return Triple(questionList.size/*總數*/, failureCount/*錯誤數*/, correctCount/*正確數*/)
    }

    /**
     * Delegates the upload for level and stage to the use case and reports only failures.
     */
    fun uploadClozeTestResult(level: Int, stage: Int, onFailure: (Throwable) -> Unit) {
        viewModelScope.launch {
            clozeUseCase.uploadClozeTestResult(level, stage) {
                onFailure(it)
            }
        }
    }

    /**
     * Handles a tap on an option. A first tap on an unselected option is graded. After a wrong
     * first tap, a tap on the revealed right option moves on. All other taps are ignored.
     */
    fun checkAnswer(clickAnswer: ClozeQuestionModel.ClozeQuizAnswer) {
        val currentState = quizUiState.value
        // WaitNextQuestion blocks every tap during the one-second pause before the next question.
        if (currentState.buttonState == QuizButtonState.WaitNextQuestion) return
        if (clickAnswer.answerState == ClozeQuestionModel.AnswerState.UNSELECTED &&
            currentState.buttonState == QuizButtonState.CanAnswer
        ) {
            val question = currentState.question
            val isCorrect = clickAnswer.isAnswer

            // Keeps a correct answer on screen for one second before advancing; the state update
            // below runs first, so the button is already in WaitNextQuestion during the pause.
            viewModelScope.launch {
                if (isCorrect) {
                    // 停留答對的畫面1秒
                    delay(1_000)
                    next()
                }
            }

            // On a wrong tap, that option becomes SELECTED_ERROR and the right one is revealed as
            // CORRECT, with the button set to ClickCorrect. On a right tap, it becomes
            // SELECTED_CORRECT with the button set to WaitNextQuestion.
            _quizUiState.update { state ->
                state.copy(
                    question = question?.copy(
                        answer = question.answer.map { answer ->
                            val answerState = when {
                                !isCorrect && clickAnswer == answer -> {
                                    AnswerState.SELECTED_ERROR
                                }

                                answer.isAnswer && !isCorrect -> {
                                    AnswerState.CORRECT
                                }

                                clickAnswer == answer && isCorrect -> {
                                    AnswerState.SELECTED_CORRECT
                                }

                                else -> answer.answerState
                            }
                            answer.copy(answerState = answerState)
                        }
                    ),
                    buttonState = if (isCorrect) QuizButtonState.WaitNextQuestion else QuizButtonState.ClickCorrect
                )
            }

            _isCorrect.value = isCorrect
            // Only this first tap is recorded, so confirming the right option after a mistake
            // leaves the question recorded as wrong.
            recordAnswer(isCorrect)
        } else if (clickAnswer.answerState == ClozeQuestionModel.AnswerState.CORRECT) {
            // 答錯後點擊正確答案
            viewModelScope.launch {
                // Reached after a wrong first tap: the right option is marked selected and the
                // quiz advances after one second without recording another answer.
                _quizUiState.update { state ->
                    state.copy(
                        question = state.question?.copy(
                            answer = state.question.answer.map { answer ->
                                answer.copy(
                                    answerState = if (answer.isAnswer) AnswerState.SELECTED_CORRECT else answer.answerState
                                )
                            }
                        ),
                        buttonState = QuizButtonState.WaitNextQuestion
                    )
                }
                delay(1_000)
                next()
                // The event is logged after next() has launched the following question.
                appUserLogger.logAndTriggerPurchaseEvent(QuizEvent.TestWrightConfirm.Cloze)
            }
        }
    }

    /**
     * Reads the question after checkAnswer()'s state update and stores its graded copy at its
     * position in questionList.
     */
    private fun recordAnswer(isCorrect: Boolean) {
        val question = quizUiState.value.question
        question?.let {
            val correctMapping = it.getCorrectMapping(isCorrect)
            val answeredQuestion = it.copy(correctMapping = correctMapping)

            questionList[answeredQuestion.position] = answeredQuestion
        }
    }

    fun getNextMapToast(collectionItemModel: CollectionItemModel) {
        viewModelScope.launch {
            // Picks the first map after the given id that is not complete; the result is null when
            // no such map exists or when the collection list is null.
            _nextMapToast.value = (collectionUseCase.getUserMapCollectionList()?.first.orEmpty()).firstOrNull {
                it.id > collectionItemModel.id && !it.isComplete
            }
        }
    }

    fun setUserProgressToastId(id: Int) {
        viewModelScope.launch {
            // Persists the given id as the user's map collection progress.
            userProgressDataStore.setUserMapCollectionProgress(id)
        }
    }


    fun fetchProfile() {
        viewModelScope.launch {
            // Reads the VIP flag for the current member; an empty flow or a null value counts as
            // not VIP.
            _isVip.value = authorizationDataStore.getUserIsVip(XLoginHelper.memberPk).firstOrNull() ?: false
        }
    }

    /**
     * Toggles the result view.
     */
    fun showHideResultView(show: Boolean) {
        viewModelScope.launch {
            _showResult.emit(show)
        }
    }

    fun showResultDetailView() {
        viewModelScope.launch {
            _showTestResultDetail.emit(true)
        }
    }

    /**
     * A StateFlow does not re-emit an equal value, so the flag must be set back to false before
     * another true can reach collectors again.
     */
    fun showBackDialog(show: Boolean = true) {
        viewModelScope.launch {
            _showBackDialog.emit(show)
        }
    }

    /**
     * Same rule as the back dialog: reset to false before showing the dialog again.
     */
    fun showNetworkErrorDialog(show: Boolean = true) {
        viewModelScope.launch {
            _showNetworkErrorDialog.emit(show)
        }
    }

    /**
     * Marks the test as finished; reset() clears it back to false.
     */
    fun setFinishTest(isFinish: Boolean) {
        viewModelScope.launch {
            _isFinishTest.emit(isFinish)
        }
    }

    /**
     * The VIP flag is loaded as soon as the view model is created.
     */
    init {
        fetchProfile()
    }
}
