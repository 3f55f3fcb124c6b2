/*
 * Contract for sending the device language to the backend.
 */
package com.privovio.member.data.datasource

import kotlin.Result

internal interface LanguageDataSource {
    suspend fun updateLanguage(): Result<Unit>
}
