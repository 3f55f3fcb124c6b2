/*
 * Each call creates a new, independent state flow of string lists that starts empty.
 */
package com.privovio.englishwidget

import kotlinx.coroutines.flow.MutableStateFlow

internal object AvatarFramesFlowFactory : () -> MutableStateFlow<List<String>> {
    override fun invoke(): MutableStateFlow<List<String>> {
        return MutableStateFlow(emptyList())
    }
}
