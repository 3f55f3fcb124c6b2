/*
 * Keeps fight-mode progress and sends fight data to the server. A running score total and a win
 * streak are stored in shared preferences. Results, missed words, season stars and ranking boards
 * go through Network, on a dispatcher that defaults to IO. reportStatic turns a finished fight's
 * question list into one summary with a per-question answer sheet, then reports the missed words.
 * showRankSummary uses an end time held in the settings data store to decide whether a season
 * record is new.
 */
package com.privovio.englishwidget.usecase

import com.privovio.englishwidget.model.fight.FightAIModel
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.persistence.datastore.SettingsDataStore
import com.privovio.englishwidget.model.persistence.sharepreferences.LocalSharedPreferences
import com.privovio.englishwidget.model.test.QuestionModel
import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.repository.request.FightStatic
import com.privovio.englishwidget.repository.request.RequestSeasonStars
import com.privovio.englishwidget.repository.request.RequestWrongWords
import com.privovio.englishwidget.repository.response.ResponseGetSeasonRankingBoard
import com.google.firebase.installations.FirebaseInstallations
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.tasks.await

class FightUseCase(
    private val localSharedPreferences: LocalSharedPreferences,
    val network: Network,
    private val settingsDataStore: SettingsDataStore
) {

    /**
     * Adds score to the stored total; a negative score lowers it.
     */
    fun sumFightScore(score: Int) {
        localSharedPreferences.fightTotalScore = localSharedPreferences.fightTotalScore + score
    }

    fun fightSumScore(): Int {
        return localSharedPreferences.fightTotalScore
    }

    /**
     * Raises the stored win streak by one; clearFightStreak sets it back to zero.
     */
    fun fightStreakAgain() {
        localSharedPreferences.fightWinStreak = localSharedPreferences.fightWinStreak + 1
    }

    fun fightStreak(): Int {
        return localSharedPreferences.fightWinStreak
    }

    fun clearFightStreak() {
        localSharedPreferences.fightWinStreak = 0
    }

    suspend fun reportStatic(
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        questions: List<QuestionModel>,
        extraFightAIModel: FightAIModel,
        extraMyScore: Int,
        extraRivalScore: Int,
    ): Unit = withContext(dispatcher) {
        val totalQuestionCount = questions.size
        // An isAnswerCorrect value of -1 counts as unanswered, so with codes 1, 0 and -1 this
        // gives 2 answered out of 3.
        val answerCount = questions.count { it.isAnswerCorrect != -1 }
        val correctCount = questions.count { it.isAnswerCorrect() }
        // Cost times are summed first and truncated to Int once at timeSpentOnGame, while each
        // answer sheet entry truncates its own time.
        val totalAnswerCostTime = questions.sumOf { it.answerCostTime }
        val extraRivalLevel = extraFightAIModel.rivalLevel
        val answerSheets = questions.map {
            FightStatic.AnswerSheet(
                questionSequence = it.questionWord.sequence,
                userAnswer = it.isAnswerCorrect,
                answerTime = it.answerCostTime.toInt()
            )
        }

        val fightStatic = FightStatic(
            totalQuestions = totalQuestionCount,
            answeredQuestions = answerCount,
            correctQuestions = correctCount,
            timeSpentOnGame = totalAnswerCostTime.toInt(),
            userTotalScore = extraMyScore,
            rivalRank = extraRivalLevel,
            rivalTotalScore = extraRivalScore,
            answerSheet = answerSheets
        )

        // Logged-in users are reported without an explicit ID; otherwise the Firebase
        // Installations ID is awaited and passed as the user ID.
        if (XLoginHelper.isLogin()) {
            network.reportBattleStatic(fightStatic)
        } else {
            val userID = FirebaseInstallations.getInstance().id.await()
            network.reportBattleStatic(fightStatic, userID)
        }

        // Holds the sequence of every question that isAnswerCorrect() does not mark correct; the
        // request is sent even when the list is empty.
        val wrongWordIDs = questions.filter { !it.isAnswerCorrect() }.map { it.questionWord.sequence }

        network.recordUserWrongWords(RequestWrongWords(wordIds = wrongWordIDs))
    }

    /**
     * This method and the three after it only move the Network call onto the given dispatcher and
     * return its result unchanged.
     */
    suspend fun getBattleSeasonRankingBoard(
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) = withContext(dispatcher) {
        network.getBattleSeasonRankingBoard()
    }

    suspend fun getBattleSeasonDailyRankingBoard(
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) = withContext(dispatcher) {
        network.getBattleSeasonDailyRankingBoard()
    }

    suspend fun getPersonalSeasonRecord(
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) = withContext(dispatcher) {
        network.getPersonalSeasonRecord()
    }

    suspend fun addSeasonStar(
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        starCount: Int
    ) = withContext(dispatcher) {
        network.updateSeasonStars(RequestSeasonStars(starCount))
    }

    // Stores the latest record's end time and returns that record only when it differs from the previously stored one
    suspend fun showRankSummary(
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): ResponseGetSeasonRankingBoard.PersonalRecord? {
        return withContext(dispatcher) {
            // first() reads the stored value once instead of keeping the flow open.
            val timestamp = settingsDataStore.getWeekRankTimestamp().first()
            // getOrNull turns a failed request into null, so a failure and an empty list both
            // return null and leave the stored time as it was.
            val personalRecords = network.getPersonalSeasonRecord().getOrNull()
            if (personalRecords.isNullOrEmpty()) {
                return@withContext null
            } else {
                val personalRecord = personalRecords.first()
                val personalTimestamp = personalRecord.endDateUnixTime
                // The new end time is saved before the checks below, so even the first call sets a
                // baseline.
                settingsDataStore.setWeekRankTimestamp(personalTimestamp)
                // Zero means no earlier record: the first call saves, say, end time 500 and
                // returns null. A later call with 500 also returns null, and one with 600 returns
                // that record.
                if (timestamp == 0L) {
                    return@withContext null
                }
                if (timestamp == personalTimestamp) {
                    return@withContext null
                } else {
                    return@withContext personalRecord
                }
            }
        }
    }
}
