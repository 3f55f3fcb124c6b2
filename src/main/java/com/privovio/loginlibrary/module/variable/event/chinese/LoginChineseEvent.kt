/*
 * Base of the Chinese-named events: a name plus a parameter set that only grows.
 */
package com.privovio.loginlibrary.module.variable.event.chinese

import com.privovio.analytics.user.model.event.UserEvent

/**
 * 登入元件的中文事件
 */
abstract class LoginChineseEvent {
    abstract val name: String

    private val _parameters = mutableSetOf<UserEvent.Parameter>()

    /**
     * Read-only view of the same backing set, not a copy.
     */
    val parameters: Set<UserEvent.Parameter>
        get() = _parameters

    /**
     * Adds to earlier parameters and never replaces them.
     */
    fun setParameters(vararg parameters: UserEvent.Parameter) {
        _parameters.addAll(parameters)
    }
}
