package com.privovio.englishwidget.repository

import retrofit2.Response

/**
 * This is a runtime exception to hold the information of HTTP error request when using HTTP method.
 */
class HttpErrorBodyException(
    private val response: Response<*>,
    private val errorBody: String
) : RuntimeException(getMessage(response)) {
    private val code: Int = response.code()
    private val errorMessage: String = response.message()

    fun code(): Int {
        return code
    }

    /**
     * Returns only the reason phrase; the inherited message property holds "HTTP <code> <reason>".
     */
    fun message(): String {
        return errorMessage
    }

    fun response(): Response<*> {
        return response
    }

    fun errorBody(): String {
        return errorBody
    }

    companion object {
        /**
         * Called in the superclass constructor call, before fields are set, so it reads response
         * directly.
         */
        private fun getMessage(response: Response<*>): String {
            return "HTTP ${response.code()} ${response.message()}"
        }
    }
}
