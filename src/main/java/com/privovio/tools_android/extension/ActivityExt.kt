package com.privovio.tools_android.extension

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard from the focused view, or from the window's decor view.
 */
fun Activity.hideKeyBoard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    val view: View = currentFocus ?: window.decorView
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}
