/*
 * Each call returns a new nullable ResponsePrize state flow that starts as null until a value is
 * assigned.
 */
package com.privovio.englishwidget

import com.privovio.englishwidget.repository.response.ResponsePrize
import kotlinx.coroutines.flow.MutableStateFlow

internal object ResponsePrizeForAvatarFrameFlowFactory : () -> MutableStateFlow<ResponsePrize?> {
    override fun invoke(): MutableStateFlow<ResponsePrize?> {
        return MutableStateFlow(null)
    }
}
