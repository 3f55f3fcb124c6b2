/*
 * Maps a device Locale to per-feature settings using only its language code. Japanese gets
 * Japanese values; every other language falls back to null for the service code and to Taiwan for
 * purchase and TTS.
 */
package com.privovio.englishwidget.extension

import com.privovio.englishwidget.ui.purchase.model.PurchaseLocale
import java.util.Locale

/**
 * The region is ignored, so both ja and ja_JP give "ja".
 */
val Locale.serviceLocale: String? get() = when (this.language) {
    "ja" -> "ja"
    else -> null
}

val Locale.purchaseLocale: PurchaseLocale
    get() {
        return when (this.language) {
            "ja" -> PurchaseLocale.Japan
            else -> PurchaseLocale.Taiwan

        }
    }

val Locale.ttsLocale: Locale
    get() {
        return when (this.language) {
            "ja" -> Locale.JAPAN
            else -> Locale.TAIWAN
        }
    }

/** Java-style names of serviceLocale / ttsLocale, as the services and screens call them. */
@JvmName("serviceLocaleOf")
fun Locale.getServiceLocale(): String? = serviceLocale

@JvmName("serviceLocaleFor")
fun getServiceLocale(locale: Locale): String? = locale.serviceLocale

/**
 * Same value as ttsLocale.
 */
val Locale.TTSLocale: Locale get() = ttsLocale

@JvmName("ttsLocaleOf")
fun Locale.getTTSLocale(): Locale = ttsLocale
