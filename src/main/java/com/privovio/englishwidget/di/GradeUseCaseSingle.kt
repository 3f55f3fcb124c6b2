/*
 * Assembles a GradeUseCase from the Network and GradeDataStore resolved in the Koin scope; the
 * passed parameters are unused.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.model.persistence.datastore.GradeDataStore
import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.usecase.GradeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GradeUseCaseSingle : (Scope, ParametersHolder) -> GradeUseCase {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GradeUseCase {
        // Both dependencies are resolved before construction, so a missing binding for either one
        // throws before any GradeUseCase exists.
        val network = scope.get<Network>()
        val gradeDataStore = scope.get<GradeDataStore>()
        return GradeUseCase(
            network = network,
            gradeDataStore = gradeDataStore
        )
    }
}
