/*
 * Holds a user's streak state: shield counts, streak length, yesterday's status and win flags.
 */
package com.privovio.englishwidget.model.winningStreak

data class WinningStreak(
    val maxShieldCount: Int,
    val remainShieldCount: Int,
    val winningStreakCount: Int,
    val yesterdayStatus: Int,
    val hasAchievedBefore: Boolean,
    val hasTodayWin: Boolean,
) {
    companion object {
        /**
         * Built once, so both accessors return the same zeroed instance.
         */
        private val default_ =
            WinningStreak(0, 0, 0, 0, false, false)
        val default get() = this.default_

        /**
         * Renamed because the default getter already compiles to getDefault, which would clash.
         */
        @JvmName("defaultStreak")
        fun getDefault(): WinningStreak = default
    }
}
