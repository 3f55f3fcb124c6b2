/*
 * Turns an integer registration-status code into one of four singleton states and never returns
 * null.
 */
package com.privovio.backend2.virtualtrading2.service.api.data.competition

/**
 * 報名狀況
 */
sealed class RegistrationStatus {

    /**
     * None 無
     */
    object None : RegistrationStatus()
    /**
     * Pending 待審核報名
     */
    object Pending : RegistrationStatus()

    /**
     * Rejected 審核拒絕
     */
    object Rejected : RegistrationStatus()

    /**
     * Approved 審核通過
     */
    object Approved : RegistrationStatus()

    companion object {
        /**
         * Unlike the JoinMethod and PositionLimitType mappers, unknown codes fall back to None
         * rather than null, so 3 and -1 both yield None.
         */
        fun valueOf(value: Int): RegistrationStatus {
            return when (value) {
                -1 -> None
                0 -> Pending
                1 -> Rejected
                2 -> Approved
                else -> None
            }
        }
    }
}
