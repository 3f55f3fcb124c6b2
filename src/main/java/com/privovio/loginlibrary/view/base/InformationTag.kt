package com.privovio.loginlibrary.view.base

import com.privovio.loginlibrary.module.variable.loginlibraryenum.IInformation

/**
 * LoginLibraryMainActivity reads the page tag as a property.
 */
internal val IInformation.tag: String
    get() = getTag()
