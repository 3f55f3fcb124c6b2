/*
 * Factory that returns a fresh flow of recovery options each call, starting as an empty list.
 */
package com.privovio.englishwidget.ui.quiz

import com.privovio.englishwidget.ui.collection.view.mapcollection.model.RecoverLife
import kotlinx.coroutines.flow.MutableStateFlow

private val RecoverLivesInitial =
    { MutableStateFlow(listOf<RecoverLife>()) }
