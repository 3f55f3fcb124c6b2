/*
 * Error details from the server: a message and a numeric type code.
 */
package com.privovio.englishwidget.repository.exception

data class GroupError(val message: String, val type: Int)
