/*
 * Gives a named list type to daily streak details; each override only forwards to ArrayList, so
 * the class behaves exactly like a plain ArrayList.
 */
package com.privovio.englishwidget.repository.response

class ResponseDailyWinningStreakDetails: ArrayList<ResponseDailyWinningStreakDetail>() {
    override fun contains(element: ResponseDailyWinningStreakDetail): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: ResponseDailyWinningStreakDetail): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: ResponseDailyWinningStreakDetail): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Inherited removeAt shifts later elements down one place and throws for any index outside 0
     * until size.
     */
    override fun removeAt(index: Int): ResponseDailyWinningStreakDetail {
        return super.removeAt(index)
    }

    override fun remove(element: ResponseDailyWinningStreakDetail): Boolean {
        return super.remove(element)
    }
}
