package com.privovio.englishwidget.ui.collection.unit.learn

private class WordListItemContentType(
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * An index outside items throws here rather than returning null.
     */
    override fun invoke(index: Int): Any? {
        // Every item shares the default (null) content type.
        items[index]
        return null
    }
}
