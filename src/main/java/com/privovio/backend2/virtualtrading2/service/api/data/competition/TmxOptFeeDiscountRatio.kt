package com.privovio.backend2.virtualtrading2.service.api.data.competition

import com.google.gson.annotations.SerializedName

/**
 * 徵期手續費折扣
 *
 * @param commKey 商品代號
 * @param feeDiscountRatio 手續費折扣
 */
data class TmxOptFeeDiscountRatio(
    @SerializedName("commKey")
    val commKey:String?,
    @SerializedName("feeDiscountRatio")
    val feeDiscountRatio:Float?
)
