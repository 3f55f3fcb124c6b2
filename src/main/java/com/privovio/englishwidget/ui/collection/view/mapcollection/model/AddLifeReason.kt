/*
 * Reasons for adding a life, each carrying a fixed integer key.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.model

/**
 * 新增生命的描述
 */
enum class AddLifeReason(val key: Int)
{
    ReviewWords(4),
    ShareFriend(5)
}
