/*
 * Stateless helpers for window chrome: one sets the status bar color through the activity
 * extension, and the other hides the soft keyboard for the window of a given view.
 */
package com.privovio.englishwidget.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.privovio.englishwidget.extension.setStatusBarColor

object WindowUtil {

    /**
     * A null activity (e.g. a fragment no longer attached) is ignored.
     */
    fun setStatusBarColor(activity: Activity?, color: Int) {
        activity?.setStatusBarColor(color)
    }

    fun hideKeyboard(view: View) {
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags of 0 ask for a plain hide, and the call only has an effect when this view's window
        // currently holds the keyboard.
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
