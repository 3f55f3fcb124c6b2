package com.privovio.loginlibrary.module.variable.loginlibraryenum

import kotlinx.parcelize.Parcelize

/**
 * 一般模式
 */
@Parcelize
object NormalMode: LoginMode()
