/*
 * Connects quiz screens to storage and the network. Last scores go to LocalSharedPreferences, the
 * tip flag goes to SettingsDataStore, and wrong words, corrected words, per-quiz statistics and
 * collection review success go to Network. Every method does its own call and none relies on
 * another having been called first.
 */
package com.privovio.englishwidget.usecase

import com.privovio.englishwidget.model.achievement.CollectionVersionType
import com.privovio.englishwidget.model.persistence.datastore.SettingsDataStore
import com.privovio.englishwidget.model.persistence.sharepreferences.LocalSharedPreferences
import com.privovio.englishwidget.model.quiz.QuizModel
import com.privovio.englishwidget.model.quiz.QuizResultModel
import com.privovio.englishwidget.model.quiz.QuizResultModel.QuizKind
import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.repository.request.AnswerStatic
import com.privovio.englishwidget.repository.request.RequestAnswerSheet.AnswerSheet
import com.privovio.englishwidget.repository.request.RequestCorrectWord
import com.privovio.englishwidget.repository.request.RequestCorrectWordList
import com.privovio.englishwidget.repository.request.RequestWrongWords
import com.socks.library.KLog

class QuizUseCase(
        private val localSharedPreferences: LocalSharedPreferences,
        private val settingsDataStore: SettingsDataStore,
        private val network: Network
) {

    companion object {

        private const val TAG = "QuizUseCase"
    }

    suspend fun setShowCollectionUpdateTipClose() {
        settingsDataStore.setCollectionUpdateTipClose()
    }

    /**
     * The three choice kinds (ChToEnChoice, EnToChChoice, Listener) all write the same
     * lastChoiceQuizScore, so each overwrites the previous one. Spelling goes to leakQuizScore,
     * and any other kind is not recorded.
     */
    fun recordChoiceQuizScore(score: Int, quizKind: QuizKind) {
        when (quizKind) {
            QuizKind.ChToEnChoice -> localSharedPreferences.lastChoiceQuizScore = score
            QuizKind.EnToChChoice -> localSharedPreferences.lastChoiceQuizScore = score
            QuizKind.Listener -> localSharedPreferences.lastChoiceQuizScore = score
            QuizKind.Spelling -> localSharedPreferences.leakQuizScore = score
            else -> { }
        }
    }

    suspend fun recordWrongWords(wordSequenceList: List<Int>) {
        val request = RequestWrongWords(wordSequenceList)
        // Whatever the network call returns is dropped, so callers cannot tell whether the upload
        // succeeded.
        network.recordUserWrongWords(requestWrongWords = request)
    }

    suspend fun recordCorrectWords(wordSequenceList: List<Int>): Result<Unit> {
        // Each word sequence number is wrapped in its own RequestCorrectWord; an empty list sends
        // an empty RequestCorrectWordList.
        val requestList = wordSequenceList.map {
            RequestCorrectWord(it)
        }
        val request = RequestCorrectWordList(requestList)

        // Correct answers go through updateUserWrongWords, and its Result is passed back to the
        // caller unchanged.
        return network.updateUserWrongWords(correctWordList = request)
    }

    suspend fun staticQuiz(
            totalQuestions: Int,
            answeredQuestions: Int,
            correctQuestions: Int,
            wrongSequence: List<Int>,
            eachAnswer: List<AnswerSheet>,
            quizResultModel: QuizResultModel
    ) {
        // AnswerStatic is built from positional arguments, so the order here must match its
        // constructor's parameter order.
        val request = AnswerStatic(
                totalQuestions,
                answeredQuestions,
                correctQuestions,
                wrongSequence,
                eachAnswer)

        network.reportQuiz(
                answerStatic = request,
                quizResultModel = quizResultModel
        )
    }

    /**
     * Reports a passed review of a collection item. It returns null when the quiz did not start
     * from a CollectionReview, which callers can tell apart from a failed Result.
     */
    suspend fun successChef(quizResultModel: QuizResultModel): Result<Unit>? {
        KLog.i(TAG, "successChef: $quizResultModel")
        val quizModel: QuizModel = quizResultModel.quizModel

        return when (quizModel.from) {
            is QuizModel.From.CollectionReview -> {
                val collectionItemId = quizModel.from.collectionItemModel.id
                // Pokedex items use successChef and map items use saveMapCollectionReviewSuccess.
                // Both send the item id and quizKind.id, passed under different parameter names.
                when (quizModel.from.collectionItemModel.versionType) {
                    CollectionVersionType.PokedexCollection -> {
                        network.successChef(
                                levelId = collectionItemId,
                                examType = quizResultModel. quizKind.id
                        )
                    }
                    CollectionVersionType.MapCollection -> {
                        network.saveMapCollectionReviewSuccess(
                                level = collectionItemId,
                                examType = quizResultModel. quizKind.id
                        )
                    }
                }
            }
            else -> null
        }
    }
}
