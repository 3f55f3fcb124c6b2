/*
 * Hides or shows the soft keyboard for an activity through InputMethodManager, and does nothing
 * when there is no window view or no input service.
 */
package com.privovio.loginlibrary.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object LoginLibraryCommandMethod {
    fun closeKeyBoard(activity: Activity) {
        // The focused view is preferred; with nothing focused, the decor view still carries the
        // window token that hideSoftInputFromWindow needs.
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        val inputMethodManager =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showKeyBoard(activity: Activity, view: View) {
        view.requestFocus()
        val inputMethodManager =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
