/*
 * Immutable value pairing an integer target type with an optional group id, defaulting to null.
 */
package com.privovio.englishwidget.model.onelink

data class TeamInvitationInfo(
    val targetType: Int,
    val groupId: String? = null
)
