/*
 * Holds nullable point counts per category from a response, and turns them into a PointReason in
 * which every category has a value.
 */
package com.privovio.englishwidget.repository.response.point

import com.privovio.englishwidget.model.point.PointReason

data class ResponsePointReason(
        val battle: Int?,
        val cookHat: Int?,
        val dictionary: Int?,
        val newWord: Int?,
        val reviewNote: Int?,
        val wrongWord: Int?
) {
    /**
     * A missing category becomes 0, so PointReason never gets a null. For example, battle 5 and
     * cookHat null give battle 5 and cookHat 0.
     */
    fun responseToPointReason(): PointReason {
        return PointReason(
                battle = battle ?: 0,
                cookHat = cookHat ?: 0,
                dictionary = dictionary ?: 0,
                newWord = newWord ?: 0,
                reviewNote = reviewNote ?: 0,
                wrongWord = wrongWord ?: 0
        )
    }
}
