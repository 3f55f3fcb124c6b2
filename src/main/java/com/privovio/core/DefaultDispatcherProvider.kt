package com.privovio.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers used outside tests: IO for blocking work, Default for computation.
 */
object DefaultDispatcherProvider : DispatcherProvider {
    override fun io(): CoroutineDispatcher = Dispatchers.IO

    override fun compute(): CoroutineDispatcher = Dispatchers.Default
}
