package com.privovio.backend2.virtualtrading2.service.api.data.competition

import com.google.gson.annotations.SerializedName

/**
 * 持倉限制
 *
 * @param isActive 是否啟用
 * @param limitRate 限制比例
 * @param positionLimitType 持倉限制類型
 * @param punishmentRate 懲罰比例
 * @param startUpTime 啟用時間
 */
data class PositionLimit(
    @SerializedName("isActive")
    val isActive:Boolean?,
    @SerializedName("limitRate")
    val limitRate:Float?,
    @SerializedName("positionLimitType")
    val positionLimitType:Int?,
    @SerializedName("punishmentRate")
    val punishmentRate:Float?,
    @SerializedName("startUpTime")
    val startUpTime:Int?
)
