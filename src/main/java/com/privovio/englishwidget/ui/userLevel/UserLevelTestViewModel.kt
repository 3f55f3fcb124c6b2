/*
 * Runs an adaptive vocabulary placement test of 20 multiple-choice questions. It starts at level
 * 8, moves up one level after two correct answers in a row and down one after each wrong answer,
 * and stays within 0 to 17. At creation it shuffles ten English-to-Chinese and ten
 * Chinese-to-English kinds into a list indexed by question position, then builds the first
 * question from words of the current level. The UI observes userLevelState and calls
 * selectedAnswer on a tap; after a wrong answer it must call next, since only correct answers
 * advance automatically. After the last question, finishQuiz sends or saves the results and then
 * sets isFinish.
 */
package com.privovio.englishwidget.ui.userLevel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.quiz.QuizResultModel
import com.privovio.englishwidget.model.quiz.QuizResultModel.QuizKind
import com.privovio.englishwidget.model.test.QuestionModel
import com.privovio.englishwidget.model.test.QuestionModel.AnswerState
import com.privovio.englishwidget.model.test.UserTestResult
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.usecase.LevelUseCase
import com.privovio.englishwidget.usecase.QuizUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import com.google.gson.Gson
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.util.Collections
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The Application is used only to find filesDir when results are saved locally. levelUseCase
 * supplies words and records results, quizUseCase records wrong words, and userUseCase handles the
 * onboarding flag.
 */
