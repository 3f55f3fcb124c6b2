/*
 * Reports whether the calling thread's Looper is the main Looper; threads without a Looper get
 * false.
 */
@file:JvmName("SimpleTransformerKt")

package com.privovio.englishwidget.utils.image

import android.os.Looper

fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
