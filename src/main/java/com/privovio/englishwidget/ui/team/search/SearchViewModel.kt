/*
 * Runs a paged keyword search over groups and handles join requests, publishing everything to the
 * screen through StateFlows. searchTeam resets the paging state and loads page 1 at 20 items per
 * page. loadMore then appends later pages while the last response reported more, so searchTeam
 * must run first. Any failed search call sets errorToast to true for one second. joinClick turns
 * each joinGroup outcome into a success flag or a ToastMessage, and the screen clears those again
 * through the showJoinSuccess and showJoinError setters.
 */
package com.privovio.englishwidget.ui.team.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.ui.team.explore.model.ToastMessage
import com.privovio.englishwidget.ui.team.my.model.MyGroup
import com.privovio.englishwidget.ui.team.search.model.SearchScreenState
import com.privovio.englishwidget.usecase.GroupUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * @param groupUseCase 群組UseCase
 */
class SearchViewModel(
    private val groupUseCase: GroupUseCase
) : ViewModel() {
    /**
     * Gates loadMore and is set to true only by a successful, non-empty search page whose response
     * reports hasNextPage.
     */
    private var searchHasNextPage: Boolean = false
    private val _searchScreenState: MutableStateFlow<SearchScreenState> by lazy {
        MutableStateFlow(SearchScreenState.EmptySearch)
    }
    val searchScreenState: StateFlow<SearchScreenState> by lazy {
        _searchScreenState.asStateFlow()
    }

    private val _errorToast: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(false)
    }
    val errorToast: StateFlow<Boolean> by lazy {
        _errorToast.asStateFlow()
    }

    private val _loading: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(false)
    }
    val loading: StateFlow<Boolean> by lazy {
        _loading.asStateFlow()
    }

    private val _joinSuccess: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(false)
    }
    val joinSuccess: StateFlow<Boolean> by lazy {
        _joinSuccess.asStateFlow()
    }

    private val _joinError: MutableStateFlow<ToastMessage?> by lazy {
        MutableStateFlow(null)
    }
    val joinError: StateFlow<ToastMessage?> by lazy {
        _joinError.asStateFlow()
    }

    /** Written by the screen's dialogs to hide them again. */
    var showJoinSuccess: Boolean
        get() = _joinSuccess.value
        /**
         * The JvmName is needed because the default setter would compile to
         * setShowJoinSuccess(Boolean) and clash with the method of that name; this setter writes
         * the value at once, while the method launches a coroutine.
         */
        @JvmName("updateShowJoinSuccess") set(value) { _joinSuccess.value = value }

    var showJoinError: ToastMessage?
        get() = _joinError.value
        /**
         * Same clash as above, since ToastMessage? and ToastMessage share one JVM type.
         */
        @JvmName("updateShowJoinError") set(value) { _joinError.value = value }

    /**
     * 目前搜尋到第幾頁
     */
    private var currentSearchIndex: Int = 1

    /**
     * 目前搜尋內容
     */
    private var currentKeyword: String = ""
    /**
     * Each new search replaces this list instead of clearing it, so loadMore can compare
     * identities and tell that a search restarted while its request was in flight.
     */
    private var currentResultList = mutableListOf<MyGroup>()

    /**
     * 搜尋群組
     * @param newKeyword 關鍵字
     */
    fun searchTeam(newKeyword: String) {
        viewModelScope.launch {
            _loading.emit(true)
            currentKeyword = newKeyword
            // Resetting before the request means a loadMore fired during the first-page load finds
            // searchHasNextPage false and does nothing.
            currentSearchIndex = 1
            searchHasNextPage = false
            currentResultList = mutableListOf()
            groupUseCase.searchGroupByKeyword(
                regexName = currentKeyword,
                pageIndex = currentSearchIndex,
                pageCount = 20
            ).onSuccess {
                // An empty or failed first page leaves searchHasNextPage false, as reset above.
                if (it.data.isEmpty()) {
                    _searchScreenState.emit(SearchScreenState.NoSearchResult)
                }else {
                    currentResultList.addAll(it.data)
                    searchHasNextPage = it.hasNextPage
                    _searchScreenState.emit(SearchScreenState.SearchResult(currentResultList))
                }
            }.onFailure {
                // Going back to false after the delay lets the next failure show as a fresh
                // change, because a StateFlow does not re-emit a value equal to its current one.
                _errorToast.emit(true)
                //1秒後 使 errorToast 變 false
                delay(1000)
                _errorToast.emit(false)
            }
            // Runs after either branch, so loading clears on success and, one second later, on
            // failure.
            _loading.emit(false)
        }
    }

    /**
     * 載入更多搜尋結果
     */
    fun loadMore() {
        viewModelScope.launch {
            if (!searchHasNextPage) {
                return@launch
            }
            _loading.emit(true)
            /**
             * 查詢下一頁
             */
            currentSearchIndex++
            val resultList = currentResultList
            // Asks for the already-incremented index, so after page 1 this requests page 2.
            groupUseCase.searchGroupByKeyword(
                regexName = currentKeyword,
                pageIndex = currentSearchIndex,
                pageCount = 20
            ).onSuccess {
                // If searchTeam has swapped in a new list meanwhile, this page belongs to the old
                // keyword and is dropped.
                if (resultList !== currentResultList) return@onSuccess
                currentResultList.addAll(it.data)
                searchHasNextPage = it.hasNextPage
                _searchScreenState.emit(SearchScreenState.SearchResult(currentResultList))
            }.onFailure {
                // Undoes the increment for the same search only; for example, a failed page 3 sets
                // the index back to 2, so the next loadMore retries page 3.
                if (resultList === currentResultList) currentSearchIndex--
                _errorToast.emit(true)
                //1秒後 使 errorToast 變 false
                delay(1000)
                _errorToast.emit(false)
            }
            _loading.emit(false)
        }
    }

    /**
     * 當 用戶 點選 想加入的群組
     * @param myGroup 想加入的群組
     */
    fun joinClick(myGroup: MyGroup, pwd: String) {
        viewModelScope.launch {
            groupUseCase.joinGroup(
                groupId = myGroup.id,
                pwd = pwd
            ).onSuccess {
                setShowJoinSuccess(true)
            }.onFailure {
                when (it) {
                    is GroupServerException -> {
                        // Status mapping: 409 with type 2 gives AlreadyHasTeam, 409 with any other
                        // type gives TeamIsFull, 403 gives IncorrectPassword, and every other code
                        // gives NoTeam.
                        when (it.code()) {
                            /**
                             * 409 可能
                             * 1. 加入公開群組但 已有加入其他公開群組
                             * 2. 加入公開群組但群組已滿
                             *
                             * 根據 errorType 來區分情況
                             */
                            409 -> {
                                when (it.groupError.type) {
                                    2 -> {
                                        setShowJoinError(ToastMessage.AlreadyHasTeam)
                                    }
                                    else -> {
                                        setShowJoinError(ToastMessage.TeamIsFull)
                                    }
                                }
                            }
                            /**
                             * 密碼錯誤
                             */
                            403 -> {
                                setShowJoinError(ToastMessage.IncorrectPassword)
                            }
                            else -> {
                                setShowJoinError(ToastMessage.NoTeam)
                            }
                        }
                    }
                    /**
                     * 空的 body 視為加入成功
                     */
                    is EmptyBodyException -> {
                        setShowJoinSuccess(true)
                    }
                    else -> {
                        // Any other failure, such as a network exception, gives UnknownError.
                        setShowJoinError(ToastMessage.UnknownError)
                    }
                }
            }
        }
    }

    /**
     * 顯示錯誤 Toast
     * @param toastMessage 錯誤 Toast
     */
    fun setShowJoinError(toastMessage: ToastMessage) {
        viewModelScope.launch {
            // Emitting the same message twice has no effect until the screen resets showJoinError
            // to null, because StateFlow ignores equal values.
            _joinError.emit(toastMessage)
        }
    }

    /**
     * 顯示加入成功 Toast
     * @param isShow 是否要顯示加入成功
     */
    fun setShowJoinSuccess(isShow: Boolean) {
        viewModelScope.launch {
            _joinSuccess.emit(isShow)
        }
    }

    /**
     * 清理 搜尋結果
     */
    fun clearSearch() {
        viewModelScope.launch {
            // Only the shown state is reset; the keyword, page index, list and searchHasNextPage
            // stay, so a later loadMore can still append to the previous results.
            _searchScreenState.emit(SearchScreenState.EmptySearch)
        }
    }
}
