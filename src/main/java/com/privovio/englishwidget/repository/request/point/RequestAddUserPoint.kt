/*
 * Request body that carries a single integer reason code for adding user points.
 */
package com.privovio.englishwidget.repository.request.point

data class RequestAddUserPoint(val reason: Int)
