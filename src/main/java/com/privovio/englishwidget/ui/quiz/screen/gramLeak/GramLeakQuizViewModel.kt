/*
 * Runs a spelling quiz in which each word shows its first letter and a blank for every other
 * letter, and the user rebuilds the word by tapping shuffled letter chips.
 * fetchQuestion(QuizModel) builds the question list, then the private fetchQuestion shows one
 * question at a time. onCharacterClick and undoClick edit the masked word and the chip list
 * together, and undoStack records which chips were used. confirm scores the answer, and
 * nextQuestion either moves on or calls reportStaticAnswer, which publishes the result and sends
 * statistics through QuizUseCase.
 */
package com.privovio.englishwidget.ui.quiz.screen.gramLeak

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.englishwidget.model.Constant
import com.privovio.englishwidget.model.notebook.BookmarkToast
import com.privovio.englishwidget.model.quiz.QuizModel
import com.privovio.englishwidget.model.quiz.QuizResultModel
import com.privovio.englishwidget.model.test.GramLeakModel
import com.privovio.englishwidget.model.test.QuestionModel
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.repository.request.RequestAnswerSheet
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.BookmarkEvent
import com.privovio.englishwidget.ui.quiz.model.QuizAnswer
import com.privovio.englishwidget.ui.quiz.model.QuizButtonState
import com.privovio.englishwidget.ui.quiz.model.QuizFinishType
import com.privovio.englishwidget.ui.quiz.model.QuizState
import com.privovio.englishwidget.usecase.EnglishUseCase
import com.privovio.englishwidget.usecase.QuizUseCase
import com.privovio.englishwidget.usecase.WinningStreakUseCase
import com.socks.library.KLog

