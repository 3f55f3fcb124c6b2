/*
 * Single shared Float callback that does nothing with slider values.
 */
package com.privovio.englishwidget.ui.listening

internal object SliderValueIgnored: (Float) -> Unit {
    override fun invoke(value: Float) {}
}
