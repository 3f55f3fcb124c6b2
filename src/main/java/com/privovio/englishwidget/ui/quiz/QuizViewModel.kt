/*
 * Runs a multiple-choice vocabulary quiz: it turns a word list into numbered questions, takes the
 * user's taps, records each first answer, and at the end reports statistics and posts a result.
 * Each loader (fetchChoiceQuestion, fetchListenerQuestion, collectionFetchQuestion,
 * clickRetryWrongWord) fills questionList, and generateAnswer builds each question's options.
 * checkAnswer marks the options and stores the outcome, and next() moves to the question at index
 * equal to the current 1-based position. When that index reaches the end, finishTest runs
 * finishQuiz, which reports, sets finishType, and then either shows the life-recovery dialog or
 * calls setQuizAnswer. quizModel and quizKind must be set by a loader before a quiz finishes.
 */
package com.privovio.englishwidget.ui.quiz

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.Constant
import com.privovio.englishwidget.model.Toast
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.persistence.datastore.AuthorizationDataStore
import com.privovio.englishwidget.model.quiz.QuizModel
import com.privovio.englishwidget.model.quiz.QuizResultModel
import com.privovio.englishwidget.model.quiz.QuizResultModel.QuizKind
import com.privovio.englishwidget.model.test.QuestionModel
import com.privovio.englishwidget.model.test.QuestionModel.AnswerState
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.repository.request.RequestAnswerSheet.AnswerSheet
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.LifeEvent
import com.privovio.englishwidget.tracking.event.QuizEvent
import com.privovio.englishwidget.tracking.event.TrackEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.RecoverLife
import com.privovio.englishwidget.ui.life.model.RecoverLifeDialogState
import com.privovio.englishwidget.ui.quiz.model.QuizAnswer
import com.privovio.englishwidget.ui.quiz.model.QuizButtonState
import com.privovio.englishwidget.ui.quiz.model.QuizFinishType
import com.privovio.englishwidget.ui.quiz.model.QuizState
import com.privovio.englishwidget.ui.quiz.model.QuizUiState
import com.privovio.englishwidget.usecase.EnglishUseCase
import com.privovio.englishwidget.usecase.GroupUseCase
import com.privovio.englishwidget.usecase.LevelUseCase
import com.privovio.englishwidget.usecase.LifeUseCase
import com.privovio.englishwidget.usecase.QuizUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import com.privovio.englishwidget.usecase.WinningStreakUseCase
import com.socks.library.KLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * reportCheckAnswer, saveOrRemoveWordInNotebookSuspend and the recoverLife builders are called
 * with this instance as an argument, and several members are internal rather than private.
 */
