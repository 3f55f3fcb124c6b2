package com.privovio.englishwidget.tracking.model

/**
 * 使用者屬性
 *
 * @property name String
 * @property value T?
 */
abstract class UserProperty<T> {

    /**
     * 屬性名稱
     */
    abstract val name: String

    /**
     * 屬性值
     */
    abstract val value: T?
}
