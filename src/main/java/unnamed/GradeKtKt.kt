/*
 * grade fills an empty builder, and each copy starts from the receiver's toBuilder, so fields the
 * block leaves alone are kept and the receiver is unchanged.
 */
package unnamed

@kotlin.jvm.JvmName("_initializegrade")
@kotlin.jvm.JvmSynthetic
inline fun grade(block: GradeKt.Dsl.() -> kotlin.Unit): Grade =
  GradeKt.Dsl._create(unnamed.Grade.newBuilder()).apply { block() }._build()
@kotlin.jvm.JvmSynthetic
inline fun Grade.LastSettlement.copy(block: GradeKt.LastSettlementKt.Dsl.() -> kotlin.Unit):
    unnamed.Grade.LastSettlement =
  GradeKt.LastSettlementKt.Dsl._create(this.toBuilder()).apply { block() }._build()
inline fun Grade.copy(block: GradeKt.Dsl.() -> kotlin.Unit): Grade =
  GradeKt.Dsl._create(this.toBuilder()).apply { block() }._build()
