package com.privovio.loginlibrary.module.callback

/**
 * A page that handles Back itself
 */
interface IDealBackPressed {
    /**
     * true when onBackPressed of this page should handle Back
     */
    fun dealBackPressedSelf(): Boolean

    fun onBackPressed()
}
