package com.privovio.remoteconfig_library.model.config

/**
 * Whether the app may be used.
 */
sealed class AppStatus {
    /** This version is the one under store review. */
    object IsUnderReview : AppStatus()

    /** The service is under maintenance. */
    data class IsInMaintain(val announcement: String) : AppStatus()

    /** This version is below the minimum version and must be updated. */
    data class NeedUpdate(val announcement: String) : AppStatus()

    /** This version is below the suggested version. */
    data class SuggestUpdate(val announcement: String) : AppStatus()

    /** Nothing stands in the way. */
    object CanUse : AppStatus()
}
