package com.privovio.application_user_behavior.model.event

import com.privovio.application_user_behavior.AnalyticsAgent

private const val PAGE_VIEWED_EVENT = "page_viewed"
private const val PAGE_NAME_KEY = "page_name"

/**
 * Logs a "page viewed" event for the given page.
 */
fun AnalyticsAgent.logPageViewed(pageName: String) {
    logEvent(PAGE_VIEWED_EVENT, mapOf(PAGE_NAME_KEY to pageName))
}
