/*
 * Holds plan data for Gson: each property maps to the JSON key of the same name, and the plan
 * pairs current and target certificates.
 */
package com.privovio.englishwidget.ui.toeicPlan.personalplan

import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.google.gson.annotations.SerializedName

data class PersonalPlan(
    @SerializedName("dailyWord")
    val dailyWord:Int,
    @SerializedName("time")
    val time:Int?,
    @SerializedName("currentCert")
    val currentCert:Certificate,
    @SerializedName("targetCert")
    val targetCert:Certificate,
    @SerializedName("isShow")
    val isShow:Boolean,
    @SerializedName("isLoading")
    val isLoading:Boolean
){

}
