/*
 * Scores a finished collection quiz, builds the per-word review list and then runs the follow-up
 * steps for that level item: saving progress, unlock toasts, the next unit and an animation.
 * generateTopic is the entry point. It stores the questions and publishes the score and review
 * list at once. It then starts one coroutine that calls saveProgress, checkItemStatus, nextUnit
 * and playAnim, and each of these launches its own coroutine and publishes to its own LiveData.
 * When logged in, progress goes to the server; otherwise it goes to sharedUserProgress and is
 * written out as a JSON file. Notebook bookmark toggling and the life-recovery options are also
 * exposed, the latter through StateFlows.
 */
package com.privovio.englishwidget.ui.collection.result

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.R
import com.privovio.englishwidget.helper.SingleLiveEvent
import com.privovio.englishwidget.model.Toast
import com.privovio.englishwidget.model.notebook.BookmarkToast
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.achievement.CollectionVersionType
import com.privovio.englishwidget.model.collection.AnimModel
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.persistence.datastore.UserProgressDataStore
import com.privovio.englishwidget.model.quiz.QuizResultModel
import com.privovio.englishwidget.model.test.QuestionModel
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.repository.response.ResponseProgress
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.GraduateMemorizationContent
import com.privovio.englishwidget.tracking.event.LifeEvent
import com.privovio.englishwidget.tracking.event.WordDetailContent
import com.privovio.englishwidget.ui.collection.result.model.CollectionQuizResultDialogState
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.RecoverLife
import com.privovio.englishwidget.usecase.CollectionUseCase
import com.privovio.englishwidget.usecase.EnglishUseCase
import com.privovio.englishwidget.usecase.GroupUseCase
import com.privovio.englishwidget.usecase.QuizUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import com.privovio.englishwidget.utils.SharedUserProgress
import com.google.gson.Gson
import com.socks.library.KLog
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The recover-life actions built in initRecoverLives receive this instance, and the internal
 * members and flows can be reached from anywhere in the module.
 */
