/*
 * Defers the Koin lookup of SocialShareUseCase until this function object is invoked, so a lazy
 * delegate can hold it without touching Koin at construction.
 */
package com.privovio.englishwidget.ui.profile

import android.content.ComponentCallbacks
import com.privovio.englishwidget.usecase.SocialShareUseCase
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * 針對社交分享 UseCase 的懶加載生產者：
 * - 延遲向當前元件對應的 Koin Scope 解析 SocialShareUseCase
 */
class ProfileActivityInjectSocialShareUseCase(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> SocialShareUseCase {

    override fun invoke(): SocialShareUseCase {
        // The scope is taken from callbacks at call time, not when this object is built.
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
