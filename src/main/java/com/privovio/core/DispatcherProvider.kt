package com.privovio.core

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Injectable coroutine dispatchers, so tests can substitute their own.
 */
interface DispatcherProvider {
    fun io(): CoroutineDispatcher

    fun compute(): CoroutineDispatcher
}
