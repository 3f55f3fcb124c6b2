package com.privovio.englishwidget.repository.exception

import retrofit2.HttpException
import retrofit2.Response

/**
 * 表示未登入或登入已過期的狀態
 */
class UnAuthorizationHttpException(response: Response<*>) : HttpException(
    response
)
