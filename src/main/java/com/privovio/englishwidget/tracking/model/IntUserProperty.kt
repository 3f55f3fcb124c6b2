/*
 * Pairs a name with a nullable Int as a UserProperty, with data-class equality over both.
 */
package com.privovio.englishwidget.tracking.model

data class IntUserProperty(
    override val name: String, override val value: Int?
) : UserProperty<Int>()