class UserLevelTestViewModel(
    private val context: Application,
    private val levelUseCase: LevelUseCase,
    private val quizUseCase: QuizUseCase,
    private val userUseCase: UserUseCase,
) : ViewModel() {

    // 是否執行中
    private var isRun = false

    // 用戶最低的等級
    private var minLevel = 0

    /**
     * Stays null until randomQuizKindList assigns it, so readers fall back to EnToChChoice.
     */
    private var quizKindList: List<QuizKind>? = null

    // 全部題目的數量
    private val allQuestionNum = 20

    // 英翻中題目的數量
    private val enToChQuestionNum = 10

    // 中翻英題目的數量
    private val chToEnQuestionNum = allQuestionNum - enToChQuestionNum

    // 用戶的起始等級
    private val initLevel = 8

    // 目前作答的等級
    var currentLevel = initLevel
        private set

    /**
     * Upper bound used by levelUp; from the start level of 8, reaching it takes 18 correct answers
     * in a row, two per step.
     */
    private val maxLevel = 17
    /**
     * Placeholder state with position -1 and an empty word, shown until the first
     * fetchChoiceQuestion in init replaces it.
     */
    private val _userLevelState = MutableStateFlow(
        UserLevelState(
            questionModel = QuestionModel(
                position = -1,
                size = 0,
                questionWord = Word(
                    0, "", "", "", "", "", "", null, null,
                    listOf(), listOf(), listOf(), listOf(), false
                ),
                answer = listOf(),
                isAnswerCorrect = -1,
                answerCostTime = 0
            ),
            isFinish = false,
            currentLevel = currentLevel,
        )
    )
    val userLevelState: StateFlow<UserLevelState> = _userLevelState.asStateFlow()

    /**
     * Holds every question in asking order, and each entry's position equals its index, which lets
     * selectedAnswer replace an entry by its position.
     */
    private val _questionList: MutableList<QuestionModel> = mutableListOf()
    val questionList: List<QuestionModel>
        get() = _questionList

    // 上升等級的連續答對題數
    private val consecutiveCorrectNum = 2

    // 目前連續答對的題數
    private var currentConsecutiveCorrectNum = 0

    // 測驗當中已選出的單字
    private val currentWords = arrayListOf<Word>()

    /**
     * The kind list must be built before the first fetch, since both this call and nextQuestion
     * read kinds by position.
     */
    init {
        viewModelScope.launch {
            randomQuizKindList()
            val kind = quizKindList?.getOrNull(0)
                ?: QuizResultModel.QuizKind.EnToChChoice

            // 取得第一題題目
            fetchChoiceQuestion(kind, currentLevel)
        }
    }

    fun getIsRun(): Boolean {
        return isRun
    }

    // 隨機產生題目種類的清單
    private fun randomQuizKindList() {
        run {
            val kinds = mutableListOf<QuizKind>()
            // 英翻中的題目
            for (i in 0 until enToChQuestionNum) {
                kinds.add(QuizKind.EnToChChoice)
            }

            // 中翻英的選擇題
            for (i in 0 until chToEnQuestionNum) {
                kinds.add(QuizKind.ChToEnChoice)
            }

            // 打亂順序
            Collections.shuffle(kinds)
            // Shuffling keeps exactly ten of each kind but randomizes which positions get which,
            // so kinds[0] may be ChToEnChoice.
            quizKindList = kinds
        }
    }

    // 取得單字的選擇題資料
    private suspend fun fetchChoiceQuestion(quizKind: QuizKind, level: Int) {
        // 取得等級內的單字
        var currentLevelTestWords = getWords(level)
            .take(3)

        // 有重複選出時重新取得
        while (!checkWords(currentLevelTestWords)) {
            // A batch is accepted only when none of its words appeared earlier in the test, and
            // checkWords records only accepted batches. A rejected batch leaves currentWords
            // unchanged, and a fresh batch is requested from the same level.
            currentLevelTestWords = getWords(level).take(3)
        }

        // 從作答的欄位隨機取得一個作為題目
        val randomQuestion = currentLevelTestWords.randomOrNull() ?: return

        // 取得題庫相關資訊
        val allQuestionNum = allQuestionNum
        // Read before the add at the end, so the first question gets position 0 and the twentieth
        // gets 19, the value the finish checks compare with allQuestionNum - 1.
        val num = _questionList.size

        // 產生作答的選項
        val answerItems = currentLevelTestWords.map {
            // Options show the side opposite the prompt: for ChToEnChoice the prompt is the
            // translation and the options are English texts, and for EnToChChoice it is the
            // reverse. Any other kind gives empty text.
            val answerText = when (quizKind) {
                QuizKind.ChToEnChoice -> it.text
                QuizKind.EnToChChoice -> it.translations
                else -> {
                    ""
                }
            }
            // The correct option is the one whose English text equals the chosen word's text.
            val isAnswer = it.text == randomQuestion.text
            QuestionModel.Answer(
                description = answerText,
                isAnswer = isAnswer
            )
        }.toMutableList()

        // The "don't know" option is appended last, after the word options, with isAnswer false
        // and a string resource instead of a description, so choosing it counts as a wrong answer
        // in selectedAnswer.
        answerItems.add(
            QuestionModel.Answer(
                description = "",
                isAnswer = false,
                answerState = QuestionModel.AnswerState.UNSELECTED_I_DO_NOT_KNOWN,
                descriptionId = R.string.dont_know_expression
            )
        )

        val answers = answerItems.toList()

        // 題目的文字
        val question = when (quizKind) {
            QuizKind.ChToEnChoice -> randomQuestion.translations
            QuizKind.EnToChChoice -> randomQuestion.text
            else -> ""
        }

        // Tells the view which way the question runs; it is true only for EnToChChoice.
        val forwardQuestion =
            quizKind == QuizKind.EnToChChoice

        val questionModel = QuestionModel(
            position = num,
            size = allQuestionNum,
            questionWord = randomQuestion,
            answer = answers,
            isAnswerCorrect = -1,
            answerCostTime = 0,
            questionWordText = question,
            isEnToCh = forwardQuestion
        )


        // 更新目前的題目
        _userLevelState.update { state ->
            state.copy(
                questionModel = questionModel,
                currentLevel = currentLevel
            )
        }

        // 加入題目清單
        _questionList.add(questionModel)
    }

    // 檢查要作答的單字，有沒有在測驗中出現過
    private fun checkWords(words: List<Word>): Boolean {
        // Returns false on the first word already used, before adding anything, so a batch is
        // added whole or not at all; an empty list passes and adds nothing.
        for (word in words) {
            if (word in currentWords) {
                return false
            }
        }
        currentWords.addAll(words)
        return true
    }

    // 取得指定等級的單字數據
    private suspend fun getWords(level: Int): List<Word> {
        return levelUseCase.getLevelWords(level)
    }

    // 選擇了答案
    fun selectedAnswer(selectedAnswer: QuestionModel.Answer) {
        viewModelScope.launch {
            // The flag drops taps that arrive during the one-second pause, so one question cannot
            // be answered twice or move the level twice.
            if (isRun) {
                return@launch
            }

            isRun = true
            // 有作答錯誤，記錄錯誤的單字
            if (selectedAnswer.isAnswer.not()) {
                // The word recorded is the question's word, by sequence, not the option picked;
                // this also happens when "don't know" is chosen.
                val wordSequences = listOf(_userLevelState.value.questionModel.questionWord.sequence)
                quizUseCase.recordWrongWords(wordSequences)
            }

            _userLevelState.update { state ->
                // 取得目前的題目
                val questionModel = state.questionModel

                val correctMapping = questionModel.getCorrectMapping(selectedAnswer.isAnswer)

                // If a wrong option is picked, the correct one becomes CORRECT, the picked one
                // SELECTED_ERROR and the rest UNSELECTED. Picking "don't know" marks it
                // SELECTED_I_DO_NOT_KNOWN instead, because it still carries its
                // UNSELECTED_I_DO_NOT_KNOWN state from creation.
                val newAnswers = questionModel.answer.map { answer ->
                    val answerState = if (answer.isAnswer) {
                        val isHandleCorrectAnswer = (answer == selectedAnswer)
                        if (isHandleCorrectAnswer) AnswerState.SELECTED_CORRECT else AnswerState.CORRECT
                    } else {
                        val isHandleSelectedAnswer = (answer == selectedAnswer)
                        if (isHandleSelectedAnswer) {
                            if (answer.answerState == AnswerState.UNSELECTED_I_DO_NOT_KNOWN) {
                                AnswerState.SELECTED_I_DO_NOT_KNOWN
                            } else {
                                AnswerState.SELECTED_ERROR
                            }
                        } else {
                            AnswerState.UNSELECTED
                        }
                    }
                    answer.copy(answerState = answerState)
                }
                // 建立新的題目
                val newQuestionModel = questionModel.copy(
                    answer = newAnswers,
                    isAnswerCorrect = correctMapping
                )

                // Replaces the stored entry by position, so questionList and the state hold the
                // same answered copy, which the local result file later includes.
                _questionList[newQuestionModel.position] = newQuestionModel

                state.copy(
                    questionModel = newQuestionModel,
                )
            }

            // 停留一秒後切換到下一題目
            delay(1000)

            // The level changes only after the pause, and nextQuestion reads currentLevel
            // afterwards, so the next question already uses the new level.
            if (selectedAnswer.isAnswer) {
                levelUp()
            } else {
                levelDown()
            }

            // A wrong answer leaves the answered question on screen until next is called; only a
            // correct answer advances or finishes here.
            if (selectedAnswer.isAnswer) {
                if (_userLevelState.value.questionModel.position == allQuestionNum - 1) {
                    finishQuiz()
                } else {
                    nextQuestion()
                }
            }

            // Cleared after the next question has been fetched, so taps apply to the new question.
            isRun = false
        }
    }

    // 等級向上
    private fun levelUp() {
        // 連續答對一次
        currentConsecutiveCorrectNum += 1

        // 有連續兩次答對以上
        if (currentConsecutiveCorrectNum == consecutiveCorrectNum) {
            // Starting at level 8, correct then correct gives 9 and resets the counter, while
            // correct then wrong gives 7, because levelDown lowers the level and clears the
            // counter.
            currentLevel += 1

            if (currentLevel > maxLevel) {
                currentLevel = maxLevel
            }

            // 重置數字
            currentConsecutiveCorrectNum = 0
        }
    }

    // 等級往下
    private fun levelDown() {
        // Each wrong answer lowers the level by one, clamped at minLevel, which stays 0 in this
        // class.
        currentConsecutiveCorrectNum = 0
        currentLevel -= 1

        if (currentLevel < minLevel) {
            currentLevel = minLevel
        }
    }

    /**
     * Uses the same finish check as selectedAnswer: at position 19 the test ends, and otherwise
     * the next question is fetched at the current level.
     */
    fun next() {
        viewModelScope.launch {
            // 有完成全部的題目，記錄測驗結果
            if (_userLevelState.value.questionModel.position == allQuestionNum - 1) {
                finishQuiz()
            } else {
                // 移動下一題目
                nextQuestion()
            }
        }
    }

    fun isOpenOnBoarding(): Boolean {
        return userUseCase.isOpenOnBoarding()
    }

    fun setAlreadyOnBoarding() {
        viewModelScope.launch {
            userUseCase.setAlreadyOnBoarding()
        }
    }

    /**
     * Indexes the shuffled kinds with the position after the current one. If the list is unset or
     * the index is past its end, EnToChChoice is used.
     */
    private suspend fun nextQuestion() {
        // 取得題目的種類
        val kind =
            quizKindList?.getOrNull(_userLevelState.value.questionModel.position + 1)
                ?: QuizKind.EnToChChoice

        // 準備下一題目
        fetchChoiceQuestion(kind, currentLevel)
    }

    /**
     * For signed-in non-guest users, only the word sequences and the final level go to the server.
     * Other users get the whole question list, with its answer states, saved locally. isFinish is
     * set in both cases.
     */
    private suspend fun finishQuiz() {
        // 取得所有的題目的順序
        val sequenceList = _questionList.map { it.questionWord.sequence }

        // 如果已經有登入且不是訪客發送資料到 server
        if (XLoginHelper.isLogin() && XLoginHelper.isGuest().not()) {
            levelUseCase.recordUserLevelTest(
                wordIds = sequenceList,
                level = currentLevel
            )
        } else {
            // 轉成本地端檔案
            val userTestResult = UserTestResult(
                quizList = _questionList,
                currentLevel = currentLevel
            )
            val result = Gson().toJson(userTestResult)

            // 產生檔案
            val fileName = "user_test_result.json"
            // The file name is fixed in filesDir and FileWriter is opened without append, so each
            // finished test replaces the previously saved result.
            val file = File(context.filesDir, fileName)
            val writer = FileWriter(file)
            val buffer = BufferedWriter(writer)
            buffer.write(result)
            buffer.close()
        }

        // Set last, after the result is recorded or written, so an observer reacting to isFinish
        // runs after saving is done.
        _userLevelState.update { state ->
            state.copy(
                isFinish = true
            )
        }
    }
}
