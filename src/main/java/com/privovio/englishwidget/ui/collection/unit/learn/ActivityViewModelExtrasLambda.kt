package com.privovio.englishwidget.ui.collection.unit.learn

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Activity-scoped creation-extras lambda: prefers the optional producer's
 * output and otherwise falls back to the host activity's
 * `defaultViewModelCreationExtras`.
 */
class ActivityViewModelExtrasLambda(private val producer: (Function0<CreationExtras>)?, private val fragment: Fragment) :
    Function0<CreationExtras> {
    /**
     * A non-null producer always wins; the activity is touched only when producer is null, so only
     * then can requireActivity throw.
     */
    override fun invoke() = producer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
