/*
 * Builds a randomized quiz and fetches an AI opponent, then publishes both as one pair for the
 * transition screen. All work runs once, from init in viewModelScope: words are loaded, a shuffled
 * subset becomes numbered questions with shuffled multiple-choice answers, and only then is the
 * opponent requested. A successful request sets fightData with the questions, while a failed one
 * sets error and logs it, so observers see exactly one of the two.
 */
package com.privovio.englishwidget.ui.fight.transitions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.Constant
import com.privovio.englishwidget.model.fight.FightAIModel
import com.privovio.englishwidget.model.test.QuestionModel
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.usecase.EnglishUseCase
import com.privovio.englishwidget.usecase.FightUseCase
import com.socks.library.KLog
import kotlinx.coroutines.launch

class TransitionsViewModel(
    private val englishUseCase: EnglishUseCase,
    private val fightUseCase: FightUseCase
) : ViewModel() {

    private val TAG = "TransitionsViewModel"

    private val _fightData = MutableLiveData<Pair<List<QuestionModel>, FightAIModel>>()
    val fightData: LiveData<Pair<List<QuestionModel>, FightAIModel>> = _fightData

    private val _error = MutableLiveData<Unit>()
    val error: LiveData<Unit> = _error

    /**
     * Filled in init, and this same list instance is placed in the published pair rather than a
     * copy.
     */
    private val questionList: MutableList<QuestionModel> = mutableListOf()

    init {
        viewModelScope.launch {
            val words = englishUseCase.getAllWords()
            // take caps the count at Constant.FIGHT_COUNT, so fewer words than that yield a
            // shorter quiz.
            val questionSelectList = words.shuffled().take(Constant.FIGHT_COUNT)
            // Positions are 1-based: with three selected words, the questions get position 1, 2
            // and 3 and size 3.
            questionSelectList.forEachIndexed { index, word ->
                questionList.add(
                    QuestionModel(
                        position = index + 1,
                        size = questionSelectList.size,
                        questionWord = word,
                        answer = generateAnswer(
                            QuestionModel.Answer(word.translations, true),
                            words
                        )
                    )
                )
            }

            // Requested only after every question has been built, so a successful result always
            // carries the complete list.
            englishUseCase.getFightAI()
                .onSuccess {
                    _fightData.value = Pair(questionList, it)
                }.onFailure {
                    _error.value = Unit
                    KLog.e(TAG, it)
                }
        }
    }

    /**
     * Wrong choices come from the full word list, excluding any word whose translation matches the
     * correct one. For example, with NUMBER_OF_FIGHT_CHOICE of 4, three wrong answers join the
     * correct one; if too few words qualify, the question gets fewer choices.
     */
    private fun generateAnswer(
        correctAnswer: QuestionModel.Answer,
        questionList: List<Word>
    ): List<QuestionModel.Answer> {
        // 去除跟原來 correctAnswer一樣的答案
        val falseAnswer = questionList.shuffled()
            .filter { it.translations != correctAnswer.description }
            .take(Constant.NUMBER_OF_FIGHT_CHOICE - 1) // 第一個為正確答案，其餘都為錯誤答案
            .map {
                QuestionModel.Answer(
                    description = it.translations,
                    isAnswer = false
                )
            }

        val answers = mutableListOf<QuestionModel.Answer>()
        answers.add(correctAnswer)
        answers.addAll(falseAnswer)
        // Shuffling moves the correct answer, added first, to a random position among the choices.
        return answers.shuffled()
    }
}
