/*
 * Sends a raw JSON string as a wrong-word report and turns the HTTP outcome into a Result. A
 * success with a body gives Unit. Each failure status becomes a typed exception that runCatching
 * captures as the failure. Failures without a structured server error are also posted to the error
 * log first.
 */
package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException

class WrongWordReportBlock(private val rawString: String, private val networkImpl: NetworkImpl) {

    /**
     * Invoking the instance runs the request. Every exception in the block, including Gson parse
     * errors, ends up as Result.failure rather than being thrown.
     */
    suspend operator fun invoke(): Result<Unit> = runCatching {
        val response = networkImpl.englishService.wrongWordReport(
            rawString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        )
        with(networkImpl) {
            when (response.isSuccessful) {
                true -> {
                    // A successful response with a null body still fails, with EmptyBodyException.
                    response.body() ?: throw EmptyBodyException()
                    Unit
                }
                false -> {
                    when (response.code()) {
                        // A 401 is thrown without posting an error log.
                        401 -> throw UnAuthorizationHttpException(response)
                        403, 404, 409, 500 -> {
                            val errorMessage = response.errorBody()?.string()?:""
                            // Only a body containing both quoted keys is parsed as GroupError. For
                            // example, a 404 with {"message":"x","type":"y"} becomes
                            // GroupServerException, while a 404 with plain text is logged and
                            // thrown as HttpException.
                            if(errorMessage.contains(""""message"""").and(errorMessage.contains(""""type""""))){
                                val groupError = Gson().fromJson(errorMessage, GroupError::class.java)
                                throw GroupServerException(response,groupError)
                            }else{
                                val exception = HttpException(response)
                                xLabLogNetWork.postErrorLog(exception.code().toString(),errorMessage, getLogTag(false))
                                throw exception
                            }
                        }
                        else -> {
                            val exception = HttpException(response)
                            val errorMsg = response.errorBody()?.string() ?: ""
                            xLabLogNetWork.postErrorLog(exception.code().toString(),errorMsg, getLogTag(false))
                            throw exception
                        }
                    }
                }
            }
        }
    }
}
