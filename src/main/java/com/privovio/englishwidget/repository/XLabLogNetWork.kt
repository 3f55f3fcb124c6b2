/*
 * Posts an error code, message and log tag, answering with a Result.
 */
package com.privovio.englishwidget.repository

interface XLabLogNetWork {
    suspend fun postErrorLog(code: String, message: String, logTag: String): Result<Unit>
}
