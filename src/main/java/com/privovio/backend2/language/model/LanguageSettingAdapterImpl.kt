/*
 * Fixed base domain; it ends with a slash because LanguageWeb appends the path straight after it.
 */
package com.privovio.backend2.language.model

class LanguageSettingAdapterImpl : LanguageSettingAdapter {
    override val domain: String
        get() = "https://common.backend.example/"
}
