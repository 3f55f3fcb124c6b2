/*
 * Runs a level-jump vocabulary test. fetchQuizByLevel loads the word list for a level range, and
 * fetchQuiz turns one QuizWord into a LevelTestQuizModel with either four choices or shuffled
 * spelling tiles. The UI answers through selectedAnswer for choices, or through onCharacterClick,
 * undoClick and confirm for spelling. Each built question is appended to levelTestQuizList, whose
 * index is meant to match the question's position in allLevelTestQuiz, and a correct answer moves
 * through next or nextQuestion to the following word until the last position marks the state
 * finished. jumpLevelState holds the question on screen, leakWord, leakComplete, isShowAnswerTip
 * and buttonState carry spelling progress, and a timestamp taken per question yields each answer's
 * time in whole seconds.
 */
package com.privovio.englishwidget.ui.userLevel

import android.app.Application
import android.media.MediaPlayer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.Constant
import com.privovio.englishwidget.model.notebook.BookmarkToast
import com.privovio.englishwidget.model.quiz.QuizResultModel
import com.privovio.englishwidget.model.test.GramLeakModel
import com.privovio.englishwidget.model.test.LevelTestQuizModel
import com.privovio.englishwidget.model.word.QuizWord
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.repository.request.RequestAnswerSheet
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.BookmarkEvent
import com.privovio.englishwidget.ui.quiz.model.QuizButtonState
import com.privovio.englishwidget.ui.quiz.model.QuizFinishType
import com.privovio.englishwidget.usecase.EnglishUseCase
import com.privovio.englishwidget.usecase.LevelUseCase
import com.privovio.englishwidget.usecase.QuizUseCase
import com.privovio.englishwidget.utils.TextToSpeechUtils
import com.socks.library.KLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.LinkedList

/**
 * Holds the whole test session in memory; levelTestQuizList and the answer sheet are only appended
 * to or edited in place in this class and are never cleared here.
 */
