package com.privovio.greenman

/**
 * One entry of the debug hover log.
 */
data class LogData(
    val name: String,
    val content: String,
    val type: EventType
)
