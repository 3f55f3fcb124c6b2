/*
 * Wraps only a pass code string, the sole value this request carries.
 */
package com.privovio.englishwidget.repository.request

data class RequestJoinGroup(val passCode: String)
