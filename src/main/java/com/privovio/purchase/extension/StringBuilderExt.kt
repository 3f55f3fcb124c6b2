/*
 * Small helpers for building JSON-like text by hand in a StringBuilder. The bracket helpers wrap
 * whatever the builder lambda appends in braces or square brackets, either as a new string or
 * inside an existing builder. The append helpers write key:value pairs and commas between them.
 */
package com.privovio.purchase.extension

@PublishedApi
internal inline fun buildStringWithCurlyBracket(builderAction: StringBuilder.() -> Unit) =
    StringBuilder().apply {
        append("{")
        builderAction.invoke(this)
    }.append("}").toString()

@PublishedApi
internal inline fun StringBuilder.withCurlyBracket(builderAction: StringBuilder.() -> Unit) {
    append("{")
    builderAction.invoke(this)
    append("}")
}

@PublishedApi
internal inline fun buildStringWithBracket(builderAction: StringBuilder.() -> Unit) =
    StringBuilder().apply {
        append("[")
        builderAction.invoke(this)
    }.append("]").toString()

@PublishedApi
internal inline fun StringBuilder.withBracket(builderAction: StringBuilder.() -> Unit) {
    append("[")
    builderAction.invoke(this)
    append("]")
}

@PublishedApi
internal fun StringBuilder.appendComma() {
    append(",")
}

@PublishedApi
internal fun StringBuilder.appendJsonValue(key: String, value: Any?) {
    // The value is joined by string concatenation, so key "a" with 5 gives "a":5, and null prints
    // as null.
    append(key.withEscapeQuotes() + ":" + value)
}

@PublishedApi
internal fun StringBuilder.appendJsonString(key: String, value: String?) {
    // Only non-null strings get quoted, so a null value yields "a":null rather than "a":"null".
    appendJsonValue(key, value?.withEscapeQuotes())
}

@PublishedApi
internal fun String.withEscapeQuotes(): String {
    return "\"" + this + "\""
}
