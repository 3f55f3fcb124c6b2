package com.privovio.analytics.user.model.event

/**
 * A general-purpose event parameter.
 */
data class DataParameter(
    override val key: String,
    override val value: String
) : UserEvent.Parameter
