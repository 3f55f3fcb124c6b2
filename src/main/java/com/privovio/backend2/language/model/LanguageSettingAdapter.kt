/*
 * Supplies the base domain that language requests build their default address from.
 */
package com.privovio.backend2.language.model

interface LanguageSettingAdapter {
    val domain: String
}