class CollectionQuizAnswerViewModel(
    val context: Application,
    private val quizUseCase: QuizUseCase,
    internal val collectionUseCase: CollectionUseCase,
    internal val englishUseCase: EnglishUseCase,
    internal val appUserLogger: AppUserLogger,
    private val userProgressDataStore: UserProgressDataStore,
    internal val userUseCase: UserUseCase,
    internal val groupUseCase: GroupUseCase,
    internal val sharedUserProgress: SharedUserProgress,
) : AndroidViewModel(context) {

    /**
     * Holds only the questions of the latest generateTopic call and is read by getWrongAnswer; it
     * is empty until generateTopic runs.
     */
    private val questions = mutableListOf<QuestionModel>()

    private val _score = MutableLiveData<Pair<Int, Int>>() // Pair(correct, amount)
    val score: LiveData<Pair<Int, Int>> = _score
    internal val _reviewData = MutableLiveData<List<ResultWord>>()
    val reviewData: LiveData<List<ResultWord>> = _reviewData
    /**
     * Set only by playAnim, and only when getCollectionAnim returns a value.
     */
    internal val _showAnim = SingleLiveEvent<AnimModel>()
    val showAnim: LiveData<AnimModel> = _showAnim
    /**
     * Pairs the item id just finished with the item that follows it, as found by nextUnit.
     */
    internal val _nextUnit = SingleLiveEvent<Pair<Int, CollectionItemModel>>()
    val nextUnit: LiveData<Pair<Int, CollectionItemModel>> = _nextUnit
    internal val _nextMapToast = SingleLiveEvent<CollectionItemModel>()
    val nextMapToast: LiveData<CollectionItemModel> = _nextMapToast
    internal val _nextPokedexToast = SingleLiveEvent<CollectionItemModel>()
    val nextPokedexToast: LiveData<CollectionItemModel> = _nextPokedexToast
    internal val _toast = MutableLiveData<Toast>()
    val toast: LiveData<Toast> = _toast
    internal val _showRecoverLifeBottomSheet: MutableStateFlow<Boolean> by lazy { MutableStateFlow(false) }
    val showRecoverLifeBottomSheet: StateFlow<Boolean> by lazy { _showRecoverLifeBottomSheet.asStateFlow() }
    /**
     * The getter reads the flow value directly, but the setter emits inside a launched coroutine,
     * so a read right after a write may not yet see the new value. The JvmName is needed because
     * the default setter name would clash on the JVM with the function
     * setShowRecoverLifeDialog(Boolean).
     */
    var showRecoverLifeDialog: Boolean
        get() = _showRecoverLifeBottomSheet.value
        @JvmName("assignShowRecoverLifeDialog")
        set(value) = setShowRecoverLifeDialog(value)
    /**
     * Stays an empty list until initRecoverLives assigns the four recovery options.
     */
    private val _recoverLives: MutableStateFlow<List<RecoverLife>> by lazy { MutableStateFlow(listOf()) }
    val recoverLives: StateFlow<List<RecoverLife>> by lazy { _recoverLives.asStateFlow() }
    /**
     * Starts as CollectionQuizResultDialogState.None and changes only through setDialogState.
     */
    internal val _dialogState: MutableStateFlow<CollectionQuizResultDialogState> by lazy { MutableStateFlow(CollectionQuizResultDialogState.None) }
    val dialogState: StateFlow<CollectionQuizResultDialogState> by lazy { _dialogState.asStateFlow() }
    internal val _jumpReviewWrongWordActivity = SingleLiveEvent<Boolean>()
    val jumpReviewWrongWordActivity: LiveData<Boolean> = _jumpReviewWrongWordActivity
    // The wrongly answered words of the last generateTopic call, for the add-to-notebook toast.
    private val _showWidgetWords = MutableStateFlow<List<ResultWord>>(listOf())
    val showWidgetWords: StateFlow<List<ResultWord>> = _showWidgetWords.asStateFlow()

    init {
        initRecoverLives()
    }

    /**
     * The list order is the order in which the options are published: review, purchase, team
     * member, then share with a friend from the Continue entry point.
     */
    private fun initRecoverLives() {
        viewModelScope.launch {
            _recoverLives.value = listOf(
                ReviewRecoverLifeAction(this@CollectionQuizAnswerViewModel),
                PurchaseRecoverLifeAction(this@CollectionQuizAnswerViewModel),
                TeamMemberRecoverLifeAction(this@CollectionQuizAnswerViewModel),
                RecoverLivesShareFriend(
                    this@CollectionQuizAnswerViewModel,
                    LifeEvent.HeartInviteClick.HeartInviteClickFrom.Continue,
                )
            )
        }
    }

    /**
     * words and questions must line up by index, and questions must be at least as long as words,
     * or questions[index] throws. For example, with 10 questions of which 8 are correct, score
     * becomes Pair(8, 10) and the review list holds 2 wrong words followed by 8 correct ones.
     */
    fun generateTopic(
        words: List<Word>,
        questions: List<QuestionModel>,
        collectionItemModel: CollectionItemModel,
        itemId: Int
    ) {
        // The list is cleared before adding, so getWrongAnswer never mixes questions from an
        // earlier call.
        this.questions.clear()
        this.questions.addAll(questions)
        val correct = questions.count { it.isAnswerCorrect() }
        val amount = questions.size
        // The score is always recorded as the EnToChChoice quiz kind, whatever the collection
        // type.
        quizUseCase.recordChoiceQuizScore(correct, QuizResultModel.QuizKind.EnToChChoice)
        _score.value = Pair(correct, amount)
        // Each word takes its correctness from the question at the same index.
        val result = words.mapIndexed { index, word ->
            ResultWord(
                word.sequence,
                word.text,
                word.type,
                word.translations,
                word.category,
                word.chCategory,
                word.ttsUrl,
                word.unit,
                word.kk,
                word.englishSentences,
                word.mandarinSentences,
                word.supNotes,
                word.sentenceSoundFiles,
                word.isInNotebook,
                questions[index].isAnswerCorrect()
            )
        }
        // Sorting by a Boolean puts false before true, so wrong answers come first. The sort is
        // stable, so words keep their quiz order within each group.
        _reviewData.value =
            result.sortedBy { it.isAnswerCorrect }.toMutableList()
        // Only the wrongly answered words are kept here, in their original quiz order.
        _showWidgetWords.value = result.filterNot { it.isAnswerCorrect }
        // Progress is saved only on a perfect score, for example 10 of 10. An empty quiz gives 0
        // == 0 and also saves. Each called method launches its own coroutine, so the steps start
        // in this order but may finish in any order.
        viewModelScope.launch {
            if (correct == amount) {
                saveProgress(collectionItemModel, itemId)
            }
            checkItemStatus(collectionItemModel, itemId)
            nextUnit(collectionItemModel, itemId)
            playAnim(collectionItemModel, itemId)
        }
    }

    /**
     * The when has no else branch, so these two version types are the only cases it handles. A
     * null result from either lookup means nothing is unlocked and no toast is posted.
     */
    internal fun checkItemStatus(collectionItemModel: CollectionItemModel, itemId: Int) {
        KLog.i(TAG, "checkItemStatus.")
        viewModelScope.launch {
            val unlockResult = when (collectionItemModel.versionType) {
                CollectionVersionType.MapCollection -> {
                    collectionUseCase.getNextMapUnlockToast(
                        collectionItemModel.id,
                        itemId
                    )
                }
                CollectionVersionType.PokedexCollection -> {
                    collectionUseCase.getNextPokedexUnlockToast(itemId)
                }
            }
            // The toast is routed by the version type of the returned item, not of the quiz item,
            // so a map item can announce a pokedex unlock.
            unlockResult?.let { nextInfo ->
                when (nextInfo.versionType) {
                    CollectionVersionType.MapCollection -> {
                        _nextMapToast.value = nextInfo
                    }
                    CollectionVersionType.PokedexCollection -> {
                        _nextPokedexToast.value = nextInfo
                    }
                }
            }
        }
    }

    /**
     * A logged-in user's progress goes to the server through collectionUseCase. Otherwise a stage
     * entry for itemId is stored under the level id in sharedUserProgress, and the whole progress
     * object is then written to disk.
     */
    internal fun saveProgress(collectionItemModel: CollectionItemModel, itemId: Int) {
        viewModelScope.launch {
            if (XLoginHelper.isLogin()) {
                collectionUseCase.saveToastProgressToServer(
                    levelId = collectionItemModel.id,
                    itemId = itemId,
                    versionType = collectionItemModel.versionType
                )
            } else {
                // 未登入時將進度存在本地端
                sharedUserProgress.storeUserProgressEachStage(
                    0,
                    collectionItemModel.id,
                    ResponseProgress.Level.Stage(
                        itemId,
                        2,
                        emptyList()
                    )
                )
                // This must run after the stage is stored so that the written file includes it.
                storeUserProgressToLocal()
            }
        }
    }

    /**
     * Serializes the entire progress from sharedUserProgress with Gson. FileWriter without append
     * truncates the file, so each call replaces user_progress.json in the app files directory
     * completely.
     */
    private fun storeUserProgressToLocal() {
        viewModelScope.launch {
            val gson = Gson()
            val json = gson.toJson(sharedUserProgress.getUserProgress())
            val file = File(context.filesDir, "user_progress.json")
            val writer = BufferedWriter(FileWriter(file))
            writer.write(json)
            writer.close()
        }
    }

    /**
     * Looks up the next stage item for map collections or the next item for pokedex collections.
     * When the lookup returns null, nextUnit is not updated.
     */
    internal fun nextUnit(collectionItemModel: CollectionItemModel, itemId: Int) {
        KLog.i(TAG, "nextUnit.")
        viewModelScope.launch {
            val nextResult = when (collectionItemModel.versionType) {
                CollectionVersionType.MapCollection -> {
                    collectionUseCase.getNextMapStageItem(collectionItemModel.id, itemId)
                }
                CollectionVersionType.PokedexCollection -> {
                    collectionUseCase.getNextPokedexItem(itemId)
                }
            }

            nextResult?.let {
                _nextUnit.value = Pair(itemId, it)
            }
        }
    }

    /**
     * The animation is looked up by level id and item id; a null result posts nothing.
     */
    internal fun playAnim(collectionItemModel: CollectionItemModel, itemId: Int) {
        KLog.i(TAG, "playAnim")
        viewModelScope.launch {
            collectionUseCase.getCollectionAnim(collectionItemModel.id, itemId)?.let {
                _showAnim.value = AnimModel(it, collectionItemModel.versionType)
            }
        }
    }

    /**
     * Returns the unanswered or wrong questions from the last generateTopic call, or an empty list
     * before any call.
     */
    fun getWrongAnswer(): List<QuestionModel> {
        return questions.filter { !it.isAnswerCorrect() }
    }

    /**
     * isSave is passed through unchanged, and its meaning when null rests with englishUseCase.
     * progressCallback logs a collect click when its flag is true and a cancel-favorite event
     * otherwise. Both success branches store the notebook data locally before posting the Add or
     * Remove toast, and any error posts Fail.
     */
    fun saveOrRemoveWordInNotebook(resultWord: ResultWord, isSave: Boolean? = null) {
        viewModelScope.launch {
            englishUseCase.saveOrRemoveWordInNotebook(resultWord.toWord(),
                isSave,
                progressCallback = {
                    appUserLogger.log(
                        if (it) GraduateMemorizationContent.GraduateMemorization.WordCollectionClick(
                            groupId = this@CollectionQuizAnswerViewModel.collectionUseCase.groupId,
                            groupName = this@CollectionQuizAnswerViewModel.collectionUseCase.groupName,
                            wordId = resultWord.sequence
                        )
                        else WordDetailContent.WordDetail.CancelFavorite(
                            groupName = this@CollectionQuizAnswerViewModel.collectionUseCase.groupName,
                            wordId = resultWord.sequence,
                            groupId = this@CollectionQuizAnswerViewModel.collectionUseCase.groupId
                        )
                    )
                },
                successCallback = { isInNoteBook -> // 回調是否有存在於筆記本中
                    if (isInNoteBook) {
                        // 新增成功
                        englishUseCase.storeInNoteBookWordDataToLocal()
                        _toast.value =
                            BookmarkToast.Add
                    } else {
                        // 取消收集
                        englishUseCase.storeInNoteBookWordDataToLocal()
                        _toast.value =
                            BookmarkToast.Remove
                    }
                },
                errorCallback = {
                    _toast.value = BookmarkToast.Fail
                }
            )
        }
    }

    /**
     * Rebuilds the review list with fresh isInNotebook flags from englishUseCase and keeps the
     * current order. If no review data exists yet, it publishes an empty list.
     */
    fun checkWordBookmark() {
        viewModelScope.launch {
            _reviewData.value = (reviewData.value ?: emptyList()).map { word ->
                word.copy(
                    isInNotebook = englishUseCase.isAlreadyNoteWord(word.sequence)
                )
            }
        }
    }

    /**
     * The id always goes to the data store. Only logged-out users also mark it as a completed
     * level in sharedUserProgress and rewrite the local progress file.
     */
    fun setUserProgressToastId(id: Int) {
        viewModelScope.launch {
            userProgressDataStore.setUserMapCollectionProgress(id)
            if (!XLoginHelper.isLogin()) {
                sharedUserProgress.storeCompletedLevel(id)
                storeUserProgressToLocal()
            }
        }
    }

    /**
     * Because this is a StateFlow, emitting the value it already holds does not notify collectors
     * again.
     */
    fun setShowRecoverLifeDialog(isShow: Boolean) {
        viewModelScope.launch {
            _showRecoverLifeBottomSheet.emit(isShow)
        }
    }

    /**
     * As with the bottom sheet flag, setting the same state twice in a row is not delivered a
     * second time.
     */
    fun setDialogState(state: CollectionQuizResultDialogState) {
        viewModelScope.launch {
            _dialogState.emit(state)
        }
    }

    /**
     * Used as the log tag for the KLog calls in checkItemStatus, nextUnit and playAnim.
     */
    companion object {
        internal const val TAG = "CollectionQuizAnswerViewModel"
    }
}
