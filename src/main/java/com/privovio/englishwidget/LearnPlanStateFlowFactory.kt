/*
 * Each call returns a new state flow holding a Certificate, starting at Certificate.NoPlan, so
 * separate calls get separate flows.
 */
package com.privovio.englishwidget

import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import kotlinx.coroutines.flow.MutableStateFlow

internal object LearnPlanStateFlowFactory : () -> MutableStateFlow<Certificate> {
    override fun invoke(): MutableStateFlow<Certificate> {
        return MutableStateFlow(Certificate.NoPlan)
    }
}
