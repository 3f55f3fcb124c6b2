/*
 * A single-action contract that each way of restoring a life implements.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.model

interface RecoverLife {
    fun recover()
}
