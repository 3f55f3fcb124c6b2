/*
 * Each call returns a new state flow of ShowNps starting at NoShow.
 */
package com.privovio.englishwidget

import kotlinx.coroutines.flow.MutableStateFlow

internal object IsShowNpsFlowFactory : () -> MutableStateFlow<ShowNps> {
    override fun invoke(): MutableStateFlow<ShowNps> {
        return MutableStateFlow(ShowNps.NoShow)
    }
}
