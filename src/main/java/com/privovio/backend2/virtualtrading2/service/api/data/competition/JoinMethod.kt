/*
 * Turns an integer join-method code into one of two singleton join modes.
 */
package com.privovio.backend2.virtualtrading2.service.api.data.competition

/**
 * 加入比賽方式
 */
sealed class JoinMethod {
    /**
     * 可以直接加入比賽
     */
    object Freedom: JoinMethod()

    /**
     * 需要出示報名資訊審核過才能加入比賽
     */
    object Review: JoinMethod()

    companion object {
        /**
         * Code 1 gives Freedom and code 2 gives Review; any other code, such as 0, gives null.
         */
        fun valueOf(value: Int): JoinMethod? {
            return when (value) {
                1 -> Freedom
                2 -> Review
                else -> null
            }
        }
    }
}
