/*
 * Common contract for tracking events; logPageViewed reads only eventName.
 */
package com.privovio.englishwidget.tracking.integration

interface UserBehavior {
    val eventName: String
}
