/*
 * Fetches cloze quiz questions from Network, turns them into ClozeTestQuizModel, builds a blank
 * answer list from that model, and uploads stage progress. The fetch and upload methods return
 * nothing; their results reach the caller only through the onSuccess and onFailure callbacks. A
 * failed network Result is handed to onFailure unchanged.
 */
package com.privovio.englishwidget.usecase

import com.privovio.englishwidget.model.word.ClozeQuestionModel
import com.privovio.englishwidget.model.word.ClozeTestQuizModel
import com.privovio.englishwidget.repository.Network

class ClozeUseCase(private val network: Network) {

    /**
     * 取得捲空填字測驗題目
     */
    suspend fun getClozeQuizPapers(
        level: Int,
        stage: Int,
        onSuccess: (ClozeTestQuizModel) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        // The success value is mapped into the quiz model before it reaches onSuccess. The failure
        // branch just forwards the Throwable.
        network.getClozeQuiz(level, stage)
            .fold(
                onSuccess = {
                    onSuccess(ClozeTestQuizModel(it.questions.map { data ->
                        ClozeTestQuizModel.ClozeTestQuiz(
                            id = data.id,
                            text = data.text,
                            translation = data.translation,
                            options = data.options.shuffled().map { option ->
                                ClozeTestQuizModel.ClozeOptions(
                                    text = option.text,
                                    explanation = option.explanation,
                                    detailedExplanation = option.detailedExplanation,
                                )
                            },
                            correctOption = data.correctOption,
                            questionType = data.questionType,
                        )
                    }))
                },
                onFailure = onFailure
            )
    }

    /**
     * 把題目轉成答題清單。
     */
    fun getAnswerList(model: ClozeTestQuizModel?): List<ClozeQuestionModel.ClozeQuizAnswer> {
        // A null model or null questions list gives an empty list. Otherwise each question becomes
        // one answer, with its translation as the explanation and isAnswer set to false.
        return model?.questions?.map {
            ClozeQuestionModel.ClozeQuizAnswer(
                text = it.text,
                explanation = it.translation,
                isAnswer = false,
            )
        } ?: emptyList()
    }

    /**
     * 上傳捲空測驗結果
     */
    suspend fun uploadClozeTestResult(
        level: Int,
        stage: Int,
        onFailure: (Throwable) -> Unit
    ) {
        // The success value is ignored, so only failures are reported back to the caller.
        network.saveClozeMapCollectionProgress(level, stage)
            .fold(
                onSuccess = {},
                onFailure = onFailure
            )
    }
}
