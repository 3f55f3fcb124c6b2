/*
 * Builds the category list for the note screen and decides which TOEIC add-words prompt to show.
 * initNoteCategoryModelList loads the saved categories and the current member's stored TOEIC word
 * sequences. It puts the "All" category first and the TOEIC note category right after it, then
 * publishes the list, the count and the prompt state. A coroutine started at construction follows
 * userMemberPk and each stored TOEIC list for that member, and patches the TOEIC entry into the
 * list already published. chapterClick turns a tapped category into a model with its CreateFrom
 * source, and addTOEICWord stores every TOEIC word's sequence for the member.
 */
package com.privovio.englishwidget.ui.note

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.englishwidget.model.Category
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.notebook.BookmarkToast
import com.privovio.englishwidget.model.persistence.datastore.NoteDataStore
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.model.word.WordType
import com.privovio.englishwidget.ui.note.model.NoteCategoryModel
import com.privovio.englishwidget.ui.wordlist.model.CreateFrom
import com.privovio.englishwidget.usecase.EnglishUseCase
import com.privovio.englishwidget.usecase.ToeicPlanUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class NoteCategoryViewModel(
    private val englishUseCase: EnglishUseCase,
    private val noteDataStore: NoteDataStore,
    private val toeicPlanUseCase: ToeicPlanUseCase
) : ViewModel() {
    // region field
    private val _noteWordData: MutableLiveData<List<Category>> = MutableLiveData()
    val noteWordData: LiveData<List<Category>> = _noteWordData
    private val _noteCount = MutableLiveData<Int>()
    val noteCount: LiveData<Int> = _noteCount
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading
    /**
     * Starts as None until one of the two list-building paths emits a decision.
     */
    private val _toeicState by lazy { MutableStateFlow<ToeicState>(ToeicState.None) }
    val toeicState by lazy { _toeicState.asStateFlow() }
    private val _userMemberPk by lazy { MutableStateFlow(XLoginHelper.memberPk) }
    val userMemberPk by lazy { _userMemberPk.asStateFlow() }
    private val _noteClick = MutableLiveData<Pair<NoteCategoryModel, CreateFrom>>()
    val noteClick: LiveData<Pair<NoteCategoryModel, CreateFrom>> = _noteClick
    private val _bookmarkToast = MutableLiveData<BookmarkToast>()
    val bookmarkToast: LiveData<BookmarkToast> = _bookmarkToast

    /**
     * Filled by initNoteCategoryModelList and searched by chapterClick through enName, so it stays
     * empty until that call has run.
     */
    private var noteCategoryModelList: List<NoteCategoryModel> = listOf()

    // 使用者加入的多益單字
    private var userTOEICNoteSequence: List<Word> = listOf()

    private val hasShowAddTOEIC: Flow<Boolean> = noteDataStore.hasShowAddTOEIC

    // endregion
    // region init
    init {
        // Starts collecting at construction, before the first list load.
        initUserTOEICNoteSequence()
    }
    // endregion

    // region method
    private fun initUserTOEICNoteSequence() {
        viewModelScope.launch {
            // collectLatest cancels the previous member's inner collection when a new pk arrives;
            // a StateFlow does not re-emit an equal pk, so re-emitting the same member does not
            // restart it.
            userMemberPk.collectLatest {
                noteDataStore.getUserTOEICNoteSequences(it).collectLatest { list ->
                    if (list.isNotEmpty().not()) {
                        return@collectLatest
                    } else
                        userTOEICNoteSequence = list
                    // Nothing is patched until initNoteCategoryModelList has published a list.
                    noteWordData.value?.let {
                        val newData = it.toMutableList()
                        // The TOEIC category is found by its chName literal, the same one
                        // chapterClick checks.
                        val toeicWordIndex = newData.indexOfFirst { category ->
                            category.chName == "多益常考單字"
                        }
                        val newCategory = Category.getTOEICNote(list.count())
                        if (toeicWordIndex != -1) {
                            newData[toeicWordIndex] = newCategory
                        } else {
                            if (it.isNotEmpty())
                                // Index 1 keeps "All" at the front: [All, Verbs] becomes [All,
                                // TOEIC, Verbs]. This matches the order that
                                // initNoteCategoryModelList builds.
                                newData.add(1, newCategory)
                            else
                                newData.add(newCategory)
                        }
                        when {
                            // A null from an empty flag flow does not match false and falls
                            // through. Example: logged in with the flag true gives None.
                            XLoginHelper.isLogin() && hasShowAddTOEIC.firstOrNull() == false && newData.isNotEmpty() -> {
                                _toeicState.emit(
                                    ToeicState.SmallAddToeic)
                            }
                            XLoginHelper.isLogin().not() || newData.isEmpty() -> {
                                _toeicState.emit(
                                    ToeicState.BigAddToeic(toeicPlanUseCase.getShareFriendToeicPlan)
                                )
                            }
                            else -> {
                                _toeicState.emit(
                                    ToeicState.None
                                )
                            }
                        }
                        _noteWordData.value = newData
                    }
                }
            }

        }
    }

    fun initNoteCategoryModelList() {
        viewModelScope.launch {
            _loading.value = true
            noteCategoryModelList = englishUseCase.getSaveNoteByCategory()
            // This local shadows the field, and it is copied to the field only when the flow gave
            // a value.
            val userTOEICNoteSequence =
                noteDataStore.getUserTOEICNoteSequences(XLoginHelper.memberPk).firstOrNull()
            userTOEICNoteSequence?.let {
                this@NoteCategoryViewModel.userTOEICNoteSequence = it
            }
            val categoryList = mutableListOf<Category>()
            userTOEICNoteSequence?.let {
                // An empty TOEIC list adds no TOEIC category, so the list then holds only saved
                // categories.
                if (it.isNotEmpty()) {
                    val toeicCategory = Category.getTOEICNote(it.count())
                    categoryList.add(toeicCategory)
                }
            }
            noteCategoryModelList.forEach { noteCategoryModel ->
                noteCategoryModel.category.let {
                    // Inserting "All" at index 0 after the TOEIC entry was added pushes TOEIC to
                    // index 1.
                    if (it.enName == "All") {
                        // The badge count comes from the "All" category alone.
                        _noteCount.value = it.count
                        categoryList.add(0, it)
                    } else
                        categoryList.add(it)
                }
            }
            ToeicState.BigAddToeic(true)
            when {
                // Same decision as in the collector. Example: logged out always gives BigAddToeic,
                // whatever the list holds.
                XLoginHelper.isLogin() && hasShowAddTOEIC.firstOrNull() == false && categoryList.isNotEmpty() -> {
                    _toeicState.emit(
                        ToeicState.SmallAddToeic)
                }
                XLoginHelper.isLogin().not() || categoryList.isEmpty() -> {
                    _toeicState.emit(
                        ToeicState.BigAddToeic(toeicPlanUseCase.getShareFriendToeicPlan)
                    )
                }
                else -> {
                    _toeicState.emit(
                        ToeicState.None
                    )
                }
            }
            // Updating the pk lets the collector from init switch to the member who is now logged
            // in.
            _userMemberPk.emit(XLoginHelper.memberPk)

            // The list is published after the pk update and after the prompt state is emitted.
            _noteWordData.value = categoryList

            _loading.value = false
        }
    }

    fun chapterClick(category: Category) {
        viewModelScope.launch {
            _loading.value = true
            // The TOEIC model is built from the in-memory sequence and not from
            // noteCategoryModelList, which never holds it.
            val noteCategoryModel: Pair<NoteCategoryModel, CreateFrom>? = if (category.chName == "多益常考單字") {
                val test = NoteCategoryModel(category, userTOEICNoteSequence)
                Pair(test,CreateFrom.Toeic)
            } else {
                val test = noteCategoryModelList.firstOrNull {
                    it.category.enName == category.enName
                }
                test?.let {
                    Pair(it, CreateFrom.Normal)
                }
            }
            // When no saved category shares the enName, null is posted to noteClick.
            _noteClick.value = noteCategoryModel
            _loading.value = false
        }
    }
    fun addTOEICWord() {
        viewModelScope.launch {
            val sequence = XLoginHelper.memberPk
            // Every word of the TOEIC type is stored by its sequence, replacing the member's
            // stored list.
            val newList = englishUseCase.getSpecificWordsByType(WordType.ToeicWord.typeIndex).map {
                it.sequence
            }
            noteDataStore.setUserTOEICNoteSequence(sequence, newList)
            // Setting the flag makes later decisions skip SmallAddToeic for logged-in users.
            noteDataStore.setHasShowAddTOEIC(true)
            _bookmarkToast.value = BookmarkToast.Add
        }

    }
    // endregion
}
