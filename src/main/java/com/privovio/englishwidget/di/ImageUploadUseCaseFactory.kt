/*
 * Provides ImageUploadUseCase as an ImageUploadUseCaseImpl, backed by the CentralizedImageWeb
 * service from the Koin scope.
 */
package com.privovio.englishwidget.di

import com.privovio.backend2.centralizedimage.service.CentralizedImageWeb
import com.privovio.englishwidget.usecase.ImageUploadUseCase
import com.privovio.englishwidget.usecase.ImageUploadUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ImageUploadUseCaseFactory : (Scope, ParametersHolder) -> ImageUploadUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ImageUploadUseCase {
        // The explicit type on api tells the untyped get which binding to resolve.
        val api: CentralizedImageWeb = scope.get()
        return ImageUploadUseCaseImpl(api)
    }
}
