package com.privovio.englishwidget.ui.review

class WrongWordContentTypeLambda(
    private val items: List<*>,
) : Function1<Int, Any?> {
    /**
     * Reading items[index] still throws for an out-of-range index.
     */
    override fun invoke(index: Int): Any? {
        // All items share the default (null) content type
        items[index]
        return null
    }
}
