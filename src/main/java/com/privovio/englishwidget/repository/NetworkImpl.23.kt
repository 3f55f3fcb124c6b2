package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.model.quiz.QuizResultModel
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.request.AnswerStatic
import com.privovio.englishwidget.repository.request.RequestAnswerSheet
import com.privovio.englishwidget.repository.request.RequestToastProgressV2
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

// Suspending calls that save toast progress, save a chef success and report a quiz result,
// each run on the injected dispatcher with errors logged through xLabLogNetWork.
class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork
) : Network {

    override suspend fun saveToastProgressV2(requestToastProgress: RequestToastProgressV2): Result<Unit> =
        withContext(dispatcher) {
            // runCatching turns every throw below into Result.failure, so this function reports
            // errors through its result rather than by throwing.
            runCatching {
                englishService.saveToastProgressionV2(requestToastProgress).let { response ->
                    when (response.isSuccessful) {
                        true -> {
                            // A successful status with a null body still counts as a failure; a
                            // non-null body is only checked, never returned.
                            response.body() ?: throw EmptyBodyException()
                            Unit
                        }
                        false -> {
                            when (response.code()) {
                                // 401 is rethrown as its own type without logging, so callers can
                                // tell an auth failure apart from other errors.
                                401 -> {
                                    throw UnAuthorizationHttpException(response)
                                }

                                409,
                                500,
                                403,
                                404 -> {
                                    // The error body is read only once here and reused for both
                                    // the check and the log, because a response body can be read
                                    // only once.
                                    val errorContent = response.errorBody()?.string().orEmpty()

                                    // This is a plain substring test for the quoted keys "message"
                                    // and "type". For example, {"message":"x","type":1} is parsed
                                    // as a GroupError, while plain text or JSON without both keys
                                    // falls to the logged HttpException.
                                    val isGroupErrorContent =
                                        errorContent.contains("\"message\"") && errorContent.contains(
                                            "\"type\""
                                        )
                                    if (isGroupErrorContent) {
                                        val error: GroupError =
                                            Gson().fromJson(errorContent, GroupError::class.java)
                                        // Group errors are passed on to the caller without being
                                        // logged.
                                        throw GroupServerException(
                                            response,
                                            error
                                        )
                                    } else {
                                        val exception = HttpException(response)
                                        xLabLogNetWork.postErrorLog(
                                            exception.code().toString(),
                                            errorContent,
                                            getLogTag(false)
                                        )
                                        throw exception
                                    }
                                }

                                else -> {
                                    // Status codes not listed above are always logged before the
                                    // HttpException is thrown.
                                    val exception = HttpException(response)
                                    val code = exception.code().toString()
                                    val message = response.errorBody()?.string().orEmpty()
                                    xLabLogNetWork.postErrorLog(
                                        code,
                                        message,
                                        getLogTag(false)
                                    )
                                    throw exception
                                }
                            }
                        }
                    }
                }
            }
        }

    /**
     * This uses the same status mapping as saveToastProgressV2: 401 gives an auth exception,
     * 409/500/403/404 give a group error or a logged HttpException, and other codes give a logged
     * HttpException.
     */
    override suspend fun successChef(levelId: Int, examType: String): Result<Unit> =
        withContext(dispatcher) {
            runCatching {
                englishService.successChef(levelId, examType).let { response ->
                    when (response.isSuccessful) {
                        true -> {
                            response.body() ?: throw EmptyBodyException()
                            Unit
                        }
                        false -> {
                            when (response.code()) {
                                401 -> {
                                    throw UnAuthorizationHttpException(response)
                                }

                                409,
                                500,
                                403,
                                404 -> {
                                    val errorContent = response.errorBody()?.string().orEmpty()

                                    val isGroupErrorContent =
                                        errorContent.contains("\"message\"") && errorContent.contains(
                                            "\"type\""
                                        )
                                    if (isGroupErrorContent) {
                                        val error: GroupError =
                                            Gson().fromJson(errorContent, GroupError::class.java)
                                        throw GroupServerException(
                                            response,
                                            error
                                        )
                                    } else {
                                        val exception = HttpException(response)
                                        xLabLogNetWork.postErrorLog(
                                            exception.code().toString(),
                                            errorContent,
                                            getLogTag(false)
                                        )
                                        throw exception
                                    }
                                }

                                else -> {
                                    val exception = HttpException(response)
                                    val code = exception.code().toString()
                                    val message = response.errorBody()?.string().orEmpty()
                                    xLabLogNetWork.postErrorLog(
                                        code,
                                        message,
                                        getLogTag(false)
                                    )
                                    throw exception
                                }
                            }
                        }
                    }
                }
            }
        }

    /**
     * The Result is built but never returned, so a failed report never reaches the caller. Only
     * HttpErrorBodyException is logged; every other failure is dropped silently.
     */
    override suspend fun reportQuiz(answerStatic: AnswerStatic, quizResultModel: QuizResultModel): Unit =
        withContext(dispatcher) {
            runCatching {
                // The path values come from the quiz's source tag and the quiz kind id; the answer
                // counts go in the request body.
                val es = quizResultModel.quizModel.from.tag
                val quizKind = quizResultModel.quizKind.id
                val request = RequestAnswerSheet(
                    answerStatic.totalQuestions,
                    answerStatic.eachAnswer
                )
                // The response value is ignored, so any result that does not throw counts as a
                // success.
                englishService.reportQuiz(es, quizKind, request)
                Unit
            }.onFailure { exception ->
                if (exception is HttpErrorBodyException) {
                    xLabLogNetWork.postErrorLog(
                        exception.code().toString(),
                        exception.errorBody(),
                        getLogTag()
                    )
                }
            }
        }

    companion object
}