class QuizViewModel(
    context: Application,
    internal val englishUseCase: EnglishUseCase,
    private val quizUseCase: QuizUseCase,
    private val levelUseCase: LevelUseCase,
    internal val appUserLogger: AppUserLogger,
    private val winningStreakUseCase: WinningStreakUseCase,
    private val lifeUseCase: LifeUseCase,
    internal val groupUseCase: GroupUseCase,
    internal val userUseCase: UserUseCase,
    authorizationDataStore: AuthorizationDataStore
) : AndroidViewModel(context) {
    companion object {
        private const val TAG = "QuizViewModel"
        /**
         * QUIZ_DELAY is both the pause before advancing after the hinted correct option is tapped
         * and the delayTime sent when the quiz has a wrong answer. FULL_SCORE_DELAY is the
         * delayTime sent for an all-correct quiz.
         */
        private const val QUIZ_DELAY = 1000L
        private const val FULL_SCORE_DELAY = 3000L
    }

    /**
     * Single source of screen state; every change goes through update with copy, so fields not
     * named in a given update keep their values.
     */
    internal val _quizUiState: MutableStateFlow<QuizUiState> by lazy { MutableStateFlow(QuizUiState.default) }
    val quizUiState: StateFlow<QuizUiState> by lazy {
        _quizUiState.asStateFlow()
    }

    /**
     * Set once per finished quiz by setQuizAnswer, carrying the result model and the delay the
     * screen should use.
     */
    private val _quizAnswer = MutableLiveData<QuizAnswer>()
    val quizAnswer: LiveData<QuizAnswer> = _quizAnswer

    /**
     * Set after the first tap on an unselected option, true when that tap was the right answer.
     */
    private val _isCorrect = MutableLiveData<Boolean>()
    val isCorrect: LiveData<Boolean> = _isCorrect

    internal val _toast = MutableLiveData<Toast>()
    val toast: LiveData<Toast> = _toast

    /**
     * 是否顯示恢復愛心 dialog
     */
    private val _isShowLifeRecover: MutableStateFlow<Boolean> by lazy { MutableStateFlow(false) }
    val isShowLifeRecover: StateFlow<Boolean> by lazy {
        _isShowLifeRecover.asStateFlow()
    }


    /**
     * Filled once from init with three options in a fixed order: ad, purchase, invite.
     */
    private val _recoverLives: MutableStateFlow<List<RecoverLife>> by lazy {
        MutableStateFlow<List<RecoverLife>>(emptyList())
    }
    val recoverLives: StateFlow<List<RecoverLife>> by lazy {
        _recoverLives.asStateFlow()
    }

    /**
     * dismissDialogState resets this to null.
     */
    internal val _recoverLifeDialogState: MutableStateFlow<RecoverLifeDialogState?> by lazy {
        MutableStateFlow<RecoverLifeDialogState?>(null)
    }
    val recoverLifeDialogState: StateFlow<RecoverLifeDialogState?> by lazy {
        _recoverLifeDialogState.asStateFlow()
    }

    /**
     * Bound to the member key read when the view model is constructed; finishQuiz reads only its
     * first value.
     */
    val isVip: Flow<Boolean> = authorizationDataStore.getUserIsVip(XLoginHelper.memberPk)

    /**
     * 打亂後題目順序
     */
    private val shuffleWords = mutableListOf<Word>()

    /**
     * 作答題目清單
     */
    internal val questionList = mutableListOf<QuestionModel>()

    /**
     * One entry per first answer given, holding the word sequence, the stored correctness and the
     * seconds taken; sent whole to staticQuiz and emptied only by reset.
     */
    private val eachAnswerSheet = mutableListOf<AnswerSheet>()

    /**
     * 每 n 個選項 (n個選1選項)
     */
    private var choiceCount = Constant.NUMBER_OF_CHOICE

    /**
     * 選擇的題目
     */
    private var allWords = listOf<Word>()

    /**
     * 本次測驗的種類
     */
    var quizKind: QuizKind? = null

    /**
     * finishQuiz and setQuizAnswer dereference this with !!, so a loader must have set it before a
     * quiz can finish.
     */
    private var quizModel: QuizModel? = null

    /**
     * 是否需要紀錄答對的單字
     */
    private var needRecordCorrectWord: Boolean = false

    /**
     * 開始紀錄答題時間
     */
    private var startRecordAnswerTime: Long = 0L

    /**
     * 回答題目時間
     */
    private var answerTime: Int = 0

    init {
        // initRecoverLives launches a coroutine, so recoverLives is empty until that coroutine
        // runs.
        initRecoverLives()
    }

    /**
     * 是否需要記錄答對單字
     */
    fun setNeedRecordCorrectWord(need: Boolean) {
        this.needRecordCorrectWord = need
    }

    /**
     * Builds a choice quiz in one coroutine, then shows the first question after a fixed 1.5
     * second pause.
     */
    fun fetchChoiceQuestion(quizModel: QuizModel, isEnToCh: Boolean) {
        viewModelScope.launch {
            this@QuizViewModel.quizModel = quizModel
            // Later top-ups in generateAnswer work to Constant.NUMBER_OF_CHOICE, not to this
            // count.
            choiceCount = quizModel.choiceCount
            allWords = quizModel.words
            quizKind = if (isEnToCh) QuizKind.EnToChChoice else QuizKind.ChToEnChoice
            //打亂順序
            shuffleWords.clear()
            // take caps the quiz at Constant.NUMBER_OF_QUIZ questions; a shorter word list yields
            // that many questions instead.
            shuffleWords.addAll(allWords.shuffled().take(Constant.NUMBER_OF_QUIZ))
            // For English-to-Chinese the correct option shows the word's translations, otherwise
            // the word text; the same flag is passed on so the distractors use the same field.
            shuffleWords.forEachIndexed { index, word ->
                val answer = QuestionModel.Answer(
                    if (isEnToCh) word.translations else word.text,
                    true
                )
                val collections = generateAnswer(
                    answer, allWords, choiceCount, isEnToCh
                )
                // Stops at the first question that cannot get options; questions already added
                // stay in questionList, but the state becomes Error and no question is shown.
                if (collections != null && collections.isNotEmpty()) {
                    questionList.add(
                        QuestionModel(
                            position = index + 1,
                            size = shuffleWords.size,
                            questionWord = word,
                            answer = collections,
                            sourceWordCount = allWords.size
                        )
                    )
                } else {
                    _quizUiState.update { state ->
                        state.copy(
                            quizState = QuizState.Error
                        )
                    }
                    return@launch
                }
            }
            delay(1500)
            // totalWordCount comes from sourceWordCount of the model, not from the number of
            // questions built.
            _quizUiState.update { state ->
                state.copy(
                    quizState = QuizState.CanQuiz,
                    totalWordCount = quizModel.sourceWordCount
                )
            }
            // With no question in state yet, next() treats the position as 0 and shows
            // questionList[0].
            next()
        }
    }

    /**
     * 選項生成 根據題型
     */
    private suspend fun generateAnswer(
        answer: QuestionModel.Answer,
        source: List<Word>, maxAnswer: Int, isChToEnChoice: Boolean
    ): List<QuestionModel.Answer>? {
        // The result starts with the correct option, then up to maxAnswer - 1 distractors taken
        // from the shuffled source, skipping any whose text equals the correct one. With maxAnswer
        // 4 and a 3-word source, the correct word itself is filtered out, so 2 distractors give 3
        // options before any top-up. A true flag compares and shows translations; false uses the
        // word text.
        val collections = mutableListOf<QuestionModel.Answer>()
        val randomAnswer = source.shuffled().filter {
            val description = if (isChToEnChoice) {
                it.translations
            } else {
                it.text
            }
            return@filter description != answer.description
        }.take(maxAnswer - 1)
        collections.add(answer)
        collections.addAll(
            randomAnswer.map {
                val description = if (isChToEnChoice) {
                    it.translations
                } else {
                    it.text
                }
                QuestionModel.Answer(
                    description, false
                )
            }
        )
        //單字數量 < 選項數時
        if (collections.size < Constant.NUMBER_OF_CHOICE) {
            // The request asks for exactly the shortfall, so every skipped duplicate uses up one
            // of the few words that were fetched.
            val levelWords = levelUseCase.getLevelWords(
                level = 7, questionCount = Constant.NUMBER_OF_CHOICE - collections.size
            ).toMutableList()
            // Keeps drawing random level words until there are NUMBER_OF_CHOICE options. A word
            // whose description already matches an option's description is skipped and another is
            // drawn. Each word is drawn at most once. If levelWords runs out, the whole generation
            // returns null, and each caller turns that into QuizState.Error.
            while (collections.size < Constant.NUMBER_OF_CHOICE) {
                val levelWord = levelWords.randomOrNull() ?: return null
                levelWords.remove(levelWord)
                val description = if (isChToEnChoice) {
                    levelWord.translations
                } else {
                    levelWord.text
                }
                val hasDuplicateWord = collections.any { it.description == description }
                if (hasDuplicateWord) {
                    continue
                }
                collections.add(
                    QuestionModel.Answer(
                        description, false
                    )
                )
            }
        }
        // Outside debug mode the options are shuffled; in debug mode the correct option stays
        // first.
        if (!Constant.DEBUG_MODE) {
            collections.shuffle()
        }
        return collections
    }

    internal fun next() {
        viewModelScope.launch {
            // The answer timer restarts on every call, including the one that ends the quiz.
            startRecordAnswer()

            // Position is 1-based, so it equals the index of the following question: after
            // position 3, questionList[3] is the fourth question.
            val currentPosition =
                quizUiState.value.questionModel?.let { it.position } ?: 0
            //測驗完畢
            if (questionList.size == currentPosition) {
                quizUiState.value.questionModel?.let {
                    finishTest(false)
                }
                return@launch
            }
            val questionModel =
                questionList[currentPosition]
            // Each new question re-enables answering.
            _quizUiState.update { state ->
                state.copy(
                    questionModel = questionModel,
                    buttonState = QuizButtonState.CanAnswer
                )
            }
        }
    }

    /**
     * 結束測驗時執行
     */
    fun finishTest(isGiveUp: Boolean) {
        // Does nothing when no question is displayed.
        viewModelScope.launch {
            val questionModel =
                quizUiState.value.questionModel
            questionModel?.let { finishQuiz(it, isGiveUp) }
        }
    }

    /**
     * 檢查點選的答案
     */
    fun checkAnswer(clickAnswer: QuestionModel.Answer?) {
        // Two paths. The first tap on an unselected option while answering is allowed records the
        // result. A later tap on the option hinted as CORRECT moves on.
        val currentState = quizUiState.value
        // Ignores all taps while the right answer is already shown and the screen is waiting.
        if (currentState.buttonState == QuizButtonState.WaitNextQuestion) return
        if (clickAnswer?.answerState == AnswerState.UNSELECTED &&
            currentState.buttonState == QuizButtonState.CanAnswer
        ) {
            val questionModel =
                currentState.questionModel
            val isAnswer = clickAnswer.isAnswer
            // Reporting runs in its own coroutine and does not hold up the marking below.
            viewModelScope.launch {
                reportCheckAnswer(isAnswer,this@QuizViewModel)
            }
            //紀錄答案
            _quizUiState.update { state ->
                state.copy(
                    questionModel = questionModel?.let {
                        // Wrong tap: the tapped option becomes SELECTED_ERROR, the right option
                        // becomes CORRECT as a hint, and the button state becomes ClickCorrect.
                        // Right tap: the tapped option becomes SELECTED_CORRECT and the state
                        // becomes WaitNextQuestion. This path does not call next().
                        it.copy(answer = it.answer.map { answer ->
                            answer.copy(
                                answerState = if (!isAnswer && clickAnswer == answer)
                                    AnswerState.SELECTED_ERROR
                                else if (answer.isAnswer && !isAnswer)
                                    AnswerState.CORRECT
                                else if (clickAnswer == answer && isAnswer)
                                    AnswerState.SELECTED_CORRECT
                                else answer.answerState
                            )
                        })
                    },
                    buttonState = if (isAnswer) QuizButtonState.WaitNextQuestion else QuizButtonState.ClickCorrect
                )
            }
            _isCorrect.value = isAnswer
            // recordAnswer reads the state just updated, so the stored question keeps these option
            // marks.
            recordAnswer(isAnswer)
        }
        //點選提示的正確答案後進入下一題
        else if (clickAnswer?.answerState == AnswerState.CORRECT) {
            viewModelScope.launch {
                _quizUiState.update { state ->
                    state.copy(
                        buttonState = QuizButtonState.WaitNextQuestion,
                        questionModel = state.questionModel?.copy(
                            answer = state.questionModel?.answer?.map { answer ->
                                answer.copy(
                                    answerState =
                                    if (answer.isAnswer)
                                        AnswerState.SELECTED_CORRECT
                                    else
                                        answer.answerState
                                )
                            } ?: emptyList()
                        )
                    )
                }
                // The marked option stays visible for QUIZ_DELAY before the next question; the
                // event below is logged after next() has been launched.
                delay(QUIZ_DELAY)
                next()


                // A quizKind with no matching event, including null, ends the coroutine without
                // logging.
                appUserLogger.logAndTriggerPurchaseEvent(
                    event = when (quizKind) {
                        QuizKind.ChToEnChoice -> QuizEvent.TestWrightConfirm.CtoE
                        QuizKind.EnToChChoice -> QuizEvent.TestWrightConfirm.EtoC
                        QuizKind.Listener -> QuizEvent.TestWrightConfirm.Listening
                        QuizKind.Spelling -> QuizEvent.TestWrightConfirm.Spelling
                        else -> return@launch
                    }
                )
            }
        }
    }

    /**
     * 題目結束檢查結果
     */
    private suspend fun finishQuiz(questionModel: QuestionModel, isGiveUp: Boolean) {
        // Ends a quiz: reports results, sets finishType, then either shows life recovery or posts
        // the result.
        KLog.i(TAG, "finishQuiz:$questionModel")
        // With no quizKind nothing is reported and finishType is never set.
        val quizKind = quizKind ?: run {
            KLog.e(TAG, "quizKind IS NULL.")
            return
        }

        // Throws if no loader has set quizModel.
        val quizResultModel =
            QuizResultModel(questionList, quizModel!!, quizKind)

        //測驗數據上報
        reportStaticAnswer(quizResultModel)
        val isAllCorrect = checkIsAllCorrect()
        // Give-up takes priority, so giving up after all-correct answers still counts as GiveUp.
        _quizUiState.update { state ->
            state.copy(
                finishType =
                if (isGiveUp) {
                    QuizFinishType.GiveUp
                } else if (isAllCorrect) {
                    QuizFinishType.AllCorrect
                } else {
                    QuizFinishType.HasWrong
                }
            )
        }
        // If the life lookup fails, both values fall back to 0, and 0 >= 0 counts as full, so no
        // recovery dialog is shown.
        val currentLifeInfo = lifeUseCase.getCurrentLifeInfo().getOrNull()
        val currentLife = currentLifeInfo?.currentLife ?: 0
        val maxLife = currentLifeInfo?.maxLife ?: 0
        val isLifeFull = currentLife >= maxLife
        /**
         * 錯題測驗然後答對才需要補充愛心
         * VIP 沒上限
         */
        if (quizModel?.from is QuizModel.From.WrongReview && isAllCorrect) {
            val isVip = this.isVip.firstOrNull() == true
            if (!isVip && !isLifeFull) {
                // The 3.5 second delay runs inside the update block before true is stored.
                // setQuizAnswer is not called on this branch.
                _isShowLifeRecover.update {
                    delay(3500)
                    true
                }
            } else {
                setQuizAnswer()
            }
        } else {
            setQuizAnswer()
        }
    }

    /**
     * 結束後檢查是否全對
     */
    private fun checkIsAllCorrect(): Boolean {
        // An empty questionList gives 0 == 0, so it counts as all correct.
        val correctAnswerCount = questionList.filter {
            it.isAnswerCorrect()
        }.size
        return correctAnswerCount == questionList.size
    }

    /**
     * 要回答問題
     */
    fun setQuizAnswer() {
        // Posts the final result: the shorter delay and no streak lookup when any answer is wrong,
        // the longer delay and today's winning-streak flag when all are right.
        viewModelScope.launch {
            val quizKind = quizKind ?: return@launch
            // Throws if quizModel is null, before the later null checks run.
            val result = QuizResultModel(questionList, quizModel!!, quizKind)

            //答題錯誤 回報答題資訊
            if (!checkIsAllCorrect()) {
                quizModel ?: return@launch
                _quizAnswer.value = QuizAnswer(
                    delayTime = QUIZ_DELAY,
                    quizResultModel = result,
                    todayHasWinStreak = false
                )
                return@launch
            }
            quizModel ?: return@launch
            val winningStreak = winningStreakUseCase.getCurrentWinningStreak()
            _quizAnswer.value = QuizAnswer(
                delayTime = FULL_SCORE_DELAY,
                quizResultModel = result,
                todayHasWinStreak = winningStreak.hasTodayWin
            )
        }
    }

    /**
     * 紀錄作答結果
     */
    private fun recordAnswer(isCorrect: Boolean) {
        // Replaces the question in questionList with a copy that holds the mapped correctness, and
        // appends an answer sheet entry.
        quizUiState.value.questionModel?.let { question ->
            val changeStateQuestion = question.copy(isAnswerCorrect = question.getCorrectMapping(isCorrect))
            // Whole seconds since the timer started, truncated: 2,500 ms gives 2.
            answerTime = ((System.currentTimeMillis() - startRecordAnswerTime) / 1000).toInt()
            eachAnswerSheet.add(
                AnswerSheet(
                    questionSequence = changeStateQuestion.questionWord.sequence,
                    userAnswer = changeStateQuestion.isAnswerCorrect,
                    answerTime = answerTime
                )
            )
            // Relies on positions being 1-based and matching list order.
            questionList[changeStateQuestion.position - 1] = changeStateQuestion
        }
    }

    private fun startRecordAnswer() {
        /**
         * 記錄開始回答問題時間
         */
        KLog.i(TAG, "startRecordAnswer")
        // Called from next() and right after the first question is set in the retry and collection
        // loaders.
        startRecordAnswerTime = System.currentTimeMillis()
    }

    /**
     * 測驗時上報數據
     */
    private fun reportStaticAnswer(quizResultModel: QuizResultModel) {
        KLog.i(TAG, "reportStaticAnswer")
        // Runs later in its own coroutine, so it reads whatever question is displayed at that
        // moment.
        viewModelScope.launch {
            //本次答題總數
            val totalScore = shuffleWords.size
            //已作答的題目數
            val answeredQuestions =
                quizUiState.value.questionModel?.let { it.position }
                    ?: 0
            //本次測驗正確數
            val score = questionList.filter {
                it.isAnswerCorrect()
            }.size
            KLog.i(
                TAG,
                "reportStaticAnswer totalScore: $totalScore, answeredQuestions: $answeredQuestions, score: $score"
            )
            //本次測驗錯題
            val wrongSequence =
                questionList.filter { !it.isAnswerCorrect() }.map { it.questionWord.sequence }
            quizUseCase.staticQuiz(
                totalQuestions = totalScore,
                answeredQuestions = answeredQuestions,
                correctQuestions = score,
                wrongSequence = wrongSequence,
                eachAnswerSheet,
                quizResultModel
            )
            // Correct words are recorded only when setNeedRecordCorrectWord(true) was called;
            // wrong words are recorded every time.
            if (needRecordCorrectWord) {
                //本次測驗答對的題目清單
                val correctWordSequence =
                    questionList.filter { it.isAnswerCorrect() }.map { it.questionWord.sequence }

                //記錄答對單字
                quizUseCase.recordCorrectWords(
                    wordSequenceList = correctWordSequence
                )
            }
            //記錄答錯單字
            quizUseCase.recordWrongWords(wrongSequence)
        }
    }

    /**
     * 再練一次錯題點選
     */
    fun clickRetryWrongWord(data: Intent?) {
        // Clears the previous quiz data even when data is null; in that case the UI state is left
        // as it was.
        KLog.i(TAG, "retryClick.")
        reset()
        data?.let {
            viewModelScope.launch {
                //進入Loading狀態
                _quizUiState.update { state ->
                    state.copy(
                        quizState = QuizState.Loading,
                        finishType = null,
                        buttonState = QuizButtonState.CanAnswer
                    )
                }
                // Reads questions from the result Intent under this key and keeps only their
                // words. quizKind and quizModel stay those of the previous quiz.
                it.getParcelableArrayExtra("EXTRA_RESULT_DATA")?.let {
                    //本次選取的錯題
                    val wrongWords = (it.toList() as List<QuestionModel>).map { it.questionWord }
                    //打亂順序
                    shuffleWords.clear()
                    shuffleWords.addAll(wrongWords.shuffled().take(Constant.NUMBER_OF_QUIZ))
                    //題目生成
                    shuffleWords.forEachIndexed { index, word ->
                        val isEngSourceQuiz =
                            word.examType.id == QuizKind.EnToChChoice.id || word.examType.id == QuizKind.Listener.id
                        val answer = QuestionModel.Answer(
                            if (isEngSourceQuiz) word.translations else word.text,
                            true
                        )
                        // Distractors come from allWords, the previous quiz's full list, not only
                        // from the words being retried.
                        val collections = generateAnswer(answer, allWords, choiceCount, isEngSourceQuiz)
                        if (collections != null && collections.isNotEmpty()) questionList.add(
                            QuestionModel(
                                position = index + 1,
                                size = shuffleWords.size,
                                questionWord = word,
                                answer = collections
                            )
                        ) else {
                            _quizUiState.update { state ->
                                state.copy(
                                    quizState = QuizState.Error
                                )
                            }
                            return@launch
                        }
                    }
                    //設定第一題
                    _quizUiState.update { state ->
                        state.copy(
                            questionModel = questionList.first()
                        )
                    }
                    startRecordAnswer()
                }
                // The state becomes CanQuiz after the pause even if the Intent held no questions.
                delay(1500)
                _quizUiState.update { state ->
                    state.copy(
                        quizState = QuizState.CanQuiz
                    )
                }
            }
        }
    }

    /**
     * 清除測驗資料
     */
    private fun reset() {
        // Does not touch quizUiState, quizKind, quizModel, allWords or choiceCount.
        shuffleWords.clear()
        questionList.clear()
        eachAnswerSheet.clear()
        answerTime = 0
        startRecordAnswerTime = 0L
    }

    /**
     * 圖鑑選擇單字放入題庫測驗
     */
    fun collectionFetchQuestion(
        choiceCount: Int,
        collectionUnitUIModel: CollectionItemModel,
        itemId: Int
    ) {
        // Uses the words of the item whose id matches itemId, or an empty list when there is none.
        val word = collectionUnitUIModel.items.firstOrNull { it.id == itemId }?.word ?: emptyList()
        allWords = word
        // The quiz kind is English-to-Chinese for logging and results, but each question's
        // direction still comes from its word's exam type.
        this.quizKind = QuizKind.EnToChChoice
        quizModel = QuizModel(
            allWords.toMutableList(), choiceCount,
            QuizModel.From.Collection(collectionUnitUIModel, itemId)
        )
        this.choiceCount = choiceCount
        // Unlike the other loaders, it sets the first question directly with no loading pause, and
        // it leaves quizState unchanged.
        viewModelScope.launch {
            //打亂順序
            shuffleWords.clear()
            shuffleWords.addAll(allWords.shuffled().take(Constant.NUMBER_OF_QUIZ))
            shuffleWords.forEachIndexed { index, word ->
                val isEngSourceQuiz =
                    word.examType.id == QuizKind.EnToChChoice.id || word.examType.id == QuizKind.Listener.id
                val answer = QuestionModel.Answer(
                    if (isEngSourceQuiz) word.translations else word.text,
                    true
                )
                val answers = generateAnswer(answer, allWords, choiceCount, isEngSourceQuiz)
                if (answers != null && answers.isNotEmpty()) {
                    questionList.add(
                        QuestionModel(
                            position = index + 1,
                            size = shuffleWords.size,
                            questionWord = word,
                            answer = answers
                        )
                    )
                } else {
                    _quizUiState.update { state ->
                        state.copy(
                            quizState = QuizState.Error
                        )
                    }
                    return@launch
                }
            }
            // An empty word list produces no questions, and that is reported as Error.
            val firstQuestion = questionList.firstOrNull()
            if (firstQuestion == null) {
                _quizUiState.update { state ->
                    state.copy(
                        quizState = QuizState.Error
                    )
                }
                return@launch
            }
            // totalWordCount is the number of words in the chosen item.
            val totalWords = quizModel?.words?.size ?: 0
            _quizUiState.update { state ->
                state.copy(
                    questionModel = firstQuestion,
                    totalWordCount = totalWords
                )
            }
            startRecordAnswer()
        }
    }

    /**
     * Listening quiz: the options are always translations, and the screen shows Loading while
     * questions are built.
     */
    fun fetchListenerQuestion(quizModel: QuizModel) {
        KLog.i(TAG, "fetchListenerQuestion")
        choiceCount = quizModel.choiceCount
        quizKind = QuizKind.Listener
        this.quizModel = quizModel
        allWords = quizModel.words
        viewModelScope.launch {
            //進入Loading狀態
            _quizUiState.update { state ->
                state.copy(
                    quizState = QuizState.Loading
                )
            }
            //打亂順序
            shuffleWords.clear()
            shuffleWords.addAll(allWords.shuffled().take(Constant.NUMBER_OF_QUIZ))
            shuffleWords.forEachIndexed { index, word ->
                val answer = QuestionModel.Answer(word.translations, true)
                val collections = generateAnswer(answer, allWords, choiceCount, true)
                if (collections != null && collections.isNotEmpty()) {
                    questionList.add(
                        QuestionModel(
                            position = index + 1,
                            size = shuffleWords.size,
                            questionWord = word,
                            answer = collections,
                            sourceWordCount = quizModel.sourceWordCount
                        )
                    )
                } else {
                    _quizUiState.update { state ->
                        state.copy(
                            quizState = QuizState.Error
                        )
                    }
                    return@launch
                }
            }
            delay(1500)
            _quizUiState.update { state ->
                state.copy(
                    quizState = QuizState.CanQuiz,
                    totalWordCount = quizModel.sourceWordCount
                )
            }
            next()
        }
    }

    /**
     * 收藏單字
     */
    fun saveOrRemoveWordInNotebook(questionModel: QuestionModel, event: TrackEvent) {
        // Delegates to saveOrRemoveWordInNotebookSuspend in a coroutine.
        viewModelScope.launch {
            saveOrRemoveWordInNotebookSuspend(questionModel,this@QuizViewModel,event)
        }
    }

    /**
     * 判斷是否要顯示測驗中途退出dialog
     */
    fun setShowBackDialog(isShow: Boolean) {
        viewModelScope.launch {
            _quizUiState.update { state ->
                state.copy(showBackDialog = isShow)
            }
        }
    }

    /**
     * 事件回報資訊
     * 題目總數 - 題目答錯數量 - 題目答對數量
     */
    fun getTestEventParam(isFinish: Boolean): Triple<Int, Int, Int> {
        //目前答到第幾題
        val currentIndex = quizUiState.value.questionModel?.position ?: 1
        // Returns (total questions, wrong, correct). Questions before the current one are always
        // counted, and the current one also counts when isFinish is true. At position 3, false
        // counts positions 1 and 2, and true counts 1 to 3. With no question, the position
        // defaults to 1.
        var wrongCount = 0
        var correctCount = 0
        questionList.forEach {
            val isNeedCount = isFinish && it.position <= currentIndex
            if (isNeedCount || it.position < currentIndex) {
                if (it.isAnswerCorrect()) {
                    correctCount += 1
                } else {
                    wrongCount += 1
                }
            }
        }
        return Triple(questionList.size, wrongCount, correctCount)
    }

    fun checkQuestionIsLast(): Boolean {
        // Also true when questionList is empty and no question is displayed, since both sides are
        // 0.
        return questionList.size == (quizUiState.value.questionModel?.position ?: 0)
    }

    /**
     * 關閉 dialog
     */
    fun dismissDialogState() {
        viewModelScope.launch {
            // Emits null, which clears the recovery dialog state.
            _recoverLifeDialogState.emit(value = null)
        }
    }

    /**
     * 初始化 recover-life 選項
     */
    private fun initRecoverLives() {
        // Order here is the order recoverLives exposes; the invite option is tagged as coming from
        // the testing screen.
        viewModelScope.launch {
            _recoverLives.value = listOf(
                recoverLifeByAd(this@QuizViewModel),
                recoverLifeByPurchase(this@QuizViewModel),
                recoverLifeByInvite(
                    this@QuizViewModel,
                    from = LifeEvent.HeartInviteClick.HeartInviteClickFrom.Testing
                )
            )
        }
    }
}
