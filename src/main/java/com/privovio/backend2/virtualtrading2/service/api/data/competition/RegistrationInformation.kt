package com.privovio.backend2.virtualtrading2.service.api.data.competition

import com.google.gson.annotations.SerializedName

/**
 * 比賽的報名資訊
 *
 * @property contactInfo 報名表的欄位資訊
 * @property createTime 報名時間(毫秒數)
 * @property memberId 用戶編號
 * @property registrationStatus 報名狀況
 * @property statusChangeTime 報名狀況改變時候的時間(毫秒數)
 */
data class RegistrationInformation(
    @SerializedName("contactInfos")
    val contactInfo: List<ContactInformation>?,
    @SerializedName("createTime")
    val createTime: Long?,
    @SerializedName("memberId")
    val memberId: Long?,
    @SerializedName("registrationStatus")
    val registrationStatus: Int?,
    @SerializedName("statusChangeTime")
    val statusChangeTime: Long?
)
