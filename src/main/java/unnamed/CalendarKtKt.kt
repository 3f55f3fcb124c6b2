/*
 * calendar fills an empty builder; copy starts from the receiver's toBuilder, keeping untouched
 * fields and leaving the receiver unchanged.
 */
package unnamed

@kotlin.jvm.JvmName("_initializecalendar")
@kotlin.jvm.JvmSynthetic
inline fun calendar(block: CalendarKt.Dsl.() -> kotlin.Unit): Calendar =
  CalendarKt.Dsl._create(unnamed.Calendar.newBuilder()).apply { block() }._build()
inline fun Calendar.copy(block: CalendarKt.Dsl.() -> kotlin.Unit): Calendar =
  CalendarKt.Dsl._create(this.toBuilder()).apply { block() }._build()
