/*
 * ViewModel for a bottom dialog about one word. It keeps the word's notebook state and toggles it,
 * and reports the outcome through LiveData for the saved flag, toasts, status text and error
 * resource ids. It also builds a fixed list of life-recovery options. Each option logs a tracking
 * event, then pushes a dialog state, a toast or a one-shot navigation event. onNoteClick chooses
 * between saving and removing from the saved flag, which checkWordStatus or the last successful
 * save or remove sets.
 */
package com.privovio.englishwidget.ui.wordlist.dialog

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.R
import com.privovio.englishwidget.helper.SingleLiveEvent
import com.privovio.englishwidget.model.Toast
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.notebook.BookmarkToast
import com.privovio.englishwidget.model.persistence.datastore.RatingShowType
import com.privovio.englishwidget.model.quiz.NoGroupToast
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.LifeEvent
import com.privovio.englishwidget.tracking.event.TrackEvent
import com.privovio.englishwidget.tracking.purchase.PurchaseDetailEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.AskTeamMemberRecoverLife
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.RecoverLife
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.ReviewWrongWordRecoverLife
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.ShareFriendRecoverLife
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.UpgradeRecoverLife
import com.privovio.englishwidget.ui.life.model.RecoverLifeDialogState
import com.privovio.englishwidget.usecase.EnglishUseCase
import com.privovio.englishwidget.usecase.GroupUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import com.socks.library.KLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SingleWordBottomDialogViewModel(
    private val context: Application,
    private val englishUseCase: EnglishUseCase,
    private val userUseCase: UserUseCase,
    private val appUserLogger: AppUserLogger,
    private val groupUseCase: GroupUseCase
) : AndroidViewModel(context) {
    companion object {
        private const val TAG = "SingleWordBottomDialogViewModel"
    }

    /**
     * Stays null until checkWordStatus runs for a logged-in user or a save or remove succeeds.
     * onNoteClick treats null the same as false, so the click saves the word.
     */
    private val _isSaved = MutableLiveData<Boolean>()
    val isSaved: LiveData<Boolean> = _isSaved

    /**
     * closeBookmark sets this to null to clear the current toast.
     */
    private val _toast = MutableLiveData<Toast>()
    val toast: LiveData<Toast> = _toast

    /**
     * Exposed as userUseCase provides it. dismissRating records a shown rating type through the
     * same use case.
     */
    val isShowRating = userUseCase.showRatingType

    private val _toastStatus = MutableLiveData<String>()
    val toastStatus: LiveData<String> = _toastStatus

    /**
     * Holds a string resource id, not text. It is set only when a save or removal fails.
     */
    private val _error = MutableLiveData<Int>()
    val error: LiveData<Int> = _error

    private val _showRecoverLifeBottomSheet: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(false)
    }
    val showRecoverLifeBottomSheet: StateFlow<Boolean> by lazy {
        _showRecoverLifeBottomSheet.asStateFlow()
    }

    private val _recoverLives: MutableStateFlow<List<RecoverLife>> by lazy {
        MutableStateFlow(emptyList())
    }
    val recoverLives: StateFlow<List<RecoverLife>> by lazy {
        _recoverLives.asStateFlow()
    }

    /**
     * Null means no recovery dialog is requested. Each recovery option emits a non-null state, and
     * dismissDialogState puts it back to null.
     */
    private val _recoverLifeDialogState: MutableStateFlow<RecoverLifeDialogState?> by lazy { MutableStateFlow(null) }
    val recoverLifeDialogState: StateFlow<RecoverLifeDialogState?> by lazy {
        _recoverLifeDialogState.asStateFlow()
    }

    /**
     * Set to true only by the review-wrong-word option, to ask the UI to open that screen.
     */
    private val _jumpReviewWrongWordActivity = SingleLiveEvent<Boolean>()
    val jumpReviewWrongWordActivity: LiveData<Boolean> = _jumpReviewWrongWordActivity


    init {
        // recoverLives reads as an empty list until the coroutine launched here assigns the
        // options.
        initRecoverLives()
    }

    private fun initRecoverLives() {
        viewModelScope.launch {
            // The four options are anonymous objects that capture this ViewModel's scope and
            // flows. Their launched work therefore ends when the ViewModel is cleared.
            _recoverLives.value = listOf<RecoverLife>(
                object : UpgradeRecoverLife() {
                    override fun recover() {
                        viewModelScope.launch {
                            appUserLogger.logAndTriggerPurchaseEvent(
                                PurchaseDetailEvent.SubscribePopupHeart.Start
                            )
                            // The subscribe event is logged before the purchase dialog state is
                            // emitted.
                            _recoverLifeDialogState.emit(RecoverLifeDialogState.Purchase)
                        }
                    }
                },

                object : AskTeamMemberRecoverLife() {
                    override fun recover() {
                        viewModelScope.launch {
                            // The result is chained through onFailure and onSuccess, so only one
                            // branch runs. A failure logs a reject event and shows NoGroupToast. A
                            // success logs a click and requests the ask-team-member dialog.
                            groupUseCase.getMyGroup()
                                .onFailure {
                                    appUserLogger.logAndTriggerPurchaseEvent(LifeEvent.HeartGroupReject())
                                    _toast.value = NoGroupToast()
                                }
                                .onSuccess {
                                    appUserLogger.logAndTriggerPurchaseEvent(LifeEvent.HeartGroupClick.Start)
                                    _recoverLifeDialogState.emit(RecoverLifeDialogState.AskTeamMemberRecoverLife)
                                }
                        }
                    }
                },

                object : ReviewWrongWordRecoverLife() {
                    override fun recover() {
                        // Unlike the other options, this one logs synchronously, before the
                        // coroutine sets the navigation event.
                        appUserLogger.logAndTriggerPurchaseEvent(LifeEvent.HeartReviewClick.Start)
                        viewModelScope.launch {
                            _jumpReviewWrongWordActivity.value = true
                        }
                    }
                },

                object : ShareFriendRecoverLife(
                    from = LifeEvent.HeartInviteClick.HeartInviteClickFrom.Start
                ) {
                    // Runs when the list is built. For the ViewModel's lifetime it copies each
                    // latest value from getCanShareInviteFriendTime into canShare, which the base
                    // class declares.
                    init {
                        viewModelScope.launch {
                            userUseCase.getCanShareInviteFriendTime()
                                .collectLatest {
                                    canShare.value = it
                                }
                        }
                    }

                    // Emits only the share dialog state. Tracking for this option goes through
                    // logEvent instead.
                    override fun doRecover() {
                        viewModelScope.launch {
                            _recoverLifeDialogState.emit(RecoverLifeDialogState.ShareFriend)
                        }
                    }

                    override fun logEvent(trackEvent: TrackEvent) {
                        appUserLogger.logAndTriggerPurchaseEvent(trackEvent)
                    }
                }
            )
        }
    }

    /**
     * When the user is logged out nothing is set, so isSaved keeps its previous value.
     */
    fun checkWordStatus(word: Word) {
        viewModelScope.launch {
            if (XLoginHelper.isLogin()) {
                _isSaved.value = englishUseCase.isAlreadyNoteWord(word.sequence)
            }
        }
    }

    internal fun saveWord(word: Word) {
        KLog.i(TAG, "saveWord:$word")
        viewModelScope.launch {
            // exceptionOrNull being null means the save succeeded. The saved flag, toast, status
            // text and save-click counter then all update, and the first-save marker is written
            // only once.
            englishUseCase.saveWords(word).exceptionOrNull().let {
                if (it == null) {
                    _isSaved.value = true
                    _toast.value = BookmarkToast.Add
                    _toastStatus.value = context.getString(R.string.added_to_notebook)
                    userUseCase.plusOnSaveWordClick()
                    if (userUseCase.isFirstSaveWord()) {
                        userUseCase.setAlreadySaveWord()
                    }
                } else {
                    // isSaved is left unchanged on failure, so the next click tries to save again.
                    _error.value = R.string.collection_failed
                }
            }
        }
    }

    /**
     * Reached only through onNoteClick when the word is already marked as saved.
     */
    private fun removeWord(word: Word) {
        KLog.i(TAG, "removeWord:$word")
        viewModelScope.launch {
            englishUseCase.deleteWords(word).exceptionOrNull().let {
                if (it == null) {
                    _isSaved.value = false
                    _toast.value = BookmarkToast.Remove
                    _toastStatus.value = context.getString(R.string.removed_notebook)
                } else {
                    // isSaved stays true on failure, so the next click tries to remove again.
                    _error.value = R.string.removal_failed
                }
            }
        }
    }

    fun onNoteClick(
        word: Word,
        event: TrackEvent,
        isAddCollectTime: Boolean,
    ) {
        KLog.i(TAG, "onNoteClick:$word")
        viewModelScope.launch {
            // true removes the word without logging. false or null logs the event and then saves.
            if (_isSaved.value == true) {
                removeWord(word)
            } else {
                // Saving happens inside the lambda handed to the logger, so it runs only if the
                // logger invokes that lambda.
                appUserLogger.logAndTriggerPurchaseEvent(event) {
                    if (isAddCollectTime) {
                        viewModelScope.launch {
                            // The collect-time update runs in its own coroutine and is not
                            // awaited, so saveWord starts without waiting for it.
                            userUseCase.addCollectTime()
                        }
                    }
                    saveWord(word)
                }
            }
        }
    }

    fun closeBookmark() {
        viewModelScope.launch {
            _toast.value = null
        }
    }

    /**
     * Persists which rating prompt was dismissed.
     */
    fun dismissRating(type: RatingShowType) {
        viewModelScope.launch {
            userUseCase.setHasShowRatingType(type)
        }
    }

    /**
     * Drives the recover-life bottom sheet's visibility through a StateFlow that starts as false.
     */
    fun setShowRecoverLifeDialog(isShow: Boolean) {
        viewModelScope.launch {
            _showRecoverLifeBottomSheet.emit(isShow)
        }
    }

    fun dismissDialogState() {
        viewModelScope.launch {
            // Clears any pending recovery dialog request so it is not shown again.
            _recoverLifeDialogState.emit(null)
        }
    }
}
