/*
 * An HTTP failure that also carries the server's GroupError, so callers can inspect it.
 */
package com.privovio.englishwidget.repository.exception

import retrofit2.HttpException
import retrofit2.Response

class GroupServerException(
    response: Response<*>,
    val groupError: GroupError
) :
    HttpException(response)
