/*
 * Contract for screen entries: build a Fragment from an optional Param and give a tag; LoginParam
 * carries login-screen options with defaults.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

import androidx.fragment.app.Fragment

sealed interface IInformation {
    /**
     * 取得Fragment
     */
    fun getFragment(param: Param? = null): Fragment

    /**
     * 取得Tag
     */
    fun getTag(): String

    sealed class Param

    data class LoginParam(
        val isAccountHidden: Boolean = true,
        val loginMode: LoginMode = SecurityMode
    ): Param()
}
