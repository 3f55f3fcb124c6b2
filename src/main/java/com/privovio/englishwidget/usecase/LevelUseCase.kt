/*
 * Handles placement-test work by passing test submissions and word requests to Network, storing a
 * dialog preference in SettingsDataStore, and parsing cached JSON files with Gson. Failed network
 * Results become null, false, or empty defaults, so callers get a value rather than a failure.
 * Deleting a level also resets the locally stored map progress.
 */
package com.privovio.englishwidget.usecase

import com.privovio.englishwidget.model.persistence.datastore.SettingsDataStore
import com.privovio.englishwidget.model.persistence.datastore.UserProgressDataStore
import com.privovio.englishwidget.model.test.UserTestResult
import com.privovio.englishwidget.model.word.LevelTestQuizCollection
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.repository.response.ResponseProgress
import com.privovio.englishwidget.repository.response.ResponseUserPlacementTest
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.FileReader

class LevelUseCase(
    private val settingsDataStore: SettingsDataStore,
    private val network: Network,
    private val englishUseCase: EnglishUseCase,
    private val userProgressDataStore: UserProgressDataStore
) {

    suspend fun setIsJumpReviewUserLevelHistoryDialog(isJump: Boolean) {
        settingsDataStore.setIsJumpReviewUserLevelHistoryDialog(isJump)
    }

    /**
     * A failed Result becomes null, so callers cannot tell which error occurred.
     */
    suspend fun recordUserLevelTest(
        wordIds: List<Int>,
        level: Int
    ): ResponseUserPlacementTest? {
        return network
            .reportUserPlacementTest(
                level,
                wordIds
            ).getOrElse { null }
    }

    suspend fun recordGuestUserLevelTest(
        wordIds: List<Int>,
        level: Int
    ): ResponseUserPlacementTest? {
        return network
            .reportGuestUserPlacementTest(
                level,
                wordIds
            ).getOrElse { null }
    }

    suspend fun getUserLevelTest(): ResponseUserPlacementTest? {
        return network
            .getUserPlacementTest()
            .getOrElse { null }
    }

    /**
     * questionCount defaults to 3 words per request.
     */
    suspend fun getLevelWords(
        level: Int,
        questionCount: Int = 3
    ): List<Word> {
        return network
            .getPlacementTestWords(level, questionCount)
            .getOrElse { null }
            ?.map {
                // The note lookup runs once per returned word, so each Word is built with its
                // current note status.
                val isAlreadyNote = englishUseCase.isAlreadyNoteWord(it.sequence)
                it.toWord(isAlreadyNote)
            } ?: listOf()
    }

    suspend fun deleteUserLevel(): Boolean {
        // Progress is reset to 0 before the server call, so it stays reset even when the deletion
        // fails and this returns false.
        userProgressDataStore.setUserMapCollectionProgress(0)
        return network
            .deleteUserLevel()
            .isSuccess
    }

    /**
     * Reads the whole file line by line, adding "\n" after each line. Closing the BufferedReader
     * also closes the given FileReader.
     */
    suspend fun getCachedUserTestResultData(fileReader: FileReader): Result<UserTestResult> {
        val bufferedReader = BufferedReader(fileReader)
        val stringBuilder = StringBuilder()
        var line: String? = bufferedReader.readLine()
        while (line != null) {
            stringBuilder.append(line).append("\n")
            line = bufferedReader.readLine()
        }
        bufferedReader.close()

        // toString never returns null, so failure only comes from Gson returning null, as it does
        // for empty input. Malformed JSON throws from fromJson instead.
        return stringBuilder.toString()?.let {
            Gson().fromJson(it, UserTestResult::class.java)?.let { result -> Result.success(result) }
        } ?: Result.failure(Exception("can't read cached data"))
    }

    /**
     * Works the same way as getCachedUserTestResultData, but parses a ResponseProgress.
     */
    suspend fun getCachedUserProgressData(fileReader: FileReader): Result<ResponseProgress> {
        val bufferedReader = BufferedReader(fileReader)
        val stringBuilder = StringBuilder()
        var line: String? = bufferedReader.readLine()
        while (line != null) {
            stringBuilder.append(line).append("\n")
            line = bufferedReader.readLine()
        }
        bufferedReader.close()

        return stringBuilder.toString()?.let {
            Gson().fromJson(it, ResponseProgress::class.java)?.let { progress -> Result.success(progress) }
        } ?: Result.failure(Exception("can't read cached data"))
    }

    suspend fun getJumpLevelWords(
        startLevel: Int,
        endLevel: Int
    ): LevelTestQuizCollection {
        val quizCollection = network
            .getJumpLevelCollectionWords(
                startLevel,
                endLevel
            )
            .getOrNull()

        // On a failed request this builds a collection with totalWords 0 and an empty list.
        return LevelTestQuizCollection(
            totalWords = quizCollection?.totalWordsCount ?: 0,
            list = quizCollection?.exams?.map { it.toQuizWord() } ?: listOf()
        )
    }
}
