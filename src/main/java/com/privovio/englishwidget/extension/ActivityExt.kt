/*
 * Sets the status bar color with a matching icon tone, reads the status bar height from the
 * window's visible frame, and shows a re-login alert. setStatusBarColor uses isColorDark to decide
 * whether to clear or set the light-status-bar flag before painting the bar.
 */
package com.privovio.englishwidget.extension

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.privovio.englishwidget.R

fun Activity.setStatusBarColor(color: Int) {
    val isDarkColor = isColorDark(color)
    // If the window or decor view is null, the flags are left unchanged but the color is still
    // applied below.
    window?.decorView?.systemUiVisibility?.let {
        if (isDarkColor) {
            // 設置狀態欄字體為白色/淺色
            window?.decorView?.systemUiVisibility = (it and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv())
        } else {
            // 設置狀態欄字體為黑色/深色
            window?.decorView?.systemUiVisibility = (it or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }
    }

    window?.statusBarColor = color
}

fun Activity.isColorDark(color: Int): Boolean {
    // Weighted brightness is inverted, so white gives 0 and black gives 1; mid gray (128,128,128)
    // gives about 0.498 and so counts as light.
    val darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
    return darkness >= 0.5
}

val Activity.statusBarHeight: Int
    get() {
        val rectangle = Rect()
        val window = window
        window.decorView.getWindowVisibleDisplayFrame(rectangle)
        // The top offset of the visible frame is used as the status bar height.
        val statusBarHeight = rectangle.top
        return statusBarHeight
    }

@JvmName("statusBarHeightOf")
fun getStatusBarHeight(activity: Activity): Int = activity.statusBarHeight

/**
 * Tells the user the sign-in is no longer valid and asks for a new login; onDismiss runs when the
 * alert closes, however it is closed.
 */
fun AppCompatActivity.showNoAuthAlert(onDismiss: () -> Unit) {
    // The null button listener just closes the dialog, which still fires onDismiss.
    AlertDialog.Builder(this)
        .setMessage(getString(R.string.login_again_prompt))
        .setPositiveButton(getString(R.string.confirm_button), null)
        .setOnDismissListener { onDismiss() }
        .show()
}
