package com.privovio.member.application.datasource

import com.privovio.member.data.datasource.NotificationDataSource

/**
 * Huawei builds have no push-token service here, so the tokens are not uploaded.
 */
class HuaweiNotificationDataSourceImpl : NotificationDataSource {
    override suspend fun uploadMemberNotificationToken(token: String) = Unit

    override suspend fun uploadAnonymousNotificationToken(token: String) = Unit
}
