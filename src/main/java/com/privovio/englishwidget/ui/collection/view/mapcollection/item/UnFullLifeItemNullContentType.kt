package com.privovio.englishwidget.ui.collection.view.mapcollection.item

/**
 * Default content type for the recovered-life list: no content type.
 *
 * */
internal object UnFullLifeItemNullContentType : Function1<Any?, Nothing?> {
    /**
     * Returns null for every item, whatever its value, including null.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
