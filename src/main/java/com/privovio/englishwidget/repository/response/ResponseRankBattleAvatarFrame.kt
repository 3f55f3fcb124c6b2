/*
 * Describes one avatar frame; every field is nullable, so callers must handle any value being
 * absent.
 */
package com.privovio.englishwidget.repository.response

data class ResponseRankBattleAvatarFrame(
  val gradeId: Int?,
  val isLocked: Boolean?,
  val isUsed: Boolean?,
  val lockedImageUrl: String?,
  val name: String?,
  val unlockedImageUrl: String?,
  val isNew: Boolean?
)
