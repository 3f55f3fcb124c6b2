/*
 * Turns an integer code into one of two singleton position-limit kinds.
 */
package com.privovio.backend2.virtualtrading2.service.api.data.competition

/**
 * 持倉限制類型
 */
sealed class PositionLimitType {

    /**
     * 最小持股比率
     */
    object MinimumStockRate: PositionLimitType()

    /**
     * 單一股票持有上限
     */
    object SingleStockInvestmentLimit : PositionLimitType()

    companion object {
        /**
         * Code 1 gives MinimumStockRate and code 2 gives SingleStockInvestmentLimit; any other
         * code gives null, so callers must handle an unknown type.
         */
        fun valueOf(value: Int): PositionLimitType? {
            return when (value) {
                1 -> MinimumStockRate
                2 -> SingleStockInvestmentLimit
                else -> null
            }
        }
    }
}
