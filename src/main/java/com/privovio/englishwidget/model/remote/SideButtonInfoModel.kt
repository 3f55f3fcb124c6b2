/*
 * Gson reads side-button settings into this: whether the button shows, whether user activity is
 * checked, its title, image and link, and whether the nested Parameter's values are used.
 */
package com.privovio.englishwidget.model.remote

import com.google.gson.annotations.SerializedName

/**
 * Each field maps to the JSON key of its own name; the three strings and parameter may be null,
 * the three Booleans may not.
 */
data class SideButtonInfoModel(
    /**
     * 是否顯示側邊按鈕
     */
    @SerializedName("isShowingBySetting")
    val isShowingBySetting: Boolean,
    /**
     * 是否檢查當前用戶是否為活躍用戶
     */
    @SerializedName("shouldCheckIfUserIsActive")
    val shouldCheckIfUserIsActive: Boolean,
    /**
     * 顯示的文字
     */
    @SerializedName("navigationTitle")
    val navigationTitle: String?,
    /**
     * 圖片網址
     */
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("webUrl")
    val webUrl: String?,
    /**
     * 是否使用 [Parameter.targetType] 與 [parameter] 的參數
     */
    @SerializedName("isUsingTargetType")
    val isUsingTargetType: Boolean,
    /**
     * 會根據 [Parameter.targetType] 會有不同的參數
     */
    @SerializedName("parameter")
    val parameter: Parameter?
)
