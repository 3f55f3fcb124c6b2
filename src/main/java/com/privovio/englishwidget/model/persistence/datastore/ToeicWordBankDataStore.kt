/*
 * Stores TOEIC word banks in one protobuf file through Jetpack DataStore, keyed by a locale
 * string, and converts them to and from the app's Word model. Writes turn each Word into a
 * TOEICWord message and replace the whole bank for one locale inside updateData. Reads go through
 * getUserTOEICWordBank, which turns the stored messages back into Words and sets notebook flags
 * from a favorites list passed in. The category, paging, search and quiz helpers each take one
 * snapshot of that flow with first() and filter it in memory. The nested serializer reads and
 * writes the raw protobuf bytes and supplies the empty default.
 */
package com.privovio.englishwidget.model.persistence.datastore

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import com.google.protobuf.InvalidProtocolBufferException
import com.privovio.englishwidget.model.Category
import com.privovio.englishwidget.model.word.LevelTestQuizWord
import com.privovio.englishwidget.model.word.MultiTestQuizWord
import com.privovio.englishwidget.model.word.Word
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import unnamed.WordBankTOEIC
import java.io.InputStream
import java.io.OutputStream

class ToeicWordBankDataStore(context: Context) {

    private val dataStore = context.dataStore

    companion object {
        /**
         * Declared once in the companion so every instance of this class shares one DataStore for
         * the file, since DataStore does not allow two active instances on the same file in a
         * process. The serializer supplies the empty default when the file does not exist yet.
         */
        private val Context.dataStore: DataStore<WordBankTOEIC> by dataStore(
            fileName = "WordBankTOEIC.pb",
            serializer = DataSerializer()
        )
    }

    fun isWordBankEmpty(
        locale: String
    ): Flow<Boolean> {
        return dataStore.data.mapLatest {
            // True when the locale has no entry in the map (null) or its word list is empty. It
            // emits again on every change to the stored data.
            it.userTOEICWordBankMap[locale]?.toeicWordList.isNullOrEmpty()
        }
    }

    fun getUserTOEICWordBank(
        locale: String,
        favoriteList: List<Int> = emptyList()
    ): Flow<List<Word>> {
        // Each emission maps the chosen bank to Words. If neither the locale nor the fallback
        // entry exists, the result is an empty list. isInNotebook is true only when a word's
        // sequence is in favoriteList; for example, favorites [3, 7] mark only words 3 and 7.
        return dataStore.data.mapLatest {
            // Falls back to the "ja" word bank when the requested locale has no words
            if (!isWordBankEmpty(locale).first()) {
                it.userTOEICWordBankMap[locale]
            } else {
                it.userTOEICWordBankMap["ja"]
            }?.toeicWordList?.map { toeicWord ->
                Word(
                    sequence = toeicWord.sequence,
                    text = toeicWord.text,
                    type = toeicWord.type,
                    translations = toeicWord.translations,
                    category = toeicWord.category,
                    chCategory = toeicWord.chCategory,
                    ttsUrl = toeicWord.ttsUrl,
                    unit = toeicWord.unit,
                    kk = toeicWord.kk,
                    englishSentences = toeicWord.englishSentencesList,
                    mandarinSentences = toeicWord.mandarinSentencesList,
                    supNotes = toeicWord.supNotesList,
                    sentenceSoundFiles = toeicWord.sentenceSoundFilesList,
                    isInNotebook = favoriteList.contains(toeicWord.sequence)
                )
            } ?: emptyList()
        }
    }

    /**
     * Replaces the whole bank stored under locale with wordBankList and version, and leaves other
     * locales untouched. Null kk and unit are stored as empty strings, so they read back as empty
     * strings rather than null.
     */
    suspend fun setUserTOEICWordBank(
        locale: String,
        version: Int,
        wordBankList: List<Word>
    ) {
        // updateData applies the transform atomically to the latest stored value and persists the
        // result before this suspend call returns.
        dataStore.updateData {
            it.toBuilder()
                .putUserTOEICWordBank(
                    locale,
                    WordBankTOEIC.TOEICWordBank.newBuilder()
                        .setLocale(locale)
                        .setVersion(version)
                        .addAllToeicWord(
                            wordBankList.map {
                                WordBankTOEIC.TOEICWord.newBuilder()
                                    .setSequence(it.sequence)
                                    .setKk(it.kk ?: "")
                                    .setType(it.type)
                                    .setTtsUrl(it.ttsUrl)
                                    .setCategory(it.category)
                                    .setChCategory(it.chCategory)
                                    .setText(it.text)
                                    .setTranslations(it.translations)
                                    .setUnit(it.unit ?: "")
                                    .addAllEnglishSentences(it.englishSentences)
                                    .addAllMandarinSentences(it.mandarinSentences)
                                    .addAllSupNotes(it.supNotes)
                                    .addAllSentenceSoundFiles(it.sentenceSoundFiles)
                                    .build()
                            }
                        )
                        .build()
                )
                .build()
        }
    }

