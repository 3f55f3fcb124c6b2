/*
 * Lists the ways the recover dialog can offer to restore a life.
 */
package com.privovio.englishwidget.ui.life.model

enum class RecoverLifeDialogState {
    AskTeamMemberRecoverLife, // 詢問隊友要不要幫忙補Life
    Purchase, // 購買Life
    ShareFriend, // 分享給朋友幫忙補Life
}
