/*
 * Two entry points run a DSL block against a RatingOccasion builder and build the result, starting
 * either from an empty message or from this one's values.
 */
@file:kotlin.jvm.JvmName("RatingOccasionKtKt")

package unnamed

@kotlin.jvm.JvmName("_initializeratingOccasion")
inline fun ratingOccasion(block: unnamed.RatingOccasionKt.Dsl.() -> kotlin.Unit): unnamed.RatingOccasion =
  unnamed.RatingOccasionKt.Dsl._create(unnamed.RatingOccasion.newBuilder()).apply { block() }._build()
inline fun unnamed.RatingOccasion.copy(block: unnamed.RatingOccasionKt.Dsl.() -> kotlin.Unit): unnamed.RatingOccasion =
  unnamed.RatingOccasionKt.Dsl._create(this.toBuilder()).apply { block() }._build()
