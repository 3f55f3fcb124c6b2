/*
 * One Gson-decoded purchase trigger rule: its name, a list of EventRule entries, a limitCount, and
 * the dialog's image URL and text, all typed non-null.
 */
package com.privovio.englishwidget.model.remote

import com.google.gson.annotations.SerializedName

data class PurchaseTriggerRule(
    @SerializedName("events")
    val events: List<EventRule>,
    @SerializedName("name")
    val name: String,
    @SerializedName("limitCount")
    val limitCount: Int,
    @SerializedName("dialogImageUrl")
    val dialogImageUrl: String,
    @SerializedName("text")
    val text: String
)