class JumpLevelTestViewModel(
    private val context: Application,
    private val levelUseCase: LevelUseCase,
    private val quizUseCase: QuizUseCase,
    private val englishUseCase: EnglishUseCase,
    private val appUserLogger: AppUserLogger
) :  ViewModel() {
    
    private val TAG: String = JumpLevelTestViewModel::class.java.simpleName
    
    /**
     * Placeholder state with position -1 and no answers until fetchQuiz publishes the first real
     * question; isAnswerCorrect -1 is also the starting value of every fetched question, and
     * confirm overwrites the stored copy with 1 or 0.
     */
    private val _jumpLevelState = MutableStateFlow(
        JumpLevelState(
            questionModel = LevelTestQuizModel(
                examType = QuizResultModel.QuizKind.EnToChChoice,
                position = -1,
                size = 0,
                questionWord = Word(
                    sequence = 0,
                    text = "",
                    translations = "",
                    type = "",
                    category = "",
                    chCategory = "",
                    ttsUrl = "",
                    unit = null,
                    kk = null,
                    englishSentences = emptyList(),
                    mandarinSentences = emptyList(),
                    supNotes = emptyList(),
                    sentenceSoundFiles = emptyList(),
                    isInNotebook = false,
                ),
                answer = emptyList(),
                isAnswerCorrect = -1
            ),
            isFinish = false,
            isPassed = false
        )
    )
    val jumpLevelState = _jumpLevelState.asStateFlow()
    
    /**
     * The ordered question list for the test; a question's position is its index here, and
     * reaching the last index ends the test.
     */
    private val _allLevelTestQuiz = MutableStateFlow(listOf<QuizWord>())
    val allLevelTestQuiz = _allLevelTestQuiz.asStateFlow()
    
    /**
     * Count reported by getJumpLevelWords, kept apart from the list size, which is what drives
     * progress and the end check.
     */
    private val _totalWords = MutableStateFlow(0)
    val totalWords = _totalWords.asStateFlow()
    
    private var targetLevel = 0
    
    /**
     * Runs in a coroutine, so both flows change later; totalWords is set before the list, so
     * anything reacting to the list already sees the count.
     */
    fun fetchQuizByLevel(startLevel: Int, endLevel: Int) {
        viewModelScope.launch {
            targetLevel = endLevel
            val input = levelUseCase.getJumpLevelWords(
                startLevel = startLevel,
                endLevel = endLevel,
            )
            _totalWords.value = input.totalWords
            _allLevelTestQuiz.value = input.list
        }
    }
    
    /**
     * Answer history: fetchQuiz appends each question and later steps write back by
     * question.position, which lines up only while questions are fetched in order from position 0
     * onward.
     */
    private val levelTestQuizList = mutableListOf<LevelTestQuizModel>()
    
    fun resetQuiz() {
        // With an empty list, fetchQuiz skips its option search, since that loop runs only while
        // the list is non-empty.
        _allLevelTestQuiz.value = listOf()
    }
    
    /**
     * Builds and publishes one question. Choice types get three distinct random other words plus
     * the right one; spelling gets one tile per character after the first letter, and the prompt
     * shows the first letter followed by placeholders.
     */
    fun fetchQuiz(quiz: QuizWord) {
        viewModelScope.launch {
            // Each option's text follows the asked question's examType, not the option's own, and
            // only an option with the same word text as quiz counts as the answer.
            fun QuizWord.toAnswer(): LevelTestQuizModel.Answer {
                return LevelTestQuizModel.Answer(
                    description = when (quiz.examType) {
                        QuizResultModel.QuizKind.EnToChChoice -> this.word.translations
                        QuizResultModel.QuizKind.ChToEnChoice -> this.word.text
                        QuizResultModel.QuizKind.Spelling -> this.word.text
                        QuizResultModel.QuizKind.Listener -> this.word.translations
                    },
                    isAnswer = this.word.text == quiz.word.text,
                )
            }
            
            // Draws at random until three distinct words other than quiz are collected, then adds
            // quiz last; the loop leaves only through that break, so the list needs at least three
            // other distinct words.
            val otherOptions = mutableListOf<QuizWord>()
            while (allLevelTestQuiz.value.isNotEmpty()) {
                val chose = allLevelTestQuiz.value.random()
                if (chose != quiz && !otherOptions.contains(chose)) {
                    otherOptions += chose
                }
                if (otherOptions.size == 3) {
                    otherOptions += quiz
                    break
                }
            }
            
            val answers = if (quiz.examType == QuizResultModel.QuizKind.Spelling) {
                // Spelling drops the first letter, which the prompt already shows; for example
                // "apple" gives tiles from "pple".
                val removeFirstLetter = quiz.word.text.substring(1)
                generateAnswer(removeFirstLetter)
            } else {
                // In debug mode, reversing puts quiz, which was added last, first: [a, b, c, quiz]
                // becomes [quiz, c, b, a]. Otherwise the order is random.
                if (Constant.DEBUG_MODE) {
                    otherOptions.map {
                        it.toAnswer()
                    }.reversed()
                } else {
                    otherOptions.map {
                        it.toAnswer()
                    }.shuffled()
                }
            }
            // position is the first index of an equal QuizWord in the current list, and size is
            // the list length at this moment.
            val model = LevelTestQuizModel(
                examType = quiz.examType,
                position = allLevelTestQuiz.value.indexOf(quiz),
                size = allLevelTestQuiz.value.size,
                questionWord = quiz.word,
                answer = answers,
                isAnswerCorrect = -1,
                questionWordText = when (quiz.examType) {
                    QuizResultModel.QuizKind.ChToEnChoice -> {
                        quiz.word.translations
                    }
                    QuizResultModel.QuizKind.EnToChChoice -> {
                        quiz.word.text
                    }
                    QuizResultModel.QuizKind.Listener -> {
                        quiz.word.text
                    }
                    else -> ""
                },
                charList = if (quiz.examType == QuizResultModel.QuizKind.Spelling) {
                    // Each tile records its own index as wordPosition, which onCharacterClick and
                    // undoClick use to find it in charList again.
                    answers.mapIndexed { index, answer ->
                        GramLeakModel(
                            wordPosition = index,
                            character = answer.description
                        )
                    }.toMutableList()
                } else {
                    mutableListOf()
                }
            )
            // Appended before the state update, so selectedAnswer and confirm can write back by
            // position.
            levelTestQuizList.add(model)
            _jumpLevelState.update {
                it.copy(questionModel = model)
            }
            // Restarts the answer timer once the question is on screen.
            startRecordAnswer()
            
            if (quiz.examType == QuizResultModel.QuizKind.Spelling) {
                val target = model.questionWord.text

                val removeFirstLetter = target.substring(1)

                // For example "apple" gives "a_ _ _ _ "; each remaining letter or hyphen becomes
                // "_ ", and onCharacterClick fills those slots from left to right.
                _leakWord.value = target.first() + replaceCharacterToSpace(removeFirstLetter)
            }
            KLog.d("Morgan", "levelTestQuizList: $levelTestQuizList")
        }
    }

    /**
     * Guards selectedAnswer so a second tap during the QUIZ_DELAY pause, or before the next
     * question is loaded, is ignored.
     */
    private var isRun: Boolean = false

    fun getIsRun(): Boolean = isRun

    /**
     * Choice handler. A wrong pick is stored as a wrong word through quizUseCase. Either way all
     * options are re-marked and the result is written into levelTestQuizList and the screen state.
     */
    fun selectedAnswer(selectedAnswer: LevelTestQuizModel.Answer) {
        viewModelScope.launch {
            if (isRun) return@launch
            isRun = true

            if (!selectedAnswer.isAnswer) {
                quizUseCase.recordWrongWords(listOf(_jumpLevelState.value.questionModel.questionWord.sequence))
            }
            // Retries until compareAndSet succeeds, so a state change made elsewhere between the
            // read and the write, such as a notebook toggle, is rebuilt from the newer state
            // instead of being overwritten.
            while (true) {
                val oldJumpState = _jumpLevelState.value
                val oldQuestion = oldJumpState.questionModel
                val newMapping = oldQuestion.getCorrectMapping(selectedAnswer.isAnswer)

                // 直接過濾所有答案，更新為最新的對錯
                val answerList = oldQuestion.answer.map { currentAnswer ->
                    currentAnswer.copy(
                        answerState = when {
                            currentAnswer.isAnswer -> {
                                // 正解一定要呈現，這很重要
                                if (selectedAnswer == currentAnswer) LevelTestQuizModel.AnswerState.SELECTED_CORRECT
                                else LevelTestQuizModel.AnswerState.CORRECT
                            }
                            selectedAnswer == currentAnswer -> { // 點擊的，一定要篩選
                                // An option still in the I-do-not-know state keeps that meaning
                                // when picked; any other wrong pick shows as an error.
                                if (currentAnswer.answerState == LevelTestQuizModel.AnswerState.UNSELECTED_I_DO_NOT_KNOWN)
                                    LevelTestQuizModel.AnswerState.SELECTED_I_DO_NOT_KNOWN
                                else LevelTestQuizModel.AnswerState.SELECTED_ERROR
                            }
                            else -> { // 沒點到且非正解
                                LevelTestQuizModel.AnswerState.UNSELECTED
                            }
                        }
                    )
                }

                // The write-back uses position as the index into levelTestQuizList and repeats on
                // each retry, always with the latest marks.
                val newQuestion = oldQuestion.copy(
                    answer = answerList,
                    isAnswerCorrect = newMapping
                )
                //把結果更新到最後的答案中
                levelTestQuizList[newQuestion.position] = newQuestion

                val newJumpState = JumpLevelState(
                    questionModel = newQuestion,
                    isFinish = oldJumpState.isFinish,
                    isPassed = oldJumpState.isPassed
                )
                // The pause runs only after a successful swap, and isRun stays set meanwhile, so
                // further taps are ignored while the marks are shown.
                if (_jumpLevelState.compareAndSet(oldJumpState, newJumpState)) {
                    delay(QUIZ_DELAY)
                    break
                }
            }
            // Only a correct pick moves on; after a wrong one the question stays for another try.
            // The next question is loaded before isRun is cleared, so taps apply to it.
            if (selectedAnswer.isAnswer) {
                // In total a correct pick waits QUIZ_DELAY plus 300 ms before the next question or
                // the finished state.
                delay(300L)
                if (_jumpLevelState.value.questionModel.position == (allLevelTestQuiz.value.size - 1)) {
                    finishQuiz()
                } else nextQuestion()
            }

            // Cleared last, so after a wrong pick the same question accepts a new tap once the
            // one-second pause ends.
            isRun = false
        }
    }

    /**
     * Advances after 300 ms. The last position (size - 1) finishes the test, and any earlier one
     * loads position + 1. confirm calls this after a correct spelling.
     */
    fun next() {
        viewModelScope.launch {
            delay(300L)
            if (_jumpLevelState.value.questionModel.position == (allLevelTestQuiz.value.size - 1)) {
                finishQuiz()
            } else nextQuestion()
        }
    }

    /**
     * Resets the spelling screen for the coming question: timer, undo history, button, tip and
     * completion flag. The new question arrives from fetchQuiz in a further coroutine, so the
     * state still shows the old question when this returns.
     */
    private fun nextQuestion() {
        KLog.i(TAG, "nextQuestion.")
        startRecordAnswer()
        undoStack.clear()
        viewModelScope.launch {
            _buttonState.emit(QuizButtonState.CanAnswer)
            _isShowAnswerTip.value = null
            _leakComplete.value = false
            // True only when levelTestQuizList holds fewer entries than position + 1; then the
            // timer is stopped and no question is fetched.
            if (levelTestQuizList.size == _jumpLevelState.value?.questionModel?.position) {
                stopRecordAnswer()
            } else {
                val target = _jumpLevelState.value.questionModel.position
                if (allLevelTestQuiz.value.isNotEmpty()) {
                    // Guards the last index, so nothing is fetched past the end of the list.
                    if (target + 1 < allLevelTestQuiz.value.size) {
                        fetchQuiz(
                            allLevelTestQuiz.value[target + 1]
                        )
                    }
                }
            }
        }
    }
    
    /**
     * Marks the test finished in a new coroutine without waiting for it; the copy keeps the
     * current question object so it can still be shown.
     */
    private suspend fun finishQuiz() {
        viewModelScope.launch {
            // 標記測驗結束，保留目前題目
            _jumpLevelState.update {
                it.copy(it.questionModel, true)
            }
        }
    }
    
    /**
     * Returns the list object itself, not a copy, so later write-backs and notebook changes show
     * through it.
     */
    fun getLevelTestResult(): List<LevelTestQuizModel> {
        return levelTestQuizList
    }
    
    /**
     * Seconds taken for the latest answer, rewritten by both confirm and stopRecordAnswer.
     */
    private var answerTime = 0
    
    /**
     * null means no tip. confirm sets true after a wrong spelling and false after a right one, and
     * nextQuestion resets it to null.
     */
    private val _isShowAnswerTip = MutableLiveData<Boolean?>()
    val isShowAnswerTip: LiveData<Boolean?> = _isShowAnswerTip

    private val _leakComplete = MutableLiveData<Boolean>()
    val leakComplete: LiveData<Boolean> = _leakComplete

    /**
     * CanAnswer on each new question, WaitNextQuestion after a correct spelling, and ClickCorrect
     * after a wrong one.
     */
    private val _buttonState: MutableStateFlow<QuizButtonState> by lazy { MutableStateFlow(QuizButtonState.CanAnswer) }
    val buttonState: StateFlow<QuizButtonState> by lazy { _buttonState.asStateFlow() }

    /**
     * Spelling check. Both texts are trimmed and stripped of spaces, so "ice cream" and "icecream"
     * match. The result goes into the stored question and the answer sheet, and a wrong answer
     * leaves the question open.
     */
    fun confirm(answer: String) {
        KLog.i(TAG, "confirm:$answer")
        _jumpLevelState.value?.questionModel?.let { currentQuestion ->
            val isCorrect = currentQuestion.questionWord.text.trim().replace(" ", "") == answer.trim().replace(" ", "")
            levelTestQuizList[currentQuestion.position] = levelTestQuizList[currentQuestion.position].copy(
                isAnswerCorrect = if (isCorrect) 1 else 0
            )
            val endAnswerTime = System.currentTimeMillis()
            // Integer division truncates; for example 4,900 ms gives 4 seconds.
            answerTime = ((endAnswerTime - startRecordAnswerTime) / 1000).toInt()
            // Adds one entry per confirm call, so repeated tries on one word add several entries.
            eachAnswerSheet.add(
                RequestAnswerSheet.AnswerSheet(
                    questionSequence = currentQuestion.questionWord.sequence,
                    userAnswer = if (isCorrect) 1 else 0,
                    answerTime = answerTime
                )
            )
            _isShowAnswerTip.value = !isCorrect
            viewModelScope.launch {
                // Correct answers wait QUIZ_DELAY, then next adds its own 300 ms.
                if (isCorrect) {
                    _buttonState.emit(QuizButtonState.WaitNextQuestion)
                    delay(QUIZ_DELAY)
                    next()
                } else {
                    _buttonState.emit(QuizButtonState.ClickCorrect)
                }
            }
        }
    }

    private val _leakWord = MutableLiveData<String>()
    val leakWord: LiveData<String> = _leakWord

    /**
     * Positions of tiles in the order they were placed; push and pop both work at the head, so
     * undo takes the newest.
     */
    private val undoStack = LinkedList<Int>()

    /**
     * Undoes the latest tile: marks it unselected in charList, puts a placeholder back where it
     * went in leakWord, and clears the completion flag.
     */
    fun undoClick() {
        KLog.i(TAG, "undoClick")
        if (undoStack.isNotEmpty()) {
            val index = undoStack.pop()
            _jumpLevelState.value?.questionModel?.let { question ->
                if (index < question.charList.size) {
                    val selectedItem = question.charList[index].copy(isSelected = false)
                    val charList = question.charList.toMutableList().apply { set(index, selectedItem) }
                    _jumpLevelState.update {
                        it.copy(
                            questionModel = question.copy(charList = charList)
                        )
                    }

                    // Reversing lets replaceFirst act on the last occurrence, and because slots
                    // fill left to right that is the newest one; for example "app_ _ " undoing 'p'
                    // becomes "ap_ _ _ ".
                    _leakWord.value?.let { leakResult ->
                        _leakWord.value = leakResult.reversed().replaceFirst(selectedItem.character, " _").reversed()
                    }
                }
                // Cleared whenever a position was popped, even one past the end of charList.
                _leakComplete.value = false
            }
        }
    }

    /**
     * Stops the timer and computes answerTime only; no answer is recorded.
     */
    fun interruptAnswer() {
        KLog.i(TAG, "interruptAnswer")
        stopRecordAnswer()
    }

    private fun startRecordAnswer() {
        KLog.i(TAG, "startRecordAnswer")
        startRecordAnswerTime = System.currentTimeMillis()
    }

    private fun stopRecordAnswer() {
        KLog.i(TAG, "stopRecordAnswer")
        val endAnswerTime = System.currentTimeMillis()
        answerTime = ((endAnswerTime - startRecordAnswerTime) / 1000).toInt()
    }

    private val eachAnswerSheet = mutableListOf<RequestAnswerSheet.AnswerSheet>()

    private var startRecordAnswerTime = 0L
    /**
     * Pause in milliseconds after an answer is marked, before moving on or accepting taps again.
     */
    private val QUIZ_DELAY = 1000L

    /**
     * Replace every letter or hyphen with an underscore placeholder
     */
    private fun replaceCharacterToSpace(word: String): String {
        // Spaces between words widen to three before letters are replaced, so a gap stays visible,
        // and trim drops the outer ones; for example "ce cream" gives "_ _    _ _ _ _ _ ".
        // Characters other than letters and hyphens stay as they are.
        return word.replace(" ", "   ").trim().replace(Regex("[A-Za-z-]"),  "_ ")
    }
    
    /**
     * One tile per non-space character except '/', each marked isAnswer true; a hyphen becomes a
     * tile, matching its placeholder from replaceCharacterToSpace. Debug mode keeps spelling
     * order, and otherwise the tiles are shuffled.
     */
    private fun generateAnswer(removeFirstLetter: String): List<LevelTestQuizModel.Answer> {
        val answerList = removeFirstLetter.replace(" ", "").toList().toMutableList()
        
        fun Char.generateCharAnswer() = LevelTestQuizModel.Answer(
            description = this.toString(),
            isAnswer = true
        )
        
        return if (Constant.DEBUG_MODE) {
            answerList
                .filter { it != '/' }
                .map { it.generateCharAnswer() }
        } else {
            answerList
                .filter { it != '/' }
                .shuffled()
                .map { it.generateCharAnswer() }
        }
    }
    
    /**
     * 點擊字母卡匹配字母
     */
    fun onCharacterClick(gramLeakModel: GramLeakModel) {
        KLog.i(TAG, "onCharacterClick:${gramLeakModel}")
        // The tapped tile is placed in the next open slot without being checked against it;
        // correctness is judged only later by confirm.
        _jumpLevelState.value?.let { currentState ->
            val question = currentState.questionModel
            val selectedItem = gramLeakModel.copy(isSelected = true)
            // Marks the tile used in a new charList (the state flow emits only a changed question) and
            // remembers its position for undoClick.
            val charList = question.charList.toMutableList().apply { set(gramLeakModel.wordPosition, selectedItem) }
            undoStack.push(gramLeakModel.wordPosition)
            _jumpLevelState.update {
                it.copy(
                    questionModel = question.copy(charList = charList)
                )
            }
        }
        
        /** 填入選取的字母 */
        _leakWord.value?.let { leakResult ->
            _leakWord.value = leakResult.replaceFirst("_ ", gramLeakModel.character)
            /** 完成拼寫題目 */
            _leakComplete.value = _leakWord.value?.indexOf("_") == -1
        }
    }

    /**
     * Toggles the word in the notebook, asking englishUseCase for the current state rather than
     * trusting the isInNotebook flag. On success the flag is updated in levelTestQuizList and, if
     * that word is on screen, in jumpLevelState; on failure only a Fail toast is sent.
     */
    fun saveOrRemoveWordInNotebook(gramLeakQuestion: LevelTestQuizModel) {
        viewModelScope.launch {
            val word = gramLeakQuestion.questionWord
            val notebookResult = englishUseCase.isAlreadyNoteWord(word.sequence)
            val addToNotebook = !notebookResult

            val changeNotebookLocalState = { isInNotebook: Boolean ->
                // 本地端作筆記本的更動
                levelTestQuizList.indexOfFirst { question -> question.questionWord.sequence == gramLeakQuestion.questionWord.sequence }.let { index ->
                    if (index != -1) levelTestQuizList[index] = levelTestQuizList[index].copy(
                        questionWord = word.copy(isInNotebook = isInNotebook)
                    )
                }

                _jumpLevelState.update {
                    // Leaves the state unchanged when another question is now shown.
                    if (it.questionModel.questionWord.sequence != word.sequence) it
                    else it.copy(
                        questionModel = it.questionModel.copy(
                            questionWord = it.questionModel.questionWord.copy(isInNotebook = isInNotebook)
                        )
                    )
                }
            }

            if (addToNotebook) {
                // The save runs only when the logger invokes this callback, and then in a new
                // coroutine.
                appUserLogger.logAndTriggerPurchaseEvent(BookmarkEvent.BookmarkImport.Test) {
                    viewModelScope.launch {
                        val saveResult = englishUseCase.saveWords(word)
                        if (saveResult.isSuccess) {
                            changeNotebookLocalState(true)
                            _bookmarkToast.value = BookmarkToast.Add
                        } else {
                            _bookmarkToast.value = BookmarkToast.Fail
                        }
                    }
                }
            } else {
                val removeResult = englishUseCase.deleteWords(word)
                if (removeResult.isSuccess) {
                    changeNotebookLocalState(false)
                    _bookmarkToast.value = BookmarkToast.Remove
                } else {
                    _bookmarkToast.value = BookmarkToast.Fail
                }
            }
        }
    }

    /**
     * Plays word: with no recording among the fetched quiz words it is spoken by tts, otherwise the
     * player, which playQuestionSound prepared with the current question's recording, replays it
     * from the start.
     */
    fun checkAndFindRemoteAudioAndPlay(mediaPlayer: MediaPlayer, word: String, tts: TextToSpeechUtils?) {
        // A word not among the loaded quiz words also falls back to tts, and with a null tts
        // nothing plays.
        val ttsUrl = allLevelTestQuiz.value.firstOrNull { it.word.text == word }?.word?.ttsUrl
        if (ttsUrl.isNullOrBlank()) {
            tts?.play(word)
        } else {
            mediaPlayer.seekTo(0)
            mediaPlayer.start()
        }
    }

    private val _finishType: MutableStateFlow<QuizFinishType?> by lazy { MutableStateFlow(null) }
    val finishType: StateFlow<QuizFinishType?> by lazy { _finishType.asStateFlow() }

    /**
     * Add, Remove or Fail, sent by saveOrRemoveWordInNotebook.
     */
    private val _bookmarkToast = MutableLiveData<BookmarkToast>()
    val bookmarkToast: LiveData<BookmarkToast> = _bookmarkToast
}
