/*
 * Chinese-named first-entry event with a fixed name.
 */
package com.privovio.loginlibrary.module.variable.event.chinese

/**
 * 首次進入
 */
class HomeChinese : LoginChineseEvent() {
    override val name: String = "首頁"
}
