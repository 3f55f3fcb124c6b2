package com.privovio.englishwidget.ui.collection.view.mapcollection.model

/**
 * 需要詢問是否需要人力支援回復愛心的狀態
 */
abstract class AskTeamMemberRecoverLife : RecoverLife
