/*
 * Content-type function that returns null for every item, so all items share one content type.
 */
package com.privovio.englishwidget.ui.userLevel

/**
 * 預設內容的type provider
 */
object GramLeakChoiceItemDefaultContentType : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        return null
    }
}
