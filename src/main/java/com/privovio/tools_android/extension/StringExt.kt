package com.privovio.tools_android.extension

import android.util.Patterns

/**
 * True when the whole string is a web URL (Patterns.WEB_URL).
 */
fun String.isWebUrl(): Boolean = Patterns.WEB_URL.matcher(this).matches()
