/*
 * English-named first-entry event with the fixed name Home.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent

/**
 * 首次進入
 */
class Home : LoginEvent() {
    override val name: String = "Home"
}
