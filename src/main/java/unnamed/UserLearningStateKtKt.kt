/*
 * Supplies the top-level entry points for the UserLearningState builder blocks. userLearningState
 * builds a message from scratch, while each copy extension starts from an existing message's
 * builder, applies the block and builds a new message.
 */
@file:kotlin.jvm.JvmName("UserLearningStateKtKt")

package unnamed

/**
 * Starting from newBuilder means the map begins empty, so only what the block puts ends up in the
 * result.
 */
@kotlin.jvm.JvmName("_initializeuserLearningState")
public inline fun userLearningState(block: `unnamed`.UserLearningStateKt.Dsl.() -> kotlin.Unit): unnamed.UserLearningState =
    `unnamed`.UserLearningStateKt.Dsl._create(unnamed.UserLearningState.newBuilder()).apply { block() }._build()
/**
 * toBuilder seeds the Dsl with every field of the receiver, so the block changes only what it
 * touches and the receiver stays unchanged. Example: s.copy { userLearningState.remove("u1") }
 * returns s without that key.
 */
@kotlin.jvm.JvmSynthetic
public inline fun unnamed.UserLearningState.copy(block: `unnamed`.UserLearningStateKt.Dsl.() -> kotlin.Unit): unnamed.UserLearningState =
    `unnamed`.UserLearningStateKt.Dsl._create(this.toBuilder()).apply { block() }._build()
@kotlin.jvm.JvmSynthetic
public inline fun unnamed.UserLearningState.StageState.copy(block: `unnamed`.UserLearningStateKt.StageStateKt.Dsl.() -> kotlin.Unit): unnamed.UserLearningState.StageState =
    `unnamed`.UserLearningStateKt.StageStateKt.Dsl._create(this.toBuilder()).apply { block() }._build()
@kotlin.jvm.JvmSynthetic
public inline fun unnamed.UserLearningState.CollectionState.copy(block: `unnamed`.UserLearningStateKt.CollectionStateKt.Dsl.() -> kotlin.Unit): unnamed.UserLearningState.CollectionState =
    `unnamed`.UserLearningStateKt.CollectionStateKt.Dsl._create(this.toBuilder()).apply { block() }._build()
@kotlin.jvm.JvmSynthetic
public inline fun unnamed.UserLearningState.LearningState.copy(block: `unnamed`.UserLearningStateKt.LearningStateKt.Dsl.() -> kotlin.Unit): unnamed.UserLearningState.LearningState =
    `unnamed`.UserLearningStateKt.LearningStateKt.Dsl._create(this.toBuilder()).apply { block() }._build()
