/*
 * Holds the point count that a response reports as added.
 */
package com.privovio.englishwidget.repository.response.point

data class ResponseAddPoint(
        val addPoint: Int
)
