package com.privovio.member.domain.data.login

/**
 * jwt token status from UseCase layer
 */
sealed class UseCaseJwtTokenStatus {
    /**
     * token and refresh token both invalid, need to login again
     */
    object Invalid : UseCaseJwtTokenStatus()

    /**
     * token is still valid
     */
    object IsLatest : UseCaseJwtTokenStatus()

    /**
     * refresh jwt token success
     */
    object RefreshSuccess : UseCaseJwtTokenStatus()

    /**
     * refresh jwt token error
     */
    object RefreshError : UseCaseJwtTokenStatus()
}
