package com.privovio.englishwidget.ui.collection.view.mapcollection.model

/**
 * 底下按鈕的state
 */
enum class MapDialogButtonState {
    /**
     * 去取得積分，裡面會有兩個button，一個是取得愛心，一個是取得積分
     *
     * @see GiveScoreDialog
     */
    GoGetScore,

    /**
     * 去設定要加強的程度能力視窗
     */
    GoGradeLevel,

    /**
     * 取消
     */
    Cancel
}
