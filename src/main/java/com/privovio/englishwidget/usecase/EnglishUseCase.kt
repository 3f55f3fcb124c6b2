/*
 * Serves English vocabulary from the Network source as categories, pages and search results, and
 * manages the user's notebook of saved words. Notebook membership is held as word sequence numbers
 * in the shared EnglishNotebook.wordSequences. That list is loaded from the network on first need,
 * only while XLoginHelper reports a login. saveWords and deleteWords change it before sending the
 * favorite request. Word lists come from network.getEnglishWords(), and each word is marked by
 * checking its sequence against that shared list.
 */
package com.privovio.englishwidget.usecase

import android.content.Context
import com.google.gson.Gson
import com.privovio.englishwidget.model.Category
import com.privovio.englishwidget.model.fight.FightAIModel
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.notebook.EnglishNotebook
import com.privovio.englishwidget.model.persistence.datastore.SettingsDataStore
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.ui.note.model.NoteCategoryModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.io.File

class EnglishUseCase(
    private val context: Context,
    private val network: Network,
    private val settingsDataStore: SettingsDataStore
) {

    /**
     * 取得所有單字類別
     */
    suspend fun getCategory(): List<Category> {
        // A failed fetch becomes an empty list through getOrDefault, and runCatching turns any
        // exception thrown while mapping into an empty list as well.
        return (network.getEnglishWords().getOrDefault(emptyList())).runCatching {
            this.map {
                Category(
                    enName = it.category,
                    chName = it.chCategory,
                    count = it.words.size
                )
            }
        }.getOrNull() ?: emptyList()
    }

    /**
     * Only the first group whose category equals category.enName exactly is used. Each word's
     * notebook flag comes from isAlreadyNoteWord, which reaches the network only while the shared
     * list is still null.
     */
    suspend fun getWordsByCategory(category: Category): List<Word> =
        network.getEnglishWords().getOrDefault(emptyList())
            .filter { it.category == category.enName }
            .map { category -> category.words }
            .map { words ->
                words.map {
                    it.toWord(isAlreadyNoteWord(it.sequence))
                }
            }.firstOrNull() ?: emptyList()


    suspend fun getWordsPageByCategory(
        category: Category,
        pageSize: Int = 30
    ): List<List<Word>> {
        // For example, 65 words with pageSize 30 give pages of 30, 30 and 5. chunked throws for a
        // pageSize of zero or less.
        return getWordsByCategory(category)
            .chunked(pageSize)
    }

    suspend fun getAllWords(): List<Word> {
        // Words from every group are flattened and sorted by lowercased text, so a word listed in
        // two groups appears twice.
        return (network.getEnglishWords().getOrDefault(emptyList()))
            .flatMap { responseWords ->
                responseWords.words.map { it.toWord(isAlreadyNoteWord(it.sequence)) }
            }
            .sortedBy { it.text.lowercase() }
    }

    suspend fun saveWords(
        word: Word,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): Result<Unit> {
        // The shared list changes here, before the request runs, so isAlreadyNoteWord reports the
        // word as saved whatever the returned Result holds.
        EnglishNotebook.saveWordSequence(word.sequence)
        return withContext(dispatcher) {
            // When the first flag of the stored pair is true, both flags are written as true, and
            // the second flag records that a word was saved.
            if (settingsDataStore.isShowWordWidgetDialog().first().first) {
                settingsDataStore.setIsShowWordWidgetDialog(Pair(true, true))
            }
            network.addFavorite(word.toFavoriteWordId())
        }
    }

    /**
     * Same as saveWords with the default dispatcher.
     */
    suspend fun addWords(word: Word): Result<Unit> = saveWords(word)

    suspend fun deleteWords(
        word: Word,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): Result<Unit> {
        EnglishNotebook.deleteWordSequence(word.sequence)
        return withContext(dispatcher) {
            network.deleteFavorite(
                word.toFavoriteWordId()
            )
        }
    }

    suspend fun getSaveNotes(dispatcher: CoroutineDispatcher = Dispatchers.IO): List<Word> {
        var tempWordSequences = EnglishNotebook.wordSequences
        // Logged-out users get an empty list even if a list is already in memory.
        if (!XLoginHelper.isLogin())
            return emptyList()
        // If the notebook request fails, the shared list stays null, so the next call tries again.
        if (tempWordSequences == null) {
            tempWordSequences = network.getMyNoteBook().getOrNull()?.favoriteWords
            EnglishNotebook.wordSequences = tempWordSequences
        }
        val saveNotes = withContext(dispatcher) {
            (network.getEnglishWords().getOrNull() ?: emptyList())
                .flatMap { it.words }
                .mapNotNull { word ->
                    if (tempWordSequences?.contains(word.sequence) == true) {
                        word.toWord(true)
                    } else {
                        null
                    }
                }
        }
        return saveNotes
    }

    suspend fun getSaveNoteByCategory(dispatcher: CoroutineDispatcher = Dispatchers.IO): List<NoteCategoryModel> {
        return withContext(dispatcher) {
            // getSaveNotes runs with its own default IO dispatcher inside this block.
            val saveNotes = getSaveNotes()
            val wordsList = network.getEnglishWords().getOrDefault(emptyList())

            // A category is kept only if it holds at least one saved word, and its count is the
            // number of saved words in that category.
            val filterCategory = wordsList.filter { responseWords ->
                saveNotes.any { word -> responseWords.words.any { it.sequence == word.sequence } }
            }
                .map { responseWords ->
                    val filterWords = saveNotes
                        .filter { word -> responseWords.words.any { it.sequence == word.sequence } }
                    NoteCategoryModel(
                        category = Category(
                            enName = responseWords.category,
                            chName = responseWords.chCategory,
                            count = filterWords.size
                        ),
                        words = filterWords
                    )
                }.toMutableList().apply {
                    // The all-notes entry is put first only when some category matched. For
                    // example, 3 saved words spread over 2 categories give 3 entries, the first
                    // with count 3.
                    if (this.isNotEmpty()) {
                        add(
                            index = 0,
                            element = NoteCategoryModel(
                                category = Category.getAllNote(saveNotes.size, context),
                                words = saveNotes
                            )
                        )
                    }
                }
            filterCategory
        }
    }

    suspend fun isAlreadyNoteWord(sequenceId: Int, dispatcher: CoroutineDispatcher = Dispatchers.IO): Boolean {
        return withContext(dispatcher) {
            var tempWordSequences = EnglishNotebook.wordSequences
            // This returns false whenever the user is logged out, whatever the shared list holds.
            if (!XLoginHelper.isLogin())
                return@withContext false
            if (tempWordSequences == null) {
                tempWordSequences =
                    network.getMyNoteBook().getOrDefault(null)?.favoriteWords
                EnglishNotebook.wordSequences = tempWordSequences
            }
            tempWordSequences?.contains(sequenceId) ?: false
        }
    }

    /**
     * Adds the word to the notebook, or removes it when it is already there. isSave true only
     * adds (a word already there is left alone); null or false toggles. progressCallback(true /
     * false) runs before the add / remove request, successCallback gets whether the word is now in
     * the notebook, errorCallback gets the failure.
     */
    suspend fun saveOrRemoveWordInNotebook(
        word: Word,
        isSave: Boolean? = null,
        progressCallback: (Boolean) -> Unit = {},
        successCallback: (Boolean) -> Unit = {},
        errorCallback: (Throwable) -> Unit = {}
    ) {
        val isAlreadyNote = isAlreadyNoteWord(word.sequence)
        if (isSave == true && isAlreadyNote) return
        // After the early return, isSave == true implies the word is not yet noted, so save always
        // equals !isAlreadyNote. For example, null with a noted word deletes it, and false with an
        // unnoted word saves it.
        val save = !isAlreadyNote || isSave == true
        progressCallback(save)
        (if (save) saveWords(word) else deleteWords(word))
            .onSuccess { successCallback(save) }
            .onFailure { errorCallback(it) }
    }

    /**
     * Writes the notebook's word sequences held in memory (EnglishNotebook) to notebook_words.json
     * in the app's files directory, replacing the file. Nothing is written while no list is loaded.
     */
    fun storeInNoteBookWordDataToLocal() {
        val sequences = EnglishNotebook.wordSequences ?: return
        File(context.filesDir, "notebook_words.json").writeText(Gson().toJson(sequences))
    }

    suspend fun getCategoryByName(categoryName: String): Category? {
        val categories = getCategory()
        // Both sides are lowercased with Kotlin's locale-independent lowercase(). The result is
        // null when no name matches or the fetch failed.
        return categories.firstOrNull {
            it.enName.lowercase() == categoryName.lowercase()
        }
    }

    suspend fun getSpecificWordsByType(filterBy: Int): List<Word> {
        // A failed request gives an empty list, and each word is checked against the notebook one
        // by one.
        return network.getSpecificWordsByType(filterBy)
            .getOrDefault(emptyList())
            .map { response -> response.toWord(isAlreadyNoteWord(response.sequence)) }
    }

    suspend fun getWordBySequenceId(sequenceId: Int): Word? {
        // This scans the full sorted list and returns null when no word has that sequence.
        return getAllWords().firstOrNull { it.sequence == sequenceId }
    }

    suspend fun searchKeyword(keyword: String): Result<List<Word>> {
        val allWords = getAllWords()
        return Result.success(
            allWords.filter { it.text.contains(keyword) }
        )
    }

    /**
     * A level from 0 to 99 inclusive is sent with the request and copied onto a successful model,
     * so the caller sees the level that was requested. A failure passes through map unchanged.
     */
    suspend fun getFightAI(): Result<FightAIModel> =
        (0..99).random().let { randomInt ->
            network.getFightAI(rivalLevel = randomInt).map {
                it.copy(rivalLevel = randomInt)
            }
        }

}
