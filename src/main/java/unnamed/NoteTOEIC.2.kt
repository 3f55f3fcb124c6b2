@file:kotlin.jvm.JvmName("NoteTOEICKtKt")

package unnamed

/**
 * Starts from a fresh builder, so any field the block does not set keeps its default.
 */
@kotlin.jvm.JvmName("_initializenoteTOEIC")
inline fun noteTOEIC(block: unnamed.NoteTOEICKt.Dsl.() -> kotlin.Unit): unnamed.NoteTOEIC =
  unnamed.NoteTOEICKt.Dsl._create(unnamed.NoteTOEIC.newBuilder()).apply { block() }._build()
/**
 * Edits a builder copied by toBuilder(), so the receiver stays unchanged.
 */
inline fun unnamed.NoteTOEIC.copy(block: unnamed.NoteTOEICKt.Dsl.() -> kotlin.Unit): unnamed.NoteTOEIC =
  unnamed.NoteTOEICKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Returns only a new nested message; a NoteTOEIC holding the old one still holds it.
 */
inline fun unnamed.NoteTOEIC.TOEICNoteSequence.copy(block: unnamed.NoteTOEICKt.TOEICNoteSequenceKt.Dsl.() -> kotlin.Unit): unnamed.NoteTOEIC.TOEICNoteSequence =
  unnamed.NoteTOEICKt.TOEICNoteSequenceKt.Dsl._create(this.toBuilder()).apply { block() }._build()
inline fun unnamed.NoteTOEIC.TOEICWord.copy(block: unnamed.NoteTOEICKt.TOEICWordKt.Dsl.() -> kotlin.Unit): unnamed.NoteTOEIC.TOEICWord =
  unnamed.NoteTOEICKt.TOEICWordKt.Dsl._create(this.toBuilder()).apply { block() }._build()
