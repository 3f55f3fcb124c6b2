/*
 * Wraps any object, including null, in a Binder; getData returns that same reference.
 */
package com.privovio.englishwidget.utils

import android.os.Binder

/**
 * 跨頁跳轉傳遞比較複雜的class
 *
 */
class WrapperForBinder(data: Any?) : Binder() {
    private var mData: Any? = data

    fun getData(): Any? {
        return mData
    }
}
