package com.privovio.loginlibrary.module.service.base

/**
 * A cancellable backend call with request A and response B
 */
interface GetServiceContract<A, B> {
    fun cancelService()
}
