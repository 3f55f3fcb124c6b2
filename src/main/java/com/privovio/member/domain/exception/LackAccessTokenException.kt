package com.privovio.member.domain.exception

/**
 * No access token is stored (not logged in).
 */
class LackAccessTokenException : Exception("No access token is stored.")