import java.util.LinkedList

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class GramLeakQuizViewModel(
    private val englishUseCase: EnglishUseCase,
    private val quizUseCase: QuizUseCase,
    private val appUserLogger: AppUserLogger,
    private val winningStreakUseCase: WinningStreakUseCase
) : ViewModel() {

    private val TAG = GramLeakQuizViewModel::class.java.simpleName
    /**
     * Set by fetchQuestion(QuizModel). reportStaticAnswer dereferences it with !!, so results can
     * only be reported after that call.
     */
    private var quizModel: QuizModel? = null

    /**
     * The masked form of the current word. The first letter stays, each other letter or hyphen
     * becomes "_ ", and taps fill those slots from left to right.
     */
    private val _leakWord = MutableLiveData<String>()
    val leakWord: LiveData<String> get() = _leakWord

    /**
     * The current question. Its charList is changed in place, and the same object is reassigned so
     * observers are notified.
     */
    private val _question = MutableLiveData<GramLeakQuestion>()
    val question: LiveData<GramLeakQuestion> get() = _question

    /**
     * True once the masked word has no underscore left, meaning every slot is filled.
     */
    private val _leakComplete = MutableLiveData<Boolean>()
    val leakComplete: LiveData<Boolean> get() = _leakComplete


    // UI 顯示結果的資料
    private val _finishType by lazy { MutableStateFlow<QuizFinishType?>(null) }
    val finishType: StateFlow<QuizFinishType?> get() = _finishType.asStateFlow()


    // 該顯示以下按鈕還是練習下一題
    private val _buttonState by lazy { MutableStateFlow(QuizButtonState.CanAnswer) }
    val buttonState: StateFlow<QuizButtonState> get() = _buttonState.asStateFlow()

    // 該作答結果
    private val _quizAnswer = MutableLiveData<QuizAnswer>()
    val quizAnswer: LiveData<QuizAnswer> get() = _quizAnswer

    // 是否要 toast 加入收藏
    private val _bookmarkToast = MutableLiveData<BookmarkToast>()
    val bookmarkToast: LiveData<BookmarkToast> get() = _bookmarkToast

    // UI 顯示測驗狀態
    private val _quizState by lazy { MutableStateFlow(QuizState.Loading) }
    val quizState: StateFlow<QuizState> get() = _quizState.asStateFlow()


    // 顯示答案提示
    private val _isShowAnswerTip = MutableLiveData<Boolean?>()
    val isShowAnswerTip: LiveData<Boolean?> get() = _isShowAnswerTip


    private val _showBackDialog by lazy { MutableStateFlow(false) }
    val showBackDialog: StateFlow<Boolean> get() = _showBackDialog.asStateFlow()


    // 打亂題號
    private val shuffleWords: MutableList<Word> = mutableListOf()

    // 填字題目
    private val questionList: MutableList<QuestionModel> = mutableListOf()

    // 撤回
    private val undoStack = LinkedList<Int>()


    /**
     * Holds one entry per confirm call, with the word sequence, 1 or 0 for right or wrong, and the
     * seconds spent. It is sent as eachAnswer in reportStaticAnswer.
     */
    private val eachAnswerSheet: MutableList<RequestAnswerSheet.AnswerSheet> = mutableListOf()

    // 紀錄當前作答題目花費時間
    private var startRecordAnswerTime = 0L

    // 當前作答題目花費的時間
    private var answerTime = 0

    // 是否要紀錄答對的單字，提供給 wordList、list 選單
    private var needRecordCorrectWord = false

    /**
     * @param needRecord 是否要紀錄答對的單字，提供給 wordList、list 選單
     */
    fun setNeedRecordCorrectWord(needRecord: Boolean) {
        needRecordCorrectWord = needRecord
    }

    /**
     * 取得測驗問題
     */
    fun fetchQuestion(quizModel: QuizModel) {
        this.quizModel = quizModel

        viewModelScope.launch {
            _quizState.emit(QuizState.Loading)
            val words = quizModel.words
            shuffleWords.clear()
            // Takes up to Constant.NUMBER_OF_QUIZ words in random order, so a shorter word list
            // gives a shorter quiz.
            shuffleWords.addAll(words.shuffled().take(Constant.NUMBER_OF_QUIZ))
            shuffleWords.forEachIndexed { index, word ->
                val position = index + 1
                val text = word.text
                // The first letter is shown as a hint, so only the rest becomes chips; for "apple"
                // the chips come from "pple".
                val answerWord = text.substring(1, text.length)

                val answer = generateAnswer(answerWord)
                questionList.add(
                    QuestionModel(
                        position, shuffleWords.size, word,
                        answer, sourceWordCount = quizModel.sourceWordCount
                    )
                )
            }

            // An empty word list yields no questions, so the state becomes Error and nothing is
            // shown.
            if (questionList.isEmpty()) {
                _quizState.emit(QuizState.Error)
                return@launch
            }

            //用來等待 loading 動畫
            delay(1500)
            _quizState.emit(QuizState.CanQuiz)
            // The timer starts only after the first question is shown, so the loading delay is not
            // counted.
            fetchQuestion(questionList.first())
            startRecordAnswer()
        }
    }

    /**
     * 顯示問題
     */
    private fun fetchQuestion(questionModel: QuestionModel) {
        val position = questionModel.position
        val size = questionModel.size
        val questionWord = questionModel.questionWord
        // Each chip keeps its index in the answer list as wordPosition, which onCharacterClick and
        // undoClick use to find it again.
        val charList = questionModel.answer.mapIndexed { index, answer ->
            GramLeakModel(index, answer.description)
        }.toMutableList()

        val sourceWordCount = questionModel.sourceWordCount
        // 顯示沒有填字的題目
        val gramLeakQuestion = GramLeakQuestion(
            position = position,
            size = size,
            word = questionWord,
            charList = charList,
            sourceWordCount = sourceWordCount
        )
        // The undo history belongs to one question; stale indices would unselect chips of the new
        // one.
        undoStack.clear()
        _question.value = gramLeakQuestion

        questionModel.questionWord.let {
            val first = it.text.first()

            // 將題目中的字母全替換底線符號
            val replaceLetter = replaceCharacterToSpace(it.text.substring(1, it.text.length))
            // For "apple" this gives "a_ _ _ _ ".
            _leakWord.value = "$first$replaceLetter"
        }
    }

    /**
     * Spaces are widened to three before masking so gaps between words stay visible among the "_ "
     * slots. For example, "ce cream" becomes "_ _    _ _ _ _ _ ". Characters other than letters,
     * hyphens and spaces, such as '/', stay as they are.
     */
    private fun replaceCharacterToSpace(text: String): String {
        return text.replace(" ", "   ")
            .trim()
            .replace("[A-Za-z-]".toRegex(), "_ ")
    }

    private fun startRecordAnswer() {
        KLog.i(TAG, "startRecordAnswer")
        startRecordAnswerTime = System.currentTimeMillis()
    }

    private fun stopRecordAnswer() {
        KLog.i(TAG, "stopRecordAnswer")
        // The time is kept in whole seconds and truncated, so 2,999 ms gives 2.
        answerTime = ((System.currentTimeMillis() - startRecordAnswerTime) / 1000).toInt()
    }

    /**
     * Makes one chip for every character except spaces and '/', so a hyphen gets a chip. The order
     * is shuffled unless Constant.DEBUG_MODE is on.
     */
    private fun generateAnswer(text: String): List<QuestionModel.Answer> {
        val answer = text
            .replace(" ", "")
            .toList()
            .filter {
                it != '/'
            }.let {
                if (Constant.DEBUG_MODE) it else {

                    // 將字串打亂
                    it.shuffled()
                }
            }.map {
                QuestionModel.Answer(it.toString(), true)
            }
        return answer
    }

    fun onCharacterClick(gramLeakModel: GramLeakModel) {
        KLog.i(TAG, "onCharacterClick:${gramLeakModel}")

        // Marks the tapped chip as selected by swapping in a copy. Its index is pushed so
        // undoClick can reverse the taps, last first.
        _question.value?.let { leakModel ->
            leakModel.charList[gramLeakModel.wordPosition] =
                gramLeakModel.copy(isSelected = true)
            undoStack.push(gramLeakModel.wordPosition)
            _question.value = leakModel
        }

        _leakWord.value?.let {
            // Fills the leftmost empty slot, and the two-character "_ " becomes one letter. So "a_
            // _ _ _ " with 'p' gives "ap_ _ _ ".
            val result = it.replaceFirst("_ ", gramLeakModel.character)
            _leakWord.value = result
            _leakComplete.value = (result.indexOf("_") == -1)
        }
    }

    fun confirm(answer: String) {
        KLog.i(TAG, "confirm:${answer}")

        val question = _question.value
        question?.let {
            val trimmedWord = it.word.text.trim()
            val trimmedResult = answer.trim()
            // Spaces are ignored on both sides, so a phrase matches even though the masked word
            // shows wider gaps.
            val isAnswerCorrect = trimmedWord.replace(" ", "") == trimmedResult.replace(" ", "")

            // position is 1-based, hence the -1 index into questionList.
            questionList[it.position - 1] =
                questionList[it.position - 1].copy(isAnswerCorrect = if (isAnswerCorrect) 1 else 0)

            // Uses the same whole-second truncation as stopRecordAnswer. The timer restarts in
            // nextQuestion.
            answerTime = ((System.currentTimeMillis() - startRecordAnswerTime) / 1000).toInt()
            eachAnswerSheet.add(
                RequestAnswerSheet.AnswerSheet(
                    questionSequence = it.word.sequence,
                    userAnswer = if (isAnswerCorrect) 1 else 0,
                    answerTime = answerTime
                )
            )

            _isShowAnswerTip.value = !isAnswerCorrect

            viewModelScope.launch {
                // A wrong answer shows the tip and waits for a later nextQuestion call. A correct
                // one moves on by itself after QUIZ_DELAY.
                if (!isAnswerCorrect) {
                    _buttonState.emit(QuizButtonState.ClickCorrect)
                } else {
                    _buttonState.emit(QuizButtonState.WaitNextQuestion)
                    delay(QUIZ_DELAY)
                    nextQuestion()
                }
            }
        }
    }

    fun undoClick() {
        KLog.i(TAG, "undoClick")
        if (undoStack.isNotEmpty()) {
            val lastIndex = undoStack.pop()

            val question = _question.value
            question?.also {
                // An index beyond charList leaves the chips and the masked word unchanged, but the
                // completion flag is still cleared below.
                if (lastIndex < it.charList.size) {
                    val gramLeakModel = it.charList[lastIndex].copy()
                    it.charList[lastIndex] = gramLeakModel.copy(isSelected = false)
                    _question.value = it

                    _leakWord.value?.let { leakWord ->
                        var result = leakWord.reversed()
                        result =
                            result.replaceFirst(gramLeakModel.character, " _")
                        _leakWord.value = result.reversed()
                    }

                }

                // 撤回後即非填完狀態
                _leakComplete.value = false
            }

        }
    }

    /**
     * 下一題或是結束作答
     */
    fun nextQuestion() {
        KLog.i(TAG, "nextQuestion.")
        // The timer restarts before the end check, so on the last question stopRecordAnswer
        // measures from this call.
        startRecordAnswer()
        viewModelScope.launch {
            _buttonState.emit(QuizButtonState.CanAnswer)
            _isShowAnswerTip.value = null
            _leakComplete.value = false
        }

        val question = _question.value
        question?.let {
            // position is 1-based, so a position equal to the list size means the last question
            // was just answered. Otherwise questionList[position] is the next question.
            if (questionList.size == (it.position)) {
                stopRecordAnswer()
                reportStaticAnswer()
                return
            }
            val question = questionList[(it.position)]
            fetchQuestion(question)
        }
    }

    /**
     * 在 finish 之前就使用者要退出，紀錄應結束作答的時間
     */
    fun interruptAnswer() {
        KLog.i(TAG, "interruptAnswer")
        stopRecordAnswer()
    }

    /**
     * 作答後的延遲時間
     */
    private val QUIZ_DELAY = 1000L

    /**
     * 全對時的延遲時間
     */
    private val FULL_SCORE_DELAY = 3000L
    private fun reportStaticAnswer() {
        KLog.i(TAG, "reportStaticAnswer")
        viewModelScope.launch {
            // The total is the number of questions asked, so a full score means every question was
            // answered correctly.
            val totalScore = shuffleWords.size
            val answeredQuestions = question.value?.position ?: 0
            val score = questionList.filter { it.isAnswerCorrect() }.size
            KLog.i(
                TAG,
                "reportStaticAnswer totalScore: $totalScore, answeredQuestions: $answeredQuestions, score: $score"
            )

            val quizResult = QuizResultModel(
                questions = questionList,
                quizModel = quizModel!!,
                quizKind = QuizResultModel.QuizKind.Spelling
            )

            // A full score uses the longer FULL_SCORE_DELAY and passes whether today already
            // counts as a win in the winning streak. Otherwise that flag is false.
            if (score != totalScore) {
                // 如果沒有連勝紀錄，就不顯示連勝dialog
                quizModel?.let {
                    _quizAnswer.value = QuizAnswer(QUIZ_DELAY, quizResult, false)
                }
            } else {
                quizModel?.let {
                    val winningStreak = winningStreakUseCase.getCurrentWinningStreak()
                    val hasTodayWin = winningStreak.hasTodayWin
                    _quizAnswer.value = QuizAnswer(FULL_SCORE_DELAY, quizResult, hasTodayWin)
                }
            }

            val finishType =
                if (score == totalScore) QuizFinishType.AllCorrect else QuizFinishType.HasWrong
            _finishType.emit(finishType)

            // These are the sequences of questions not answered correctly, sent both to staticQuiz
            // and to recordWrongWords.
            val wrongAnswerWords = questionList.filter {
                !it.isAnswerCorrect()
            }.map { it.questionWord.sequence }

            quizUseCase.staticQuiz(
                totalQuestions = totalScore,
                answeredQuestions = answeredQuestions,
                correctQuestions = score,
                wrongSequence = wrongAnswerWords,
                eachAnswer = eachAnswerSheet,
                quizResultModel = quizResult
            )

            // 紀錄答對的單字
            if (needRecordCorrectWord) {
                // Correct words are recorded only if setNeedRecordCorrectWord(true) was called
                // before the end.
                val trueAnswerList =
                    questionList.filter { it.isAnswerCorrect() }
                        .map { it.questionWord.sequence }
                quizUseCase.recordCorrectWords(trueAnswerList)
            }
            // 紀錄答錯的單字
            quizUseCase.recordWrongWords(wrongAnswerWords)
        }
    }

    fun saveOrRemoveWordInNotebook(gramLeakQuestion: GramLeakQuestion) {
        viewModelScope.launch {
            val word = gramLeakQuestion.word

            // Updates the stored question, so a QuizResultModel built later carries the new
            // bookmark state. It also updates the displayed question if it is still the same word.
            fun updateUI(isInNotebook: Boolean) {
                val index =
                    questionList.indexOfFirst { it.questionWord.sequence == gramLeakQuestion.word.sequence }
                if (index != -1) {
                    questionList[index] = questionList[index].copy(
                        questionWord = word.copy(isInNotebook = isInNotebook)
                    )
                }

                if (_question.value?.word?.sequence == word.sequence) {
                    _question.value = gramLeakQuestion.copy(
                        word = word.copy(isInNotebook = isInNotebook)
                    )
                }
            }

            // The current notebook state decides the action: an unsaved word is added, and a saved
            // one is removed.
            val result = englishUseCase.isAlreadyNoteWord(word.sequence)
            if (!result) {
                //存入單字
                appUserLogger.logAndTriggerPurchaseEvent(BookmarkEvent.BookmarkImport.Test) {
                    viewModelScope.launch {
                        val saveWordResult = englishUseCase.saveWords(word)
                        if (saveWordResult.isSuccess) {
                            updateUI(true)
                            _bookmarkToast.value = BookmarkToast.Add
                        } else {
                            _bookmarkToast.value = BookmarkToast.Fail
                        }
                    }
                }
            } else {
                val removeResult = englishUseCase.deleteWords(word)
                if (removeResult.isSuccess) {
                    updateUI(false)
                    _bookmarkToast.value = BookmarkToast.Remove
                } else {
                    _bookmarkToast.value = BookmarkToast.Fail
                }
            }
        }
    }

    fun setShowBackDialog(isShow: Boolean) {
        viewModelScope.launch {
            _showBackDialog.emit(isShow)
        }
    }


    /**
     * 埋點回答的題目賦歸
     *
     * @param isFinish 如果完成/ 提早中斷離開，根據位置算錯題
     * @return
     * Triple<題數, 錯題, 對題>
     */
    fun getTestEventParam(isFinish: Boolean): Triple<Int, Int, Int> {
        // With no question yet, position 1 is assumed.
        val currentQuestion = question.value?.position ?: 1
        var miss = 0
        var correct = 0
        questionList.forEach {
            // A finished quiz counts the current question too, while an interrupted one counts
            // only earlier ones. At position 3 of 10, true counts questions 1 to 3 and false
            // counts 1 and 2. The first value of the result is always the list size.
            if (isFinish && (it.position <= currentQuestion) ||
                (!isFinish && (it.position < currentQuestion))
            ) {
                if (it.isAnswerCorrect()) {
                    correct++
                } else {
                    miss++
                }
            }
        }
        val totalCount = questionList.size
        return Triple(totalCount, miss, correct)
    }
}
