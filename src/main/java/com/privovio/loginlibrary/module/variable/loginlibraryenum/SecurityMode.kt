package com.privovio.loginlibrary.module.variable.loginlibraryenum

import kotlinx.parcelize.Parcelize

/**
 * 安全模式
 */
@Parcelize
object SecurityMode: LoginMode()
