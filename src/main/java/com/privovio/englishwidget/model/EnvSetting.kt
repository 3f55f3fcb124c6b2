/*
 * Bundles background sound, button sound and shake switches, compared by value.
 */
package com.privovio.englishwidget.model

data class EnvSetting(
    val backgroundSound: Boolean,
    val buttonSound: Boolean,
    val shake: Boolean
)
