/*
 * Holds one page of study groups, plus the total count and whether another page follows.
 */
package com.privovio.englishwidget.repository.response

import com.google.gson.annotations.SerializedName

data class ResponseStudyGroupPageInfo(
    @SerializedName("data") val data: List<ResponseMyGroup>,
    @SerializedName("dataCount") val dataCount: Int,
    @SerializedName("hasNextPage") val hasNextPage: Boolean,
    @SerializedName("pageIndex") val pageIndex: Int
)
