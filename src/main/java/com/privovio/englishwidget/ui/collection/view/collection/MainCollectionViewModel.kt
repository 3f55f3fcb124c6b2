/*
 * Loads the user's collection levels and gives them to the UI as LiveData, with one-shot events
 * for loading, item clicks, the unlock toast and the level-complete screen. For a logged-in user,
 * getCollection first runs the V2 migration unless the datastore says it already succeeded, then
 * calls processCollection. processCollection publishes the list, finds the in-progress item and
 * compares it with the one stored by the previous load to decide whether a level was just
 * finished. _currentCollection is the state these calls share, so the completion check needs an
 * earlier load.
 */
package com.privovio.englishwidget.ui.collection.view.collection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.helper.SingleLiveEvent
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.collection.CompleteModel
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.persistence.datastore.SettingsDataStore
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.usecase.CollectionUseCase
import com.socks.library.KLog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MainCollectionViewModel(
    private val collectionUseCase: CollectionUseCase,
    private val settingsDataStore: SettingsDataStore
) : ViewModel() {

    companion object {
        private const val TAG = "MainCollectionViewModel"
    }

    /**
     * In-progress item from the previous processCollection call. It is null before the first load
     * or when no item was in progress, and then checkIsLevelComplete returns without showing
     * anything.
     */
    private val _currentCollection = MutableLiveData<CollectionItemModel?>()
    /**
     * The first value is the Int returned by getUserCollection, passed through unchanged. The list
     * is copied into a MutableList.
     */
    private val _collection = MutableLiveData<Pair<Int, MutableList<CollectionItemModel>>>()
    val collection: LiveData<Pair<Int, MutableList<CollectionItemModel>>>
        get() = _collection

    private val _clickCollectionItem = SingleLiveEvent<CollectionItemModel>()
    val clickCollectionItem: LiveData<CollectionItemModel>
        get() = _clickCollectionItem

    private val _showComplete = SingleLiveEvent<CompleteModel>()
    val showComplete: LiveData<CompleteModel>
        get() = _showComplete

    private val _loading = SingleLiveEvent<Boolean>()
    val loading: LiveData<Boolean>
        get() = _loading

    private val _showUnLockToast = SingleLiveEvent<Boolean>()
    val showUnLockToast: LiveData<Boolean>
        get() = _showUnLockToast

    fun getCollection() {
        viewModelScope.launch {
            _loading.value = true

            if (XLoginHelper.isLogin()) {
                val isMigrationV2 = settingsDataStore.isMigrationV2().first()
                // check is migration success or not.
                if (isMigrationV2) {
                    processCollection()
                } else {
                    // start migration data first.
                    collectionUseCase.migrationToV2().also {
                        // On failure the migration flag stays unset, so the next call tries the
                        // migration again. An EmptyBodyException still loads the collection, but
                        // any other error leaves it unloaded.
                        it.exceptionOrNull()?.let {
                            KLog.e(TAG, it)
                            if (it is EmptyBodyException) {
                                processCollection()
                            }
                            // Needed here because the early return skips the reset at the end of
                            // the coroutine.
                            _loading.value = false
                            return@launch
                        }
                    }
                    // Records success so later calls go straight to processCollection.
                    settingsDataStore.isMigrationV2Success()
                    processCollection()
                }

            } else {
                processCollection()
            }

            _loading.value = false
        }

    }

    private suspend fun processCollection() {
        val result = collectionUseCase.getUserCollection()
        _collection.value = Pair(result.first, result.second.toMutableList())

        val userProgress = result.second.find {
            it.isProgress
        }

        if (userProgress != null) {
            checkIsLevelComplete(userProgress)
        }

        // Stored only after the check has started, so the check still compares against the
        // previous load's item.
        _currentCollection.value = userProgress
    }

    /*
    chkc if the player is pass to next level or not.
     */
    private fun checkIsLevelComplete(newItemModel: CollectionItemModel) {
        viewModelScope.launch {
            // Example: old id 4 and new id 5 give a difference of 1, which shows the completion
            // screen with level 4's name and image. Old id 4 and new id 6 show nothing.
            val oldCollection = _currentCollection.value ?: return@launch
            if (oldCollection.id == newItemModel.id) {
                KLog.i(TAG, "the same level.")
                return@launch
            }
            KLog.i(TAG, "diff level.")
            if (newItemModel.id - oldCollection.id == 1) {
                val image = collectionUseCase.getCompleteBgImage(
                    levelId = oldCollection.id, versionType = oldCollection.versionType
                )
                _showComplete.value = CompleteModel(
                    oldCollection.name, image
                )
            }
        }
    }

    fun onCollectionItemClick(collectionItem: CollectionItemModel) {
        KLog.i(TAG, "onCollectionItemClick: $collectionItem")
        viewModelScope.launch {
            // Items that are neither in progress nor complete count as locked and only trigger the
            // toast.
            if (!collectionItem.isProgress && !collectionItem.isComplete) {
                _showUnLockToast.value = true
            } else {
                _clickCollectionItem.value = collectionItem
            }
        }
    }
}
