/*
 * Backs the unit screen for one collection: it loads the unit's progress and stage words, merges
 * them into the collection items, and publishes the screen state through StateFlow and LiveData.
 * Loading starts when a caller sets collectionItemModel and calls initCollectionWord. That reads
 * progress from sharedUserProgress for guests or from collectionUseCase when logged in, emits the
 * merged copy into _collection and the flattened words into _allWords, then calls refreshItemPage
 * to move the pager and refresh the header fields. Later notebook toggles rewrite _allWords in
 * place, and the recover-life option objects are built with this view model instance.
 */
package com.privovio.englishwidget.ui.collection.unit

import android.content.Context
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.helper.SingleLiveEvent
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.achievement.CollectionProgress
import com.privovio.englishwidget.model.achievement.CollectionVersionType
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.notebook.BookmarkToast
import com.privovio.englishwidget.model.persistence.datastore.RatingShowType
import com.privovio.englishwidget.model.persistence.datastore.SettingsDataStore
import com.privovio.englishwidget.model.persistence.datastore.UserProgressDataStore
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.BookmarkEvent
import com.privovio.englishwidget.tracking.event.LifeEvent
import com.privovio.englishwidget.ui.collection.unit.learn.LearningStyle
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.RecoverLife
import com.privovio.englishwidget.ui.life.model.RecoverLifeDialogState
import com.privovio.englishwidget.ui.toeicPlan.model.TestAndGoalState
import com.privovio.englishwidget.usecase.CollectionUseCase
import com.privovio.englishwidget.usecase.EnglishUseCase
import com.privovio.englishwidget.usecase.GroupUseCase
import com.privovio.englishwidget.usecase.ProfileUseCase
import com.privovio.englishwidget.usecase.RemoteConfigUseCase
import com.privovio.englishwidget.usecase.ToeicPlanUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import com.privovio.englishwidget.utils.SharedUserProgress
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Most mutators launch in viewModelScope, so their state changes land asynchronously rather than
 * before the call returns.
 */
