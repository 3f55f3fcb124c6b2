/*
 * Wraps a list of avatar frames under the single field avatarFrames.
 */
package com.privovio.englishwidget.repository.response

data class ResponseRankBattleAvatarFrameList(
  val avatarFrames: List<ResponseRankBattleAvatarFrame>
)
