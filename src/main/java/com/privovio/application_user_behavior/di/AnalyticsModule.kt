package com.privovio.application_user_behavior.di

import com.privovio.application_user_behavior.AnalyticsAgent
import org.koin.dsl.module

/**
 * Binds the agent set up by AnalyticsAgent.initialization; resolved lazily.
 */
val analyticsModule = module {
    single { AnalyticsAgent.getInstance() }
}
