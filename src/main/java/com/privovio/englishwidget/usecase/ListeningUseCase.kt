/*
 * Turns listening-test network responses into the app's own model types. Fetching a paper and
 * uploading results report through `onSuccess`/`onFailure` callbacks instead of return values, and
 * exactly one callback runs per call. The expected flow is to fetch a paper and build an answer
 * list for it with `getAnswerList`. The chosen answers are then uploaded as a
 * `ListeningTestAnswer` with the paper's id. Today's statistics never fail to the caller and fall
 * back to zero counts instead.
 */
package com.privovio.englishwidget.usecase

import com.privovio.englishwidget.model.test.ListeningTestAnswer
import com.privovio.englishwidget.model.test.ListeningTestQuizModel
import com.privovio.englishwidget.model.test.ListeningTestResultDetail
import com.privovio.englishwidget.model.test.TodayStatistics
import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.repository.response.ResponseAnswer
import com.privovio.englishwidget.repository.response.ResponseListeningTestResult

class ListeningUseCase(
    private val network: Network
) {
    /**
     * `difficulty` and `fetch` are passed to the network as given. Questions and their options are
     * copied one-to-one in server order, keeping their ids, so answers can later be matched back
     * by question id.
     */
    suspend fun getListeningTestPapers(
        difficulty: Int,
        fetch: Int,
        onSuccess: (listeningTestQuizModel: ListeningTestQuizModel) -> Unit,
        onFailure: (error: Throwable) -> Unit,
    ) {
        network.getListeningTestPapers(
            difficulty = difficulty,
            fetch = fetch
        ).onSuccess {
            // The paper id is read here because `it` is rebound to each question and option inside
            // the nested `map` lambdas below.
            val id = it.id
            val questions = it.questions.map {
                ListeningTestQuizModel.ListeningQuiz(
                    id = it.id,
                    audio = ListeningTestQuizModel.ListeningQuizAudio(
                        url = it.audio.url,
                        duration = it.audio.duration,
                    ),
                    options = it.options.map {
                        ListeningTestQuizModel.ListeningQuizOptions(
                            id = it.id,
                            text = it.text,
                        )
                    }
                )
            }
            onSuccess.invoke(
                ListeningTestQuizModel(
                    id = id,
                    questions = questions
                )
            )
        }.onFailure {
            onFailure.invoke(it)
        }
    }

    /**
     * Builds one answer slot per question in question order, each holding -1 as the option id for
     * "not yet chosen". A paper with three questions gives three slots with -1, and a null model
     * gives an empty list.
     */
    fun getAnswerList(
        model: ListeningTestQuizModel?
    ): List<ListeningTestQuizModel.ListeningQuizAnswer> {
        return model?.questions?.map {
            ListeningTestQuizModel.ListeningQuizAnswer(
                it.id, -1
            )
        } ?: emptyList()
    }

    /**
     * Sends the paper id with each question/option id pair. The reply is mapped into a full
     * per-question review: audio, the correct answer id, the question's transcript and each
     * option's transcript, plus the user's answer and whether it was right.
     */
    suspend fun uploadListeningTestResult(
        answer: ListeningTestAnswer,
        onSuccess: (listeningTestResultDetail: ListeningTestResultDetail) -> Unit,
        onFailure: (error: Throwable) -> Unit,
    ) {
        network.uploadListeningTestResult(
            ResponseListeningTestResult(
                paperId = answer.paperId,
                answers = answer.answers.map {
                    ResponseAnswer(
                        questionId = it.questionId,
                        optionId = it.optionId
                    )
                }
            )
        ).onSuccess {
            onSuccess.invoke(
                ListeningTestResultDetail(
                    paperId = it.paperId,
                    results = it.results.map {
                        ListeningTestResultDetail.ListeningTestResult(
                            question = ListeningTestResultDetail.ListeningTestQuestionDetail(
                                id = it.question.id,
                                audio = ListeningTestResultDetail.ListeningTestQuestionAudio(
                                    url = it.question.audio.url,
                                    duration = it.question.audio.duration,
                                ),
                                answerId = it.question.answerId,
                                transcript = ListeningTestResultDetail.ListeningTestQuestionTranscript(
                                    original = it.question.transcript.original,
                                    translated = it.question.transcript.translated
                                ),
                                options = it.question.options.map {
                                    ListeningTestResultDetail.ListeningTestQuestionOption(
                                        id = it.id,
                                        text = it.text,
                                        transcript = ListeningTestResultDetail.ListeningTestQuestionTranscript(
                                            original = it.transcript.original,
                                            translated = it.transcript.translated
                                        )
                                    )
                                }
                            ),
                            userAnswerId = it.userAnswerId,
                            isCorrect = it.isCorrect
                        )
                    },
                    correctQuestions = it.correctQuestions,
                    incorrectQuestions = it.incorrectQuestions,
                    correctPercentage = it.correctPercentage
                )
            )
        }.onFailure {
            onFailure.invoke(it)
        }
    }

    /**
     * A failed request or an empty successful body both yield a test count and reward points of 0.
     * Callers therefore cannot tell a network error from a day with no tests.
     */
    suspend fun getListeningTestTodayStatistics(): TodayStatistics {
        val response = network.getTodayListeningTestStatistics()
        val statics = if (response.isFailure) {
            null
        } else {
            response.getOrNull()
        }

        return TodayStatistics(
            testCount = statics?.testCount ?: 0,
            rewardPoints = statics?.rewardPoints ?: 0
        )
    }
}
