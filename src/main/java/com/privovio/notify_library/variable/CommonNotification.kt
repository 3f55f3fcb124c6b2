package com.privovio.notify_library.variable

/**
 * The common part of a push payload, read from the FCM data map (keys "sn", "title", "msg",
 * "targetType", "commonTargetType", "commonParameter", "parameter", "analyticsId").
 */
data class CommonNotification(
    val sn: Long?,
    val title: String,
    val message: String,
    val targetType: Int?,
    val commonTargetType: Int?,
    val commonParameter: String,
    val parameter: String,
    val analyticsId: Long?
) {
    companion object {
        /**
         * Missing strings become "", missing or non-numeric numbers become null.
         */
        fun from(data: Map<String, String>): CommonNotification {
            return CommonNotification(
                sn = data["sn"]?.toLongOrNull(),
                title = data["title"] ?: "",
                message = data["msg"] ?: "",
                targetType = data["targetType"]?.toIntOrNull(),
                commonTargetType = data["commonTargetType"]?.toIntOrNull(),
                commonParameter = data["commonParameter"] ?: "",
                parameter = data["parameter"] ?: "",
                analyticsId = data["analyticsId"]?.toLongOrNull()
            )
        }
    }
}
