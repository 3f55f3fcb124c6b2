/*
 * Team invitation details: a target type and an optional group id.
 */
package com.privovio.englishwidget.repository.response

import androidx.annotation.Keep

@Keep
data class ResponseTeamInvitationInfo(
    val targetType: Int,
    val groupId: String? = null
)