class UnitViewModel constructor(
    private val collectionUseCase: CollectionUseCase,
    internal val englishUseCase: EnglishUseCase,
    private val progressDataStore: UserProgressDataStore,
    private val settingsDataStore: SettingsDataStore,
    internal val appUserLogger: AppUserLogger,
    internal val groupUseCase: GroupUseCase,
    internal val userUseCase: UserUseCase,
    private val profileUseCase: ProfileUseCase,
    private val toeicPlanUseCase: ToeicPlanUseCase,
    private val sharedUserProgress: SharedUserProgress,
    private val remoteConfigUseCase: RemoteConfigUseCase
) : ViewModel() {
    /**
     * Unmerged input model that must be set before initCollectionWord, which otherwise returns
     * without loading; the merged result goes to _collection, not back here.
     */
    var collectionItemModel: CollectionItemModel? = null

    /**
     * Internal visibility lets other code in this module emit into it; it stays null until
     * initCollectionWord emits, and refreshItemPage does nothing while it is null.
     */
    internal val _collection: MutableStateFlow<CollectionItemModel?> by lazy { MutableStateFlow(null) }
    val collection: StateFlow<CollectionItemModel?> by lazy { _collection.asStateFlow() }

    val learningStyle = settingsDataStore.getLearningStyle()

    private val _isComplete: MutableStateFlow<Boolean> by lazy { MutableStateFlow(false) }
    val isComplete: StateFlow<Boolean> by lazy { _isComplete.asStateFlow() }

    /**
     * Starts at 0; refreshItemPage sets it to the last stage whose raw progress equals 1, or 0
     * when none does.
     */
    private val _resetPagerIndex: MutableStateFlow<Int> by lazy { MutableStateFlow(0) }
    val resetPagerIndex: StateFlow<Int> by lazy { _resetPagerIndex.asStateFlow() }

    /**
     * Holds the words of every stage of the loaded unit in one list; notebook toggles replace
     * entries that match by sequence.
     */
    internal val _allWords = MutableLiveData<List<Word>?>()
    val allWords: LiveData<List<Word>?> = _allWords

    /**
     * As set in this class, the first value is always true and the second carries the collection's
     * version type.
     */
    private val _showLoginParam = MutableLiveData<Pair<Boolean, CollectionVersionType?>>()
    val showLoginParam: LiveData<Pair<Boolean, CollectionVersionType?>> = _showLoginParam

    private val _showLoading: MutableStateFlow<Boolean> by lazy { MutableStateFlow(false) }
    val showLoading: StateFlow<Boolean> by lazy { _showLoading.asStateFlow() }

    internal val _bookmarkToast = MutableLiveData<Pair<LearningStyle?, BookmarkToast>>()
    val bookmarkToast: LiveData<Pair<LearningStyle?, BookmarkToast>> = _bookmarkToast

    internal val _noGroupToast = MutableLiveData<Unit>()
    val noGroupToast: LiveData<Unit> = _noGroupToast

    private val _showRecoverLifeBottomSheet: MutableStateFlow<Boolean> by lazy { MutableStateFlow(false) }
    val showRecoverLifeBottomSheet: StateFlow<Boolean> by lazy { _showRecoverLifeBottomSheet.asStateFlow() }

    private val _recoverLives: MutableStateFlow<List<RecoverLife>> by lazy { MutableStateFlow(emptyList()) }
    val recoverLives: StateFlow<List<RecoverLife>> by lazy { _recoverLives.asStateFlow() }

    internal val _jumpReviewWrongWordActivity = SingleLiveEvent<Boolean>()
    val jumpReviewWrongWordActivity: LiveData<Boolean> = _jumpReviewWrongWordActivity

    internal val _recoverLifeDialogState: MutableStateFlow<RecoverLifeDialogState?> by lazy {
        MutableStateFlow(null)
    }
    val recoverLifeDialogState: StateFlow<RecoverLifeDialogState?> by lazy {
        _recoverLifeDialogState.asStateFlow()
    }

    /**
     * Exposed straight from userUseCase; dismissRating records the type that was shown.
     */
    val isShowRating = userUseCase.showRatingType


    /**
     * Holds the remote-config mixed-question-type flag, read once during init.
     */
    private val _questionType = MutableLiveData<Boolean>()
    val questionType: LiveData<Boolean> = _questionType

    /**
     * Top-left and bottom-right corners, both Offset.Zero until setTutorialOffset is called.
     */
    private val _tutorialOffsetPair: MutableStateFlow<Pair<Offset, Offset>> by lazy {
        MutableStateFlow(Offset.Zero to Offset.Zero)
    }
    val tutorialOffsetPair: StateFlow<Pair<Offset, Offset>> by lazy {
        _tutorialOffsetPair.asStateFlow()
    }

    /**
     * initTestQuestionType assigns LiveData.value directly, so the view model has to be
     * constructed on the main thread.
     */
    init {
        initRecoverLives()
        initTestQuestionType()
    }

    fun setTutorialOffset(topLeft: Offset, bottomRight: Offset) {
        viewModelScope.launch {
            _tutorialOffsetPair.emit(topLeft to bottomRight)
        }
    }

    private fun initTestQuestionType() {
        val isMixedQuestionType = remoteConfigUseCase.getIsMixedQuestionTypeQuizStatus()
        _questionType.value = isMixedQuestionType
    }

    /**
     * Builds four recover-life options in a fixed display order, each given this instance; the
     * heart-invite option is tagged with the Start origin for its event.
     */
    private fun initRecoverLives() {
        viewModelScope.launch {
            val from = LifeEvent.HeartInviteClick.HeartInviteClickFrom.Start
            _recoverLives.value = listOf(
                ReviewWrongWordRecoverLifeOption(this@UnitViewModel),
                UpgradeRecoverLifeOption(this@UnitViewModel),
                AskTeamMemberRecoverLifeOption(this@UnitViewModel),
                HeartInviteRecoverLife(this@UnitViewModel, from)
            )
        }
    }

    /**
     * isMultiTest chooses the multi-test word source and is stored on the emitted model; progress
     * is fetched again afterwards by refreshItemPage.
     */
    fun initCollectionWord(isMultiTest: Boolean = false) {
        viewModelScope.launch {
            val collection = collectionItemModel ?: return@launch
            _showLoading.emit(true)
            // Guests read locally cached progress; logged-in users fetch it by id and version
            // type.
            val collectionLevel = if (!XLoginHelper.isLogin())
                sharedUserProgress.getUserProgress(collection.id)
            else
                collectionUseCase.getProgress(
                    collection.id,
                    collection.versionType
                )

            _isComplete.emit(collectionLevel.isComplete())

            // A null result becomes an empty list, so every item then gets an empty word list.
            val stageGroupWordMap = if (isMultiTest) {
                collectionUseCase.getCollectionStageMultiTestWords(
                    levelId = collection.id
                ).orEmpty()
            } else {
                collectionUseCase.getCollectionStageWordsByVersionType(
                    levelId = collection.id,
                    versionType = collection.versionType
                ).orEmpty()
            }.associate { it.stage to it.words }

            // Items are matched to stages by id; an item with no matching stage keeps its own
            // progress but still gets its words.
            val items = collection.items.map { collectionItem ->
                val stage =
                    collectionLevel.stages.firstOrNull { it.stage == collectionItem.id }
                val words = stageGroupWordMap[collectionItem.id].orEmpty()
                stage?.let {
                    // Raw progress values that match none of the three backendIndex values fall
                    // back to Lock.
                    val modifyProgress = when (it.progress) {
                        CollectionProgress.Lock.backendIndex -> CollectionProgress.Lock
                        CollectionProgress.OnProgressOrUnlock.backendIndex -> CollectionProgress.OnProgressOrUnlock
                        CollectionProgress.Complete.backendIndex -> CollectionProgress.Complete
                        else -> CollectionProgress.Lock
                    }
                    collectionItem.copy(
                        progress = modifyProgress,
                        word = words
                    )
                } ?: collectionItem.copy(
                    word = words
                )
            }
            // Same mapping applied to the level-wide progress, again defaulting to Lock.
            val modifyProgress = when (collectionLevel.progress) {
                CollectionProgress.Lock.backendIndex -> CollectionProgress.Lock
                CollectionProgress.OnProgressOrUnlock.backendIndex -> CollectionProgress.OnProgressOrUnlock
                CollectionProgress.Complete.backendIndex -> CollectionProgress.Complete
                else -> CollectionProgress.Lock
            }
            _collection.emit(
                collection.copy(
                    items = items,
                    progress = modifyProgress,
                    isMultiTest = isMultiTest
                )
            )

            // Words follow the map's insertion order, so stages appear in the order the use case
            // returned them.
            _allWords.value = stageGroupWordMap.values.flatten()
            _showLoading.emit(false)
            // Runs as a separate coroutine, so the pager reset and header update arrive after
            // loading is already hidden.
            refreshItemPage()
        }
    }

    fun refreshItemPage() {
        viewModelScope.launch {
            // reset pager information
            val collection = collection.value ?: return@launch
            val collectionLevel = if (!XLoginHelper.isLogin())
                sharedUserProgress.getUserProgress(collection.id)
            else
                collectionUseCase.getProgress(
                    collection.id,
                    collection.versionType
                )
            // unless the collection is done, point the pager at the last stage in progress
            if (collectionLevel.progress != 2) {
                val index = collectionLevel.stages.indexOfLast {
                    it.progress == 1
                }
                setResetPagerIndex(index.coerceAtLeast(0))
            }
            // update progress and pokedexImageUrl
            val model = collectionUseCase.getCurrentCollectionItemModel(collectionLevel)
                ?: return@launch
            // Only progress and pokedexImageUrl are replaced, which keeps the merged items and
            // words from initCollectionWord.
            _collection.update { collectionItemModel ->
                collectionItemModel?.copy(
                    progress = model.progress,
                    pokedexImageUrl = model.pokedexImageUrl
                )
            }
        }
    }

    fun setResetPagerIndex(index: Int) {
        viewModelScope.launch {
            _resetPagerIndex.emit(index)
        }
    }

    fun setLearningStyle(learningStyle: LearningStyle) {
        viewModelScope.launch {
            settingsDataStore.setLearningStyle(learningStyle)
        }
    }

    /**
     * Does nothing until a collection has been loaded into _collection.
     */
    fun setUserProgress() {
        viewModelScope.launch {
            _collection.value?.let {
                progressDataStore.setUserMapCollectionProgress(it.id)
            }
        }
    }

    /**
     * Toggles the word's notebook state by checking storage by sequence rather than the word's own
     * isInNotebook flag.
     */
    fun saveOrRemoveWordInNotebook(
        word: Word,
        learningStyle: LearningStyle?
    ) {
        viewModelScope.launch {
            // Updates only the cached list; if _allWords is still null it stays null.
            val setIsInNotebook: (Boolean) -> Unit = { isInNotebook ->
                _allWords.value = _allWords.value?.map {
                    if (it.sequence == word.sequence) it.copy(isInNotebook = isInNotebook) else it
                }
            }
            val isAlreadyNoteWord = englishUseCase.isAlreadyNoteWord(word.sequence)
            if (!isAlreadyNoteWord) {
                // A null style counts as the review source for the bookmark event.
                val bookmarkEvent = when (learningStyle) {
                    LearningStyle.Card -> BookmarkEvent.BookmarkImport.LearnCard
                    LearningStyle.List -> BookmarkEvent.BookmarkImport.Learn
                    null -> BookmarkEvent.BookmarkImport.Review
                }
                // The add runs only if the logger invokes onContinue; without that call, no word
                // is saved and no toast is posted.
                appUserLogger.logAndTriggerPurchaseEvent(
                    event = bookmarkEvent,
                    onContinue = {
                        viewModelScope.launch {
                            val result = englishUseCase.addWords(word = word)
                            if (result.isSuccess) {
                                setIsInNotebook(true)
                                _bookmarkToast.value = learningStyle to BookmarkToast.Add
                            } else {
                                _bookmarkToast.value = learningStyle to BookmarkToast.Fail
                            }
                        }
                    }
                )
            } else {
                // Removal goes straight to deleteWords without the logger.
                val result = englishUseCase.deleteWords(word = word)
                if (result.isSuccess) {
                    setIsInNotebook(false)
                    _bookmarkToast.value = learningStyle to BookmarkToast.Remove
                } else {
                    _bookmarkToast.value = learningStyle to BookmarkToast.Fail
                }
            }
        }
    }

    fun setLoginParam(collection: CollectionItemModel) {
        viewModelScope.launch {
            _showLoginParam.value = true to collection.versionType
        }
    }

    /**
     * The loading flag is cleared only after the use case returns normally; if it throws, the flag
     * stays true.
     */
    suspend fun getUserTestAndGoalState(): TestAndGoalState {
        _showLoading.value = true
        return collectionUseCase.getUserTestAndGoalState().also {
            _showLoading.value = false
        }
    }

    /**
     * The setter forwards to setShowRecoverLifeDialog, which emits inside a coroutine, so a read
     * straight after a write can still return the old value. JvmName keeps the setter from
     * clashing with that function's JVM signature.
     */
    var showRecoverLifeDialog: Boolean
        get() = _showRecoverLifeBottomSheet.value
        @JvmName("updateShowRecoverLifeDialog") set(value) = setShowRecoverLifeDialog(value)

    fun setShowRecoverLifeDialog(isShow: Boolean) {
        viewModelScope.launch { _showRecoverLifeBottomSheet.emit(isShow) }
    }

    /**
     * Resetting the state to null is what the dialog state flow uses to mean no dialog.
     */
    fun dismissDialogState() {
        viewModelScope.launch {
            _recoverLifeDialogState.emit(null)
        }
    }

    fun disableTriggerTutorialScreenStatusUnderUnitTest() {
        userUseCase.setTriggerTutorialScreenStateUnderUnitTest(false)
    }

    fun getTriggerTutorialScreenStatusUnderUnitTest(): Boolean {
        return userUseCase.getTriggerTutorialScreenStateUnderUnitTest()
    }

    fun isOpenOnBoarding(): Boolean {
        return userUseCase.isOpenOnBoarding()
    }

    fun setAlreadyOnBoarding() {
        viewModelScope.launch {
            userUseCase.setAlreadyOnBoarding()
        }
    }

    private fun isEnableShowLoadingDialogAtHome(): Boolean {
        return userUseCase.isEnableShowLoadingDialogAtHome()
    }

    fun enableShowLoadingDialogAtHome() {
        userUseCase.enableShowLoadingDialogAtHome()
    }

    private fun disableShowLoadingDialogAtHome() {
        userUseCase.disableShowLoadingDialogAtHome()
    }

    /**
     * Enables the new-grade settlement only for users who have not opened it yet.
     */
    fun checkAndResetOpenNewGradeSettlement() {
        if (!userUseCase.isUserOpenNewGradeSettlement()) {
            userUseCase.enableNewGradeSettlement()
        }
    }

    /**
     * For guests this acts once: the home loading-dialog flag is cleared right after the login
     * dialog and the notification request are set, so later calls skip this branch.
     */
    fun setShowLoginDialogStatus() {
        if (!XLoginHelper.isLogin()) {
            if (isEnableShowLoadingDialogAtHome()) {
                userUseCase.setShowLoginDialogStatus(status = true)
                disableShowLoadingDialogAtHome()
                userUseCase.setRequestNotification(status = true)
            }
        } else {
            // 已登入使用者，若從未詢問過，在此補問一次通知權限
            if (!userUseCase.isAlreadyAskPushNotification()) {
                userUseCase.setRequestNotification(status = true)
            }
        }
    }

    /**
     * Uploads the full cached progress, clears the cache and deletes the local progress file, then
     * calls onCompleted whether or not the deletion succeeded; an exception from the upload skips
     * the rest, including the callback.
     */
    fun uploadToastProgress(
        context: Context,
        onCompleted: () -> Unit
    ) {
        viewModelScope.launch {
            profileUseCase.uploadUserToastProgress(sharedUserProgress.getUserProgress())
            sharedUserProgress.resetCacheData()

            val fileToDelete = File(context.filesDir, "user_progress.json")
            if (fileToDelete.delete()) {
                println("File deleted successfully.")
            } else {
                println("Error occurred while deleting the file or file does not exist.")
            }
            onCompleted.invoke()
        }
    }

    /**
     * A plan counts as existing whenever the use case returns a non-null value.
     */
    suspend fun alreadyHasToeicPlan(): Boolean {
        return toeicPlanUseCase.getToeicPlan() != null
    }

    suspend fun uploadToeicPlan() {
        toeicPlanUseCase.uploadToeicPlan()
    }

    /**
     * Records the rating type as shown so isShowRating can reflect it.
     */
    fun dismissRating(type: RatingShowType) {
        viewModelScope.launch {
            userUseCase.setHasShowRatingType(type = type)
        }
    }
}
