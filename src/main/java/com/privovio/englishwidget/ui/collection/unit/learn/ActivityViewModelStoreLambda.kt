package com.privovio.englishwidget.ui.collection.unit.learn

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Activity-scoped ViewModel store lambda: returns the [ViewModelStore] of the
 * fragment's host activity.
 */
class ActivityViewModelStoreLambda(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    /**
     * requireActivity throws when the fragment is detached; activity-scoped ViewModels outlive
     * this fragment.
     */
    override fun invoke() = fragment.requireActivity().viewModelStore
}
