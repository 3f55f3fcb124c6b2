/*
 * Turns a finished quiz result into screen state: a score pair, a review list with wrong answers
 * first, and follow-up work that depends on where the quiz came from. processRecord must run
 * first, because it fills reviewData, which saveOrRemoveWordInNotebook and checkNoteState later
 * read and rewrite. Those later calls either replace one item's isInNotebook flag or refresh every
 * flag from the notebook store. LiveData values are set directly, while noteFrom and the two
 * wrong-review lists are StateFlows emitted from viewModelScope coroutines.
 */
package com.privovio.englishwidget.ui.quiz.result

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.notebook.BookmarkToast
import com.privovio.englishwidget.model.quiz.QuizModel
import com.privovio.englishwidget.model.quiz.QuizResultModel
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.BookmarkEvent
import com.privovio.englishwidget.ui.collection.result.ResultWord
import com.privovio.englishwidget.ui.review.model.NoteFrom
import com.privovio.englishwidget.usecase.EnglishUseCase
import com.privovio.englishwidget.usecase.QuizUseCase
import com.socks.library.KLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class QuizAnswerViewModel(
    val context: Application,
    private val quizUseCase: QuizUseCase,
    private val englishUseCase: EnglishUseCase,
    private val appUserLogger: AppUserLogger
) : AndroidViewModel(context) {

    companion object {
        private const val TAG = "QuizAnswerViewModel"
    }

    /**
     * Holds the model last passed to processRecord and stays null until then.
     */
    var quizResultModel: QuizResultModel? = null

    /**
     * First is the correct count and second is the total count.
     */
    private val _score = MutableLiveData<Pair<Int, Int>>()

    val score: LiveData<Pair<Int, Int>> = _score

    private val _reviewData = MutableLiveData<List<ResultWord>>()

    val reviewData: LiveData<List<ResultWord>> = _reviewData

    val isZeroWrongList: StateFlow<List<ResultWord>> by lazy { _isZeroWrongList.asStateFlow() }
    private val _isZeroWrongList: MutableStateFlow<List<ResultWord>> by lazy { MutableStateFlow(emptyList()) }

    val wrongFrequentlyList: StateFlow<List<ResultWord>> by lazy { _wrongFrequentlyList.asStateFlow() }
    private val _wrongFrequentlyList: MutableStateFlow<List<ResultWord>> by lazy { MutableStateFlow(emptyList()) }

    val noteFrom: StateFlow<NoteFrom?> by lazy { _noteFrom.asStateFlow() }
    private val _noteFrom: MutableStateFlow<NoteFrom?> by lazy { MutableStateFlow(null) }

    private val _bookmarkToast = MutableLiveData<BookmarkToast>()

    val bookmarkToast: LiveData<BookmarkToast> = _bookmarkToast

    fun processRecord(quizResultModel: QuizResultModel) {
        this.quizResultModel = quizResultModel
        val correctCount = quizResultModel.correctCount

        val totalCount = quizResultModel.totalCount
        val wordList = quizResultModel.wordList
        val questions = quizResultModel.questions

        _score.value = Pair(correctCount, totalCount)

        quizUseCase.recordChoiceQuizScore(correctCount, quizResultModel.quizKind)

        // Builds one ResultWord per word and pairs word i with questions[i], so questions must
        // have at least as many entries as wordList.
        val defaultFavoriteList = wordList.mapIndexed { index, word ->
            ResultWord(
                sequence = word.sequence,
                text = word.text,
                type = word.type,
                translations = word.translations,
                category = word.category,
                chCategory = word.chCategory,
                ttsUrl = word.ttsUrl,
                unit = word.unit,
                kk = word.kk,
                englishSentences = word.englishSentences,
                mandarinSentences = word.mandarinSentences,
                supNotes = word.supNotes,
                sentenceSoundFiles = word.sentenceSoundFiles,
                isInNotebook = word.isInNotebook,
                isAnswerCorrect = questions[index].isAnswerCorrect(),
            )
        }

        // Sorting on the Boolean puts false (wrong) before true, and the sort is stable, so
        // [correct A, wrong B, correct C] becomes [B, A, C].
        val failList = defaultFavoriteList.sortedBy { it.isAnswerCorrect }.toMutableList()
        _reviewData.value = failList
        when (val from = quizResultModel.quizModel.from) {
            is QuizModel.From.WrongReview ->
                checkWrongWordResult(failList, from.wrongWordMap)

            is QuizModel.From.CollectionReview -> {
                // Only full-score collection reviews call successChef, and its result is only
                // logged; a null result logs nothing.
                if (quizResultModel.isFullScore()) {
                    viewModelScope.launch {
                        quizUseCase.successChef(quizResultModel)
                            ?.onSuccess {
                                KLog.i(TAG, "chef success.")
                            }
                            ?.onFailure {
                                KLog.e(TAG, it)
                            }
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Sorts answered words from a wrong-word review into two groups using their stored error
     * counts, keyed by sequence. Words with no entry in the map are skipped. A correct answer with
     * a stored count of 1 goes to the zero-wrong list. A wrong answer adds one, and a total of 3
     * or more goes to the frequent list. For example, stored 2 plus wrong gives 3, so the word is
     * frequent, while stored 2 plus correct puts it in neither group. The new count is never
     * written back.
     */
    private fun checkWrongWordResult(
        resultWords: List<ResultWord>,
        errorTimesMap: Map<Int, Int>
    ) {
        val tempZeroWrongList = mutableListOf<ResultWord>()
        val tempWrongFrequentlyList = mutableListOf<ResultWord>()

        resultWords.forEach {
            val errorTimes = errorTimesMap[it.sequence] ?: return@forEach
            val isAnswerCorrect = it.isAnswerCorrect
            var newErrorTimes = errorTimes
            if (isAnswerCorrect && newErrorTimes - 1 == 0) {
                tempZeroWrongList.add(it)
                return@forEach
            }
            if (!isAnswerCorrect) {
                newErrorTimes += 1
                if (newErrorTimes >= 3) {
                    tempWrongFrequentlyList.add(it)
                }
            }
        }

        viewModelScope.launch {
            // The zero-wrong prompt wins over the frequent prompt when both lists have items, and
            // AlreadyKnow carries how many words were cleared.
            val state = when {
                tempZeroWrongList.isNotEmpty() -> NoteFrom.AlreadyKnow(tempZeroWrongList.size)
                tempWrongFrequentlyList.isNotEmpty() -> NoteFrom.WrongFrequently
                else -> null
            }
            _noteFrom.emit(state)
            _isZeroWrongList.emit(tempZeroWrongList)
            _wrongFrequentlyList.emit(tempWrongFrequentlyList)
        }
    }

    /**
     * If isSave is true, the call only adds the word. If isSave is null or false, it toggles: the
     * word is removed if it is already in the notebook, otherwise added.
     */
    fun saveOrRemoveWordInNotebook(resultWord: ResultWord, isSave: Boolean? = null) {
        viewModelScope.launch {
            val saveWord = resultWord.toWord()

            // Finds the item by equality and swaps in a copy with the new flag. If no item
            // matches, the unchanged list is still posted again.
            val updateReviewData = { flag: Boolean ->
                val tempList = (reviewData.value ?: emptyList()).toMutableList()
                val itemPosition = tempList.indexOf(resultWord)
                if (itemPosition != -1) {
                    tempList[itemPosition] = resultWord.copy(isInNotebook = flag)
                }
                _reviewData.value = tempList
            }

            // Adding a word that is already saved ends here with no toast and no list change.
            if (isSave == true) {
                val isExistInWordBook = englishUseCase.isAlreadyNoteWord(saveWord.sequence)
                //存在于单字本且要加入单字本将不执行动作
                if (isExistInWordBook) {
                    return@launch
                }
            }

            //检查对题是否已经在单字本
            val isCorrectWordExistInBook = englishUseCase.isAlreadyNoteWord(resultWord.sequence)
            // Removal only happens in toggle mode. Success clears the item's flag and shows
            // Remove, and failure shows Fail.
            if (isCorrectWordExistInBook && isSave != true) {
                //移除收藏
                englishUseCase.deleteWords(saveWord)
                    .onSuccess {
                        updateReviewData(false)
                        _bookmarkToast.value = BookmarkToast.Remove
                    }
                    .onFailure {
                        _bookmarkToast.value = BookmarkToast.Fail
                    }
                return@launch
            }

            // Saving happens only inside the block handed to the logger, in a fresh viewModelScope
            // coroutine. There, success marks the item and shows Add.
            appUserLogger.logAndTriggerPurchaseEvent(BookmarkEvent.BookmarkImport.Result) {
                viewModelScope.launch {
                    englishUseCase.saveWords(saveWord)
                        .onSuccess {
                            updateReviewData(true)
                            _bookmarkToast.value = BookmarkToast.Add
                        }
                        .onFailure {
                            _bookmarkToast.value = BookmarkToast.Fail
                        }
                }
            }
        }
    }

    /**
     * Lets the screen replace or clear the current note prompt.
     */
    fun setNoteFrom(noteFrom: NoteFrom?) {
        viewModelScope.launch {
            _noteFrom.emit(noteFrom)
        }
    }

    /**
     * Queries the notebook once per item, one after another, and rebuilds the list with current
     * flags. It does nothing before processRecord has set reviewData.
     */
    fun checkNoteState() {
        viewModelScope.launch {
            val reviewList = reviewData.value ?: return@launch
            val updatedList = reviewList.map {
                val isInNotebook = englishUseCase.isAlreadyNoteWord(it.sequence)
                it.copy(isInNotebook = isInNotebook)
            }
            _reviewData.value = updatedList
        }
    }
}
