/*
 * Holds the current page number plus mission and grade-battle frame lists.
 */
package com.privovio.englishwidget.ui.profile.avatar

data class AvatarState(
    val currentPage: Int,
    val missionFrameList: List<AvatarFrame>,
    val gradeBattleFrameList: List<AvatarFrame>
)
