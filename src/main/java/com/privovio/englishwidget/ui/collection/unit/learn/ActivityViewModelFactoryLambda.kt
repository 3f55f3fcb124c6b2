package com.privovio.englishwidget.ui.collection.unit.learn

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Activity-scoped ViewModel factory lambda: returns the host activity's
 * `defaultViewModelProviderFactory`.
 */
class ActivityViewModelFactoryLambda(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    /**
     * requireActivity throws when detached; the factory belongs to the host activity.
     */
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
