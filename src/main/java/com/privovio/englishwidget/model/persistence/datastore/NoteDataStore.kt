/*
 * Stores a user's TOEIC notebook, a cached copy of TOEIC words and a one-time hint flag in a
 * single proto-backed DataStore. Every read and write goes through the same `dataStore`, so each
 * write produces a fresh snapshot for all the reading flows. Reads map snapshots into flows of
 * domain values. Writes use `updateData`, which applies each change atomically to the latest
 * snapshot. The word cache is filled lazily the first time a user's notebook is read while the
 * cache is empty.
 */
package com.privovio.englishwidget.model.persistence.datastore

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import com.google.protobuf.InvalidProtocolBufferException
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.model.word.WordType
import com.privovio.englishwidget.usecase.EnglishUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import unnamed.NoteTOEIC
import java.io.InputStream
import java.io.OutputStream

/**
 * The top-level delegate gives one DataStore per process for this file name, since DataStore needs
 * a single active instance per file.
 */
private val Context.noteTOEICDataStore: DataStore<NoteTOEIC> by dataStore(
    fileName = "noteTOEIC.pb",
    serializer = NoteDataStore.DataSerializer()
)

class NoteDataStore(
    context: Context,
    val englishUseCase: EnglishUseCase
) {
    private val dataStore = context.noteTOEICDataStore

    /**
     * 是否已經顯示過新增 TOEIC 的提示
     */
    @get:JvmName("hasShowAddTOEICFlow")
    val hasShowAddTOEIC: Flow<Boolean> get() = getHasShowAddTOEIC()

    fun getHasShowAddTOEIC(): Flow<Boolean> {
        return dataStore.data.mapLatest {
            it.hasShowAddTOEIC
        }
    }

    /**
     * 取得該 User 在 NoteTOEIC Proto 裡已加入 NoteBook 的單字
     */
    fun getUserTOEICNoteSequences(userId: String): Flow<List<Word>> {
        return dataStore.data.mapLatest {
            // A user who has no map entry is treated as having an empty notebook.
            val words = it.userTOEICNoteSequenceMap[userId]?.noteSequencesList ?: emptyList()
            // When the cache is empty, the snapshot being mapped still has no words, so this
            // emission is an empty list. The write in `initToeicWords` then triggers a new
            // snapshot that includes the words.
            if (it.toeicWordsList.isEmpty()) {
                initToeicWords()
            }
            // Output keeps the cache order, not the saved sequence order. Sequences with no cached
            // word are dropped. For example, saved [9, 2] with cached words 2, 5 and 9 gives words
            // 2 then 9.
            it.toeicWordsList.mapNotNull { word ->
                if (words.contains(word.sequence)) {
                    Word(
                        sequence = word.sequence,
                        text = word.text,
                        type = word.type,
                        translations = word.translations,
                        category = word.category,
                        chCategory = word.chCategory,
                        ttsUrl = word.ttsUrl,
                        unit = word.unit,
                        kk = word.kk,
                        isInNotebook = true,
                        englishSentences = word.englishSentencesList,
                        mandarinSentences = word.mandarinSentencesList,
                        sentenceSoundFiles = word.sentenceSoundFilesList,
                        supNotes = word.supNotesList
                    )
                } else {
                    null
                }
            }
        }
    }

    /**
     * 設定該 User 的 NoteBook 紀錄
     */
    suspend fun setUserTOEICNoteSequence(userId: String, sequenceList: List<Int>) {
        // Replaces the user's whole list with `sequenceList` as given; any duplicates are kept.
        dataStore.updateData {
            val sequence = NoteTOEIC.TOEICNoteSequence.newBuilder()
                .clearNoteSequences()
                .addAllNoteSequences(sequenceList)
                .build()
            it.toBuilder()
                .putUserTOEICNoteSequence(userId, sequence)
                .build()
        }
    }

    /**
     * 新增或移除該 User 的 TOEIC NoteBook 紀錄
     */
    suspend fun removeOrAddNoteSequence(userId: String, sequence: Int): List<Int> {
        // Toggles one sequence. Saved [3, 5] with sequence 5 becomes [3], and with sequence 7 it
        // becomes [3, 5, 7].
        val data = dataStore.updateData {
            val sequenceBuilder = NoteTOEIC.TOEICNoteSequence.newBuilder()
            val sequences = it.userTOEICNoteSequenceMap[userId]?.noteSequencesList ?: emptyList()
            val newSequences = sequences.toMutableList()
            if (newSequences.contains(sequence)) {
                newSequences.remove(sequence)
            } else {
                newSequences.add(sequence)
            }
            val newSequence = sequenceBuilder.clearNoteSequences()
                .addAllNoteSequences(newSequences)
                .build()
            it.toBuilder()
                .putUserTOEICNoteSequence(userId, newSequence)
                .build()
        }
        // Reads the result from the snapshot that `updateData` returns, so callers get the list
        // that was just stored.
        return data.userTOEICNoteSequenceMap[userId]?.noteSequencesList ?: emptyList()
    }

    /**
     * 設定是否已經顯示過新增 TOEIC 的提示
     */
    suspend fun setHasShowAddTOEIC(hasShow: Boolean) {
        dataStore.updateData {
            it.toBuilder()
                .setHasShowAddTOEIC(hasShow)
                .build()
        }
    }

    private suspend fun initToeicWords() {
        dataStore.updateData {
            // Nullable unit, kk and list fields from the use case become empty values, because
            // proto fields cannot hold null.
            val toeicWords = englishUseCase.getSpecificWordsByType(WordType.ToeicWord.typeIndex)
                .map {
                    NoteTOEIC.TOEICWord.newBuilder()
                        .setSequence(it.sequence)
                        .setText(it.text)
                        .setType(it.type)
                        .setTranslations(it.translations)
                        .setCategory(it.category)
                        .setChCategory(it.chCategory)
                        .setTtsUrl(it.ttsUrl)
                        .setUnit(it.unit ?: "")
                        .setKk(it.kk ?: "")
                        .setIsInNotebook(it.isInNotebook)
                        .addAllEnglishSentences(it.englishSentences ?: emptyList())
                        .addAllMandarinSentences(it.mandarinSentences ?: emptyList())
                        .addAllSupNotes(it.supNotes ?: emptyList())
                        .addAllSentenceSoundFiles(it.sentenceSoundFiles ?: emptyList())
                        .build()
                }
            // Appends to the cached word list rather than replacing it.
            it.toBuilder()
                .addAllToeicWords(toeicWords)
                .build()
        }
    }

    class DataSerializer : Serializer<NoteTOEIC> {
        /**
         * DataStore uses this value when the file does not exist yet.
         */
        override val defaultValue: NoteTOEIC = NoteTOEIC.getDefaultInstance()

        override suspend fun readFrom(input: InputStream): NoteTOEIC {
            try {
                return NoteTOEIC.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                // Turns a parse failure into the exception type that DataStore reports as file
                // corruption.
                throw CorruptionException("Cannot read proto.", exception)
            }
        }

        @Suppress("BlockingMethodInNonBlockingContext")
        override suspend fun writeTo(t: NoteTOEIC, output: OutputStream) {
            t.writeTo(output)
        }

    }
}
