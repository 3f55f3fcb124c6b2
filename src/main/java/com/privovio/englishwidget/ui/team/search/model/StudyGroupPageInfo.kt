/*
 * Holds one page of MyGroup results read by Gson, with each property bound to the JSON key named
 * in its SerializedName annotation.
 */
package com.privovio.englishwidget.ui.team.search.model

import com.privovio.englishwidget.ui.team.my.model.MyGroup
import com.google.gson.annotations.SerializedName

data class StudyGroupPageInfo(
    @SerializedName("data")
    val data: List<MyGroup>,
    @SerializedName("dataCount")
    val dataCount: Int,
    @SerializedName("hasNextPage")
    val hasNextPage: Boolean,
    @SerializedName("pageIndex")
    val pageIndex: Int
)
