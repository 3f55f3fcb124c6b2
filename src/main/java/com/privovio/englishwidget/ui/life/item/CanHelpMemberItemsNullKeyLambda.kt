/*
 * A key function that ignores its argument and always returns null, typed Void?.
 */
package com.privovio.englishwidget.ui.life.item

object CanHelpMemberItemsNullKeyLambda : (Any?) -> Void? {
    override fun invoke(value: Any?): Void? = null
}