    /**
     * Builds the same message as setUserTOEICWordBank, so it also overwrites rather than merges:
     * any word missing from wordBankList is dropped from that locale's bank.
     */
    suspend fun updateUserTOEICWordBank(
        locale: String,
        version: Int,
        wordBankList: List<Word>
    ) {
        dataStore.updateData {
            it.toBuilder()
                .putUserTOEICWordBank(
                    locale,

                    WordBankTOEIC.TOEICWordBank.newBuilder()
                        .setLocale(locale)
                        .setVersion(version)
                        .addAllToeicWord(
                            wordBankList.map {
                                WordBankTOEIC.TOEICWord.newBuilder()
                                    .setSequence(it.sequence)
                                    .setKk(it.kk ?: "")
                                    .setType(it.type)
                                    .setTtsUrl(it.ttsUrl)
                                    .setCategory(it.category)
                                    .setChCategory(it.chCategory)
                                    .setText(it.text)
                                    .setTranslations(it.translations)
                                    .setUnit(it.unit ?: "")
                                    .addAllEnglishSentences(it.englishSentences)
                                    .addAllMandarinSentences(it.mandarinSentences)
                                    .addAllSupNotes(it.supNotes)
                                    .addAllSentenceSoundFiles(it.sentenceSoundFiles)
                                    .build()
                            }
                        )
                        .build()
                )
                .build()
        }
    }

    suspend fun getCategory(
        currentLocale: String
    ): List<Category> {
        // No favorites are passed here, so every returned Word has isInNotebook false. The same
        // holds for the other helpers except searchKeyword.
        val userTOEICWordBank = getUserTOEICWordBank(
            locale = currentLocale
        ).first()

        return userTOEICWordBank
            .map {
                // Makes one Category per distinct English category name, in order of first
                // appearance, and keeps the first chCategory seen. Each category then gets its
                // word count; for example, words in categories A, B, A give A with 2 and B with 1.
                Category(
                    it.category,
                    it.chCategory,
                )
            }
            .distinctBy(Category::enName)
            .onEach { category ->
                val count = userTOEICWordBank.count { it.category == category.enName }
                category.updateWordCount(count)
            }
    }

    suspend fun getWordsByCategory(
        currentLocale: String,
        category: Category
    ): List<Word> {
        val userTOEICWordBank = getUserTOEICWordBank(
            locale = currentLocale
        ).first()

        return if (userTOEICWordBank.isNotEmpty()) {
            userTOEICWordBank.filter {
                // The match is an exact comparison on the English category name. An empty bank
                // takes the else branch and returns an empty list.
                it.category == category.enName
            }
        } else {
            emptyList()
        }
    }

    suspend fun getWordsPageByCategory(
        currentLocale: String,
        category: Category,
        pageSize: Int = -1
    ): List<List<Word>> {
        val userTOEICWordBank = getUserTOEICWordBank(
            locale = currentLocale
        ).first()

        val result = userTOEICWordBank.filter {
            it.category == category.enName
        }

        // A negative pageSize returns all matches as one page, which is a single empty page when
        // nothing matches. Otherwise chunked splits the matches; for example, 5 words with
        // pageSize 2 give pages of 2, 2 and 1. chunked throws IllegalArgumentException when
        // pageSize is 0.
        return if (pageSize < 0) {
            listOf(result)
        } else {
            result.chunked(pageSize)
        }
    }

    suspend fun searchKeyword(
        currentLocale: String,
        keyword: String,
        favoriteList: List<Int> = emptyList()
    ): List<Word> {
        val userTOEICWordBank = getUserTOEICWordBank(
            locale = currentLocale,
            favoriteList = favoriteList
        ).first()

        return if (userTOEICWordBank.isNotEmpty()) {
            userTOEICWordBank.filter {
                // This is a case-sensitive substring match on the English text, and an empty
                // keyword matches every word. favoriteList is passed through so the results carry
                // notebook flags.
                it.text.contains(keyword)
            }
        } else {
            emptyList()
        }
    }

    suspend fun getLevelTestWordsById(currentLocale: String, wordList: List<LevelTestQuizWord>): List<Word> {
        val tempList = getUserTOEICWordBank(
            locale = currentLocale
        ).first()

        return if (tempList.isNotEmpty()) {
            // The result follows the order of wordList and repeats any duplicates. first throws
            // NoSuchElementException if a quiz word's sequence is not in the bank.
            wordList.map {
                tempList.first { data -> data.sequence == it.word.sequence }
            }
        } else {
            emptyList()
        }
    }

    suspend fun getMultiTestWordsById(currentLocale: String, wordList: List<MultiTestQuizWord>): List<Word> {
        val tempList = getUserTOEICWordBank(
            locale = currentLocale
        ).first()

        return if (tempList.isNotEmpty()) {
            // Same lookup as getLevelTestWordsById, applied to MultiTestQuizWord entries.
            wordList.map {
                tempList.first { data -> data.sequence == it.word.sequence }
            }
        } else {
            emptyList()
        }
    }

    suspend fun getWordsById(currentLocale: String, wordList: List<Int>): List<Word> {
        val tempList = getUserTOEICWordBank(
            locale = currentLocale
        ).first()

        return if (tempList.isNotEmpty()) {
            wordList.map {
                // Maps raw sequence numbers to Words in the given order. An unknown number makes
                // first throw NoSuchElementException.
                tempList.first { word -> word.sequence == it }
            }
        } else {
            emptyList()
        }
    }

    class DataSerializer : Serializer<WordBankTOEIC> {

        override val defaultValue: WordBankTOEIC = WordBankTOEIC
            .getDefaultInstance()

        override suspend fun readFrom(input: InputStream): WordBankTOEIC {
            try {
                // A malformed file is rethrown as CorruptionException, the type DataStore treats
                // as corruption. No corruption handler is given to the delegate, so collectors of
                // data receive this error.
                return WordBankTOEIC.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                throw CorruptionException("Cannot read proto.", exception)
            }
        }

        override suspend fun writeTo(t: WordBankTOEIC, output: OutputStream) {
            // Plain protobuf encoding, which parseFrom in readFrom reads back.
            t.writeTo(output)
        }
    }
}
