package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.response.ResponseLifeInfo
import com.google.gson.Gson
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Wraps each EnglishService call so callers get a Result instead of an exception, with the request
 * moved onto the injected dispatcher.
 */
class NetworkImpl(
  internal val englishService: EnglishService,
  private val dispatcher: CoroutineDispatcher,
  internal val xLabLogNetWork: XLabLogNetWork
) : Network {

  companion object

  /**
   * Success returns the body. Every other outcome ends as Result.failure: EmptyBodyException,
   * UnAuthorizationHttpException, GroupServerException or HttpException.
   */
  override suspend fun getCurrentLifeInfo(): Result<ResponseLifeInfo> {
    return withContext(dispatcher) {
      // Anything thrown inside, including network and Gson parse errors, is caught here and
      // returned as a failure.
      runCatching {
        val response = englishService.getCurrentLifeInfo()
        // postErrorLog is resolved with xLabLogNetWork as its receiver.
        with(xLabLogNetWork) {
          when {
            response.isSuccessful -> {
              // A successful response can still have a null body, as a 204 does, so this is
              // reported as a failure rather than passed on as null.
              val body = response.body() ?: throw EmptyBodyException()
              body
            }

            // A 401 is thrown without reading the error body and without logging.
            response.code() == HttpURLConnection.HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(
              response
            )

            response.code() == HttpURLConnection.HTTP_FORBIDDEN -> {
              // The error body stream can be read only once, so it is kept in a local for both the
              // check and the log. A missing body becomes "", which fails the check and is logged
              // as an empty message.
              val errorBody = response.errorBody()?.string() ?: ""
              // A group server error carries a JSON body with "message" and "type"
              if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                // The substring test only guesses at the shape. If the text is not valid JSON,
                // Gson throws and that exception becomes the failure instead of
                // GroupServerException.
                val error = Gson().fromJson(errorBody, GroupError::class.java)
                throw GroupServerException(response, error)
              }
              val httpException = HttpException(response)
              // Only errors that are not group errors are logged. errCode is the status as text,
              // for example "403".
              postErrorLog(
                errCode = httpException.code().toString(),
                errMsg = errorBody,
                fallbackLogTag = getLogTag(false)
              )
              throw httpException
            }

            response.code() == HttpURLConnection.HTTP_CONFLICT -> {
              val errorBody = response.errorBody()?.string() ?: ""
              if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                val error = Gson().fromJson(errorBody, GroupError::class.java)
                throw GroupServerException(response, error)
              }
              val httpException = HttpException(response)
              postErrorLog(
                errCode = httpException.code().toString(),
                errMsg = errorBody,
                fallbackLogTag = getLogTag(false)
              )
              throw httpException
            }

            response.code() == HttpURLConnection.HTTP_NOT_FOUND -> {
              val errorBody = response.errorBody()?.string() ?: ""
              if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                val error = Gson().fromJson(errorBody, GroupError::class.java)
                throw GroupServerException(response, error)
              }
              val httpException = HttpException(response)
              postErrorLog(
                errCode = httpException.code().toString(),
                errMsg = errorBody,
                fallbackLogTag = getLogTag(false)
              )
              throw httpException
            }

            response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR -> {
              val errorBody = response.errorBody()?.string() ?: ""
              if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                val error = Gson().fromJson(errorBody, GroupError::class.java)
                throw GroupServerException(response, error)
              }
              val httpException = HttpException(response)
              postErrorLog(
                errCode = httpException.code().toString(),
                errMsg = errorBody,
                fallbackLogTag = getLogTag(false)
              )
              throw httpException
            }

            else -> {
              // Any status outside 401, 403, 404, 409 and 500 skips the group-error check and is
              // always logged before being thrown.
              val httpException = HttpException(response)
              val errCodeBody = response.errorBody()?.string() ?: ""
              postErrorLog(
                errCode = httpException.code().toString(),
                errMsg = errCodeBody,
                fallbackLogTag = getLogTag(false)
              )
              throw httpException
            }
          }
        }
      }
    }
  }

  /**
   * Uses the same status-to-failure mapping as getCurrentLifeInfo, so a change to one needs the
   * same change in the other.
   */
  override suspend fun removeLife(): Result<ResponseLifeInfo> {
    return withContext(dispatcher) {
      runCatching {
        val response = englishService.removeLife()
        with(xLabLogNetWork) {
          when {
            response.isSuccessful -> {
              // As in getCurrentLifeInfo, a success with a null body is a failure.
              val body = response.body() ?: throw EmptyBodyException()
              body
            }

            response.code() == HttpURLConnection.HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(
              response
            )

            response.code() == HttpURLConnection.HTTP_FORBIDDEN -> {
              val errorBody = response.errorBody()?.string() ?: ""
              // A group server error carries a JSON body with "message" and "type"
              if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                val error = Gson().fromJson(errorBody, GroupError::class.java)
                throw GroupServerException(response, error)
              }
              val httpException = HttpException(response)
              postErrorLog(
                errCode = httpException.code().toString(),
                errMsg = errorBody,
                fallbackLogTag = getLogTag(false)
              )
              throw httpException
            }

            response.code() == HttpURLConnection.HTTP_CONFLICT -> {
              val errorBody = response.errorBody()?.string() ?: ""
              if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                val error = Gson().fromJson(errorBody, GroupError::class.java)
                throw GroupServerException(response, error)
              }
              val httpException = HttpException(response)
              postErrorLog(
                errCode = httpException.code().toString(),
                errMsg = errorBody,
                fallbackLogTag = getLogTag(false)
              )
              throw httpException
            }

            response.code() == HttpURLConnection.HTTP_NOT_FOUND -> {
              val errorBody = response.errorBody()?.string() ?: ""
              if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                val error = Gson().fromJson(errorBody, GroupError::class.java)
                throw GroupServerException(response, error)
              }
              val httpException = HttpException(response)
              postErrorLog(
                errCode = httpException.code().toString(),
                errMsg = errorBody,
                fallbackLogTag = getLogTag(false)
              )
              throw httpException
            }

            response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR -> {
              val errorBody = response.errorBody()?.string() ?: ""
              if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                val error = Gson().fromJson(errorBody, GroupError::class.java)
                throw GroupServerException(response, error)
              }
              val httpException = HttpException(response)
              postErrorLog(
                errCode = httpException.code().toString(),
                errMsg = errorBody,
                fallbackLogTag = getLogTag(false)
              )
              throw httpException
            }

            else -> {
              val httpException = HttpException(response)
              val errCodeBody = response.errorBody()?.string() ?: ""
              postErrorLog(
                errCode = httpException.code().toString(),
                errMsg = errCodeBody,
                fallbackLogTag = getLogTag(false)
              )
              throw httpException
            }
          }
        }
      }
    }
  }
}
