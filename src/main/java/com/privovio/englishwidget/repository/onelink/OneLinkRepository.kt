/*
 * Declares suspending calls that resolve a team invitation link into its target and group, or
 * create one.
 */
package com.privovio.englishwidget.repository.onelink

import com.privovio.englishwidget.model.onelink.TeamInvitationInfo

interface OneLinkRepository {

    suspend fun resolveTeamInvitationOneLink(link: String?): Result<TeamInvitationInfo>

    suspend fun createTeamInvitationOneLink(targetType: Int, groupId: String): Result<String?>
}
