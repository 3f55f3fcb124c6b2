/*
 * Factory that makes a new nullable dialog-state flow each call, starting as null.
 */
package com.privovio.englishwidget.ui.quiz

import com.privovio.englishwidget.ui.life.model.RecoverLifeDialogState
import kotlinx.coroutines.flow.MutableStateFlow

private val RecoverLifeDialogStateInitial =
    { MutableStateFlow<RecoverLifeDialogState?>(null) }
