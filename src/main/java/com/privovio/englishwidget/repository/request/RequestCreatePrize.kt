/*
 * Wraps a single integer tag as the whole content of this request object.
 */
package com.privovio.englishwidget.repository.request

data class RequestCreatePrize(val tag: Int)
