package com.privovio.member.domain.data.login

/**
 * How getRedirectAfterLoginUri hands the access token to the page: in the query or in the
 * fragment of the address.
 */
enum class Mode {
    Query,
    Fragment
}
