/*
 * Handles a finished fight for the result screen. It updates score, streak and season stars,
 * builds a review list of the asked words, reports the match, and saves or removes words in the
 * notebook. The view reads the review list, the share flag and the bookmark toast as LiveData, and
 * the rating prompt type as a Flow from the user use case. saveOrRemoveWordInNotebook rewrites the
 * list that generateQuestion posted, so an entry can only change after that list exists.
 * Suspending work runs in viewModelScope.
 */
package com.privovio.englishwidget.ui.fight.result

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.fight.FightAIModel
import com.privovio.englishwidget.model.notebook.BookmarkToast
import com.privovio.englishwidget.model.persistence.datastore.RatingShowType
import com.privovio.englishwidget.model.test.QuestionModel
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.BookmarkEvent
import com.privovio.englishwidget.ui.collection.result.ResultWord
import com.privovio.englishwidget.usecase.EnglishUseCase
import com.privovio.englishwidget.usecase.FightUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import com.socks.library.KLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class FightResultViewModel(
    private val fightUseCase: FightUseCase,
    private val userUseCase: UserUseCase,
    private val englishUseCase: EnglishUseCase,
    private val appUserLogger: AppUserLogger,
) : ViewModel() {
    private val TAG = "FightResultViewModel"

    private val _reviewData = MutableLiveData<List<ResultWord>>()
    val reviewData: LiveData<List<ResultWord>> = _reviewData

    private val _isShowShare = MutableLiveData<Boolean>()
    val isShowShare: LiveData<Boolean> = _isShowShare

    private val _bookmarkToast = MutableLiveData<BookmarkToast>()
    val bookmarkToast: LiveData<BookmarkToast> = _bookmarkToast

    val isShowRating: Flow<RatingShowType> = userUseCase.showRatingType

    /**
     * A win calls fightStreakAgain and adds one season star; a loss clears the streak and adds -1
     * stars. The share flag is posted only after these calls return, because they run in order
     * inside one coroutine.
     */
    fun calculateResult(myScore: Int, isWin: Boolean) {
        viewModelScope.launch {
            fightUseCase.sumFightScore(myScore)
            if (isWin) {
                fightUseCase.fightStreakAgain()
                //贏家
                fightUseCase.addSeasonStar(starCount = 1)
            } else {
                //沒贏
                fightUseCase.clearFightStreak()
                fightUseCase.addSeasonStar(starCount = -1)
            }
            _isShowShare.value = userUseCase.isOpenShare()
        }
    }

    fun generateQuestion(questions: List<QuestionModel>) {
        // Each question becomes a ResultWord that copies its word's fields and adds whether it was
        // answered correctly. sortedBy on that Boolean puts false first, so wrong answers lead the
        // list. The sort is stable, so question order is kept within each group.
        _reviewData.value = questions.map {
            it.questionWord.run {
                ResultWord(
                    sequence = sequence,
                    text = text,
                    type = type,
                    translations = translations,
                    category = category,
                    chCategory = chCategory,
                    ttsUrl = ttsUrl,
                    unit = unit,
                    kk = kk,
                    englishSentences = englishSentences,
                    mandarinSentences = mandarinSentences,
                    supNotes = supNotes,
                    sentenceSoundFiles = sentenceSoundFiles,
                    isInNotebook = isInNotebook,
                    isAnswerCorrect = it.isAnswerCorrect()
                )
            }
        }.sortedBy { it.isAnswerCorrect }
    }

    fun reportResult(
        questions: List<QuestionModel>,
        extraFightAIModel: FightAIModel,
        extraMyScore: Int,
        extraRivalScore: Int
    ) {
        KLog.i(TAG, "reportResult")
        // addFightTime finishes before reportStatic starts, since both run in order in the same
        // coroutine.
        viewModelScope.launch {
            userUseCase.addFightTime()
            fightUseCase.reportStatic(
                questions = questions,
                extraFightAIModel = extraFightAIModel,
                extraMyScore = extraMyScore,
                extraRivalScore = extraRivalScore
            )
        }
    }

    /**
     * When isSave is null or false, the word is toggled: saved if it is not in the notebook,
     * deleted if it is. When isSave is true, only a save is attempted.
     */
    fun saveOrRemoveWordInNotebook(resultWord: ResultWord, isSave:Boolean? = null) {
        viewModelScope.launch {
            val word = resultWord.toWord()

            // Finds the entry with indexOf, which uses equality, and replaces it with a copy
            // carrying the new flag. If no match is found, the current list is posted again
            // unchanged.
            val updateWordList: (Boolean) -> Unit = { isInNotebook: Boolean ->
                val oldList = (reviewData.value ?: listOf()).toMutableList()
                val index = oldList.indexOf(resultWord)

                // 確認是否有找到對應舊單字
                if (index != -1) {
                    // 舊單字改為新的
                    oldList[index] = resultWord.copy(isInNotebook = isInNotebook)
                }
                //回傳新列表
                _reviewData.value = oldList
            }

            // Example: isSave true and the word is already saved, so the coroutine returns with no
            // toast and no list change.
            val isCollection = isSave == true && englishUseCase.isAlreadyNoteWord(word.sequence)

            // 已經收藏過, 不可以再收藏
            if(isCollection) return@launch

            // Example: isSave null and the word is already saved gives false here, so the word is
            // deleted; an unsaved word gives true and is saved.
            val isSaveWord =
                !englishUseCase.isAlreadyNoteWord(resultWord.sequence) || isSave == true

            if (isSaveWord) {
                // The save runs inside the callback given to logAndTriggerPurchaseEvent, in its
                // own coroutine, so the notebook write happens only when that callback is invoked.
                appUserLogger.logAndTriggerPurchaseEvent(
                    event = BookmarkEvent.BookmarkImport.Battle
                ) {
                    viewModelScope.launch {
                        englishUseCase.saveWords(word)
                            .onSuccess {
                                updateWordList(true)
                                _bookmarkToast.value = BookmarkToast.Add
                            }.onFailure {
                                _bookmarkToast.value = BookmarkToast.Fail
                            }
                    }
                }
            } else {
                //刪除
                englishUseCase.deleteWords(word)
                    .onSuccess {
                        // A delete updates the list and the toast the same way a save does, but
                        // with false and Remove.
                        updateWordList(false)
                        _bookmarkToast.value = BookmarkToast.Remove
                    }.onFailure {
                        _bookmarkToast.value = BookmarkToast.Fail
                    }
            }
        }
    }

    /**
     * Stores the given rating type through the user use case; no LiveData in this class changes.
     */
    fun dismissRating(type: RatingShowType) {
        viewModelScope.launch {
            userUseCase.setHasShowRatingType(type)
        }
    }
}
