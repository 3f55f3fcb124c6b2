package com.privovio.englishwidget.tracking.model

/**
 * 使用者屬性
 *
 * @property name String
 * @property value String?
 * @constructor
 */
data class DefaultUserProperty(
    override val name: String,
    override val value: String?
) : UserProperty<String>()
