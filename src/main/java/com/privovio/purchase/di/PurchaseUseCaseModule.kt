package com.privovio.purchase.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT_V2
import com.privovio.backend2.billing.service.BillingWeb
import com.privovio.purchase.usecase.BillingUseCase
import com.privovio.purchase.usecase.BillingUseCaseImpl
import com.privovio.purchase.web.BillingService
import com.privovio.purchase.web.PurchaseBillingWeb
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Binds [BillingUseCase]: one instance, so the billing connection is shared by every screen. Its
 * BillingWeb is backend2's binding when there is one, else [PurchaseBillingWeb] over backend2's
 * Retrofit and Gson (backendServicesModule).
 */
val purchaseUseCaseModule = module {
    single<BillingUseCase> {
        val billingWeb = getOrNull<BillingWeb>() ?: PurchaseBillingWeb(
            manager = get(),
            service = get<Retrofit>(BACKEND2_RETROFIT_V2).create(BillingService::class.java),
            gson = get(BACKEND2_GSON)
        )
        BillingUseCaseImpl(billingWeb = billingWeb)
    }
}
