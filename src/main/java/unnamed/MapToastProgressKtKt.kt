/*
 * mapToastProgress fills an empty builder; copy starts from the receiver's toBuilder, so a block
 * that sets nothing returns an equal message and the receiver stays unchanged.
 */
package unnamed

@kotlin.jvm.JvmName("_initializemapToastProgress")
@kotlin.jvm.JvmSynthetic
inline fun mapToastProgress(block: MapToastProgressKt.Dsl.() -> kotlin.Unit): MapToastProgress =
  MapToastProgressKt.Dsl._create(unnamed.MapToastProgress.newBuilder()).apply { block() }._build()
inline fun MapToastProgress.copy(block: MapToastProgressKt.Dsl.() -> kotlin.Unit): MapToastProgress
  =
  MapToastProgressKt.Dsl._create(this.toBuilder()).apply { block() }._build()
