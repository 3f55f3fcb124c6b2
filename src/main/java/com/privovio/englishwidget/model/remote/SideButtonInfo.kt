/*
 * Side-button fields with no Gson key names; unlike SideButtonInfoModel it has neither
 * isShowingBySetting nor shouldCheckIfUserIsActive.
 */
package com.privovio.englishwidget.model.remote

data class SideButtonInfo(
    /**
     * 是否使用 [Parameter.targetType]
     */
    val isUsingTargetType: Boolean,
    /**
     * 顯示的文字
     */
    val navigationTitle: String?,
    /**
     * 圖片網址
     */
    val imageUrl: String?,
    /**
     * 網址
     */
    val webUrl: String?,
    /**
     * 會有不同的參數
     */
    val parameter: Parameter?
)
