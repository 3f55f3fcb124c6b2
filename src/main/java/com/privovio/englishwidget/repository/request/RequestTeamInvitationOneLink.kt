/*
 * Request payload holding a target type and an optional group id.
 */
package com.privovio.englishwidget.repository.request

import androidx.annotation.Keep

@Keep
data class RequestTeamInvitationOneLink(
    val targetType: Int,
    val groupId: String? = null
)
