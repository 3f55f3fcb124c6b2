package com.privovio.englishwidget.repository.exception

/**
 * 伺服器回來的response body是空的例外狀況
 */
class EmptyBodyException :
    Exception("No response body from server")
