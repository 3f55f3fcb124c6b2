/*
 * Declares uploads of the push token for a signed-in member and for a guest.
 */
package com.privovio.member.data.datasource

interface NotificationDataSource {
    suspend fun uploadMemberNotificationToken(token: String)

    suspend fun uploadAnonymousNotificationToken(token: String)
}
