package com.privovio.member.domain.data.login

/**
 * jwt token status from Repository layer
 */
sealed class RepositoryJwtTokenStatus {
    /**
     * token and refresh token both invalid, need to login again
     */
    object Invalid : RepositoryJwtTokenStatus()

    /**
     * token is still valid
     */
    object IsLatest : RepositoryJwtTokenStatus()

    /**
     * refresh jwt token success
     */
    object RefreshSuccess : RepositoryJwtTokenStatus()

    /**
     * refresh jwt token error
     */
    object RefreshError : RepositoryJwtTokenStatus()
}
