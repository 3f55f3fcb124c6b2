package com.privovio.loginlibrary.module.service.base

/**
 * Keeps the running calls so they can be cancelled
 */
interface ServiceManager {
    val serviceCollection: MutableList<GetServiceContract<*, *>>

    fun addService(service: GetServiceContract<*, *>)

    fun cancelServices()
}
