/*
 * Holds a mutable collected count and rank. default() fills in the fixed values 100 and 89, not
 * the zero constructor defaults.
 */
package com.privovio.englishwidget.repository.response

/**
 * 單字集點收集資訊
 */
data class ToastCollection(
    /**
     * 已收集的單字集點
     */
    var collectedToasts: Int = 0,
    /**
     * 整體排名
     */
    var percentileRank: Int = 0
) {
    companion object {
        fun default(): ToastCollection = ToastCollection(100, 89)
    }
}
