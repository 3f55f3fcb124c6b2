/*
 * Returns to the main screen through MainActivity.startByCompleteToast, passing the activity and
 * true.
 */
package com.privovio.englishwidget.ui.collection.result

import com.privovio.englishwidget.MainActivity

class GoBackCollectionPageAction(private val activity: CollectionQuizAnswerActivity) :
    () -> Unit {
    override fun invoke() {
        MainActivity.startByCompleteToast(activity, true)
    }
}
