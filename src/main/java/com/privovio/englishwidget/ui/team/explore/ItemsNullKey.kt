package com.privovio.englishwidget.ui.team.explore

// Default lambda of the lazy list items: yields no value for any item.
object ItemsNullKey : (Any?) -> Nothing? {
    /**
     * A null key or content type leaves the lazy list's default.
     */
    override fun invoke(group: Any?) = null
}
