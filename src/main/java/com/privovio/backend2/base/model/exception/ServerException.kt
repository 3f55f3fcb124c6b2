package com.privovio.backend2.base.model.exception

/**
 * A business error reported by the backend.
 */
class ServerException(
    val errorCode: Int,
    override val message: String
) : Exception(message)
