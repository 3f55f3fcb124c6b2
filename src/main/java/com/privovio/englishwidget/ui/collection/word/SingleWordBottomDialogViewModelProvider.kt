/*
 * Supplies a SingleWordBottomDialogViewModel on demand by resolving it from the given component's
 * Koin scope with the optional qualifier and parameter factory.
 */
package com.privovio.englishwidget.ui.collection.word

import android.content.ComponentCallbacks
import com.privovio.englishwidget.ui.wordlist.dialog.SingleWordBottomDialogViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * SingleWordBottomDialog ViewModel 提供者
 */
class SingleWordBottomDialogViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> SingleWordBottomDialogViewModel {
    override fun invoke(): SingleWordBottomDialogViewModel {
        // The lookup happens only when invoked, not when the provider is built, and it uses
        // whatever scope the component has at that time.
        return callbacks.getKoinScope().get(
            SingleWordBottomDialogViewModel::class,
            qualifier,
            parameters
        )
    }
}
