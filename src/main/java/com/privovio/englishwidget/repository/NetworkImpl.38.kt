package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.extension.handleNoContent
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.request.RequestLearningGoal
import com.privovio.englishwidget.repository.response.ResponseLearningGoal
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

// Learning-goal calls: fetching, updating and deleting the user's learning goal,
// each run on the dispatcher with errors turned into failed results.
class NetworkImpl constructor(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork
) : Network {

    companion object

    override suspend fun getUserLearningGoal(): Result<ResponseLearningGoal> = withContext(dispatcher) {
        // Anything thrown below comes back as a failed Result instead of propagating.
        runCatching {
            val response = englishService.getUserLearningGoal()
            if (response.isSuccessful) {
                // A successful response with no body still fails, with EmptyBodyException.
                response.body() ?: throw EmptyBodyException()

            } else {
                // 401 is checked before the other codes, so it always fails as
                // UnAuthorizationHttpException and is never sent to the error log.
                if (response.code() == 401) {
                    throw UnAuthorizationHttpException(response)
                }
                when (response.code()) {
                    409, 500, 403, 404 -> {
                        // The error body can only be read once, so it is read here and reused for
                        // both the parse check and the log. A missing body becomes an empty string
                        // and falls through to the plain HttpException path.
                        val errorBody = response.errorBody()?.string() ?: ""
                        // A body with both "message" and "type" is a structured group-server error
                        if (
                            errorBody.contains("\"message\"") &&
                            errorBody.contains("\"type\"")
                        ) {
                            val error = Gson().fromJson<GroupError>(
                                errorBody,
                                GroupError::class.java
                            )
                            // Structured group errors are returned as failures without being
                            // logged. Only the HttpException paths post a log.
                            throw GroupServerException(response, error)
                        } else {
                            val httpException = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                httpException.code().toString(),
                                errorBody,
                                getLogTag(false)
                            )
                            throw httpException
                        }
                    }
                    else -> {
                        val httpException = HttpException(response)
                        xLabLogNetWork.postErrorLog(
                            httpException.code().toString(),
                            response.errorBody()?.string() ?: "",
                            getLogTag(false)
                        )
                        throw httpException
                    }
                }
            }
        }
    }

    override suspend fun updateUserLearningGoal(learningGoal: RequestLearningGoal): Result<Unit> = withContext(dispatcher) {
        runCatching {
            val response = englishService.updateUserLearningGoal(
                learningGoal = learningGoal
            )
            response.handleNoContent(xLabLogNetWork)
        }
    }

    override suspend fun deleteUserLearningGoal(): Result<Unit> = withContext(dispatcher) {
        runCatching {
            val response = englishService.deleteUserLearningGoal()
            response.handleNoContent(xLabLogNetWork)
        }
    }
}
