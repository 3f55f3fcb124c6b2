/*
 * Builds a Tutorial by running a DSL block against a builder, starting either from an empty
 * message or from an existing message's values.
 */
@file:kotlin.jvm.JvmName("TutorialKtKt")

package unnamed

@kotlin.jvm.JvmName("_initializetutorial")
inline fun tutorial(block: unnamed.TutorialKt.Dsl.() -> kotlin.Unit): unnamed.Tutorial =
  unnamed.TutorialKt.Dsl._create(unnamed.Tutorial.newBuilder()).apply { block() }._build()
inline fun unnamed.Tutorial.copy(block: unnamed.TutorialKt.Dsl.() -> kotlin.Unit): unnamed.Tutorial =
  unnamed.TutorialKt.Dsl._create(this.toBuilder()).apply { block() }._build()
