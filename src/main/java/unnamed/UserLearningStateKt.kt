/*
 * Provides Kotlin builder blocks for UserLearningState and its three nested messages, which form a
 * tree: the top-level map goes from String keys to LearningState, each LearningState maps Int keys
 * to CollectionState, and each CollectionState holds an ordered list of StageState values carrying
 * a stage number and a learned flag. Each Dsl holds one builder. The stageState, collectionState
 * and learningState functions create a fresh builder, run the caller's block against its Dsl and
 * then build. A nested value is therefore a finished message before it is put into its parent, and
 * every edit on a DslMap or DslList is routed through the owning builder.
 */
package unnamed

/**
 * ```
 * / 用户学习状态
 * ```
 *
 * Protobuf type `unnamed.UserLearningState`
 */
public object UserLearningStateKt {
    /**
     * Bound to a single UserLearningState builder for its lifetime; the block functions call
     * _create first and _build last, with the caller's edits in between.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
        private val _builder: unnamed.UserLearningState.Builder
    ) {
        public companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: unnamed.UserLearningState.Builder): Dsl = Dsl(builder)
        }

        /**
         * Invoked by userLearningState and copy after the caller's block has run, turning the
         * accumulated builder edits into an immutable message.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): unnamed.UserLearningState = _builder.build()

        /**
         * Each read wraps the builder's current map in a DslMap, which is only for reading; writes
         * go through the extension functions below, which accept only a DslMap tagged with
         * UserLearningStateProxy. Example: userLearningState["u1"] = learningState { } runs set,
         * then put, then putUserLearningState.
         */
        public val userLearningState: com.google.protobuf.kotlin.DslMap<kotlin.String, unnamed.UserLearningState.LearningState, UserLearningStateProxy>
            @kotlin.jvm.JvmSynthetic
            @JvmName("getUserLearningStateMap")
            get() = com.google.protobuf.kotlin.DslMap(
                _builder.getUserLearningStateMap()
            )
        /**
         * Modifies the map field to add an entry to be included in the builder.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("putUserLearningState")
        public fun com.google.protobuf.kotlin.DslMap<kotlin.String, unnamed.UserLearningState.LearningState, UserLearningStateProxy>.put(
            key: kotlin.String,
            value: unnamed.UserLearningState.LearningState,
        ) {
            // A second put with the same key replaces the earlier LearningState.
            _builder.putUserLearningState(key, value)
         }
        /**
         * Sets the value to be associated with a key in the builder.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("setUserLearningState")
        public inline operator fun com.google.protobuf.kotlin.DslMap<kotlin.String, unnamed.UserLearningState.LearningState, UserLearningStateProxy>.set(
            key: kotlin.String,
            value: unnamed.UserLearningState.LearningState,
        ) {
           // Operator form so index syntax can be used; because it delegates to put, both share
           // the same replace-on-duplicate behaviour.
           put(key, value)
        }
        /**
         * Removes the specified key from the map field in the builder.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("removeUserLearningState")
        public fun com.google.protobuf.kotlin.DslMap<kotlin.String, unnamed.UserLearningState.LearningState, UserLearningStateProxy>.remove(key: kotlin.String) {
           // Removing a key that is not present leaves the map unchanged.
           _builder.removeUserLearningState(key)
        }
        /**
         * Puts all the entries in the given map into the map
         * field in this builder, overriding existing entries with
         * the same keys.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("putAllUserLearningState")
        public fun com.google.protobuf.kotlin.DslMap<kotlin.String, unnamed.UserLearningState.LearningState, UserLearningStateProxy>.putAll(map: kotlin.collections.Map<kotlin.String, unnamed.UserLearningState.LearningState>) {
           // Keys absent from the argument are left untouched, so an empty argument changes
           // nothing.
           _builder.putAllUserLearningState(map)
        }
        /**
         * Removes all entries from the map field in the builder.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("clearUserLearningState")
        public fun com.google.protobuf.kotlin.DslMap<kotlin.String, unnamed.UserLearningState.LearningState, UserLearningStateProxy>.clear() {
           // Afterwards the map reads as empty until new entries are put.
           _builder.clearUserLearningState()
        }

        /**
         * An uninstantiable, behaviorless type to represent the map in
         * generics.
         */
        @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
        public class UserLearningStateProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    }

    /**
     * Starts from an empty StageState builder, so any field the block leaves unset keeps its
     * default of stage 0 and hasLearn false. Example: stageState { stage = 2 } yields stage 2 with
     * hasLearn false.
     */
    @kotlin.jvm.JvmName("_initializestageState")
    public inline fun stageState(block: unnamed.UserLearningStateKt.StageStateKt.Dsl.() -> kotlin.Unit): unnamed.UserLearningState.StageState =
        unnamed.UserLearningStateKt.StageStateKt.Dsl._create(unnamed.UserLearningState.StageState.newBuilder()).apply { block() }._build()

    /**
     * ```
     * / 学习阶段状态
     * ```
     *
     * Protobuf type `unnamed.UserLearningState.StageState`
     */
    public object StageStateKt {
        @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
        @com.google.protobuf.kotlin.ProtoDslMarker
        public class Dsl private constructor(
            private val _builder: unnamed.UserLearningState.StageState.Builder
        ) {
            public companion object {
                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _create(builder: unnamed.UserLearningState.StageState.Builder): Dsl = Dsl(builder)
            }

            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _build(): unnamed.UserLearningState.StageState = _builder.build()

            /**
             * Plain Int with no presence check: reading stage after clearStage gives 0, the same
             * value as when it was never assigned.
             */
            public var stage: kotlin.Int
                @JvmName("getStage")
                get() = _builder.getStage()
                @JvmName("setStage")
                set(value) {
                    _builder.setStage(value)
                }
            public fun clearStage() {
                _builder.clearStage()
            }

            /**
             * hasLearn is a flag stored on the stage message, not a presence test for another
             * field; clearHasLearn sets it back to false.
             */
            public var hasLearn: kotlin.Boolean
                @JvmName("getHasLearn")
                get() = _builder.getHasLearn()
                @JvmName("setHasLearn")
                set(value) {
                    _builder.setHasLearn(value)
                }
            public fun clearHasLearn() {
                _builder.clearHasLearn()
            }
        }
    }

    /**
     * Builds a CollectionState starting from an empty list, and appended stage states keep their
     * order. Example: collectionState { stageStates += stageState { stage = 1 }; stageStates +=
     * stageState { stage = 2 } } gives a two-element list with stage 1 at index 0 and stage 2 at
     * index 1.
     */
    @kotlin.jvm.JvmName("_initializecollectionState")
    public inline fun collectionState(block: unnamed.UserLearningStateKt.CollectionStateKt.Dsl.() -> kotlin.Unit): unnamed.UserLearningState.CollectionState =
        unnamed.UserLearningStateKt.CollectionStateKt.Dsl._create(unnamed.UserLearningState.CollectionState.newBuilder()).apply { block() }._build()

    /**
     * ```
     * / 用户所学的一个词库集合的状态数据
     * ```
     *
     * Protobuf type `unnamed.UserLearningState.CollectionState`
     */
    public object CollectionStateKt {
        @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
        @com.google.protobuf.kotlin.ProtoDslMarker
        public class Dsl private constructor(
            private val _builder: unnamed.UserLearningState.CollectionState.Builder
        ) {
            public companion object {
                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _create(builder: unnamed.UserLearningState.CollectionState.Builder): Dsl = Dsl(builder)
            }

            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _build(): unnamed.UserLearningState.CollectionState = _builder.build()

            /**
             * A read-only view of the builder's list; appending, replacing and clearing go through
             * the extension functions below, which accept only a DslList tagged with
             * StageStatesProxy.
             */
            public val stageStates: com.google.protobuf.kotlin.DslList<unnamed.UserLearningState.StageState, StageStatesProxy>
                @kotlin.jvm.JvmSynthetic
                get() = com.google.protobuf.kotlin.DslList(
                    _builder.getStageStatesList()
                )
            /**
             * @param value The stageStates to add.
             */
            @kotlin.jvm.JvmSynthetic
            @kotlin.jvm.JvmName("addStageStates")
            public fun com.google.protobuf.kotlin.DslList<unnamed.UserLearningState.StageState, StageStatesProxy>.add(value: unnamed.UserLearningState.StageState) {
                // Appends at the end. Duplicates are allowed, so adding the same StageState twice
                // leaves two entries.
                _builder.addStageStates(value)
            }
            /**
             * @param value The stageStates to add.
             */
            @kotlin.jvm.JvmSynthetic
            @kotlin.jvm.JvmName("plusAssignStageStates")
            @Suppress("NOTHING_TO_INLINE")
            public inline operator fun com.google.protobuf.kotlin.DslList<unnamed.UserLearningState.StageState, StageStatesProxy>.plusAssign(value: unnamed.UserLearningState.StageState) {
                // Lets callers write stageStates += value; it performs the same append as add.
                add(value)
            }
            /**
             * @param values The stageStates to add.
             */
            @kotlin.jvm.JvmSynthetic
            @kotlin.jvm.JvmName("addAllStageStates")
            public fun com.google.protobuf.kotlin.DslList<unnamed.UserLearningState.StageState, StageStatesProxy>.addAll(values: kotlin.collections.Iterable<unnamed.UserLearningState.StageState>) {
                // Appends in the iteration order of values; an empty iterable adds nothing.
                _builder.addAllStageStates(values)
            }
            /**
             * @param values The stageStates to add.
             */
            @kotlin.jvm.JvmSynthetic
            @kotlin.jvm.JvmName("plusAssignAllStageStates")
            @Suppress("NOTHING_TO_INLINE")
            public inline operator fun com.google.protobuf.kotlin.DslList<unnamed.UserLearningState.StageState, StageStatesProxy>.plusAssign(values: kotlin.collections.Iterable<unnamed.UserLearningState.StageState>) {
                // This overload is chosen when the right-hand side of += is an Iterable rather
                // than a single StageState.
                addAll(values)
            }
            /**
             * @param index The index to set the value at.
             * @param value The stageStates to set.
             */
            @kotlin.jvm.JvmSynthetic
            @kotlin.jvm.JvmName("setStageStates")
            public operator fun com.google.protobuf.kotlin.DslList<unnamed.UserLearningState.StageState, StageStatesProxy>.set(index: kotlin.Int, value: unnamed.UserLearningState.StageState) {
                // Replaces an existing entry only. The index must lie between 0 and size minus
                // one, because the builder rejects positions outside the current list rather than
                // growing it.
                _builder.setStageStates(index, value)
            }
            @kotlin.jvm.JvmSynthetic
            @kotlin.jvm.JvmName("clearStageStates")
            public fun com.google.protobuf.kotlin.DslList<unnamed.UserLearningState.StageState, StageStatesProxy>.clear() {
                // Empties the list while leaving the rest of the CollectionState as it was.
                _builder.clearStageStates()
            }

            /**
             * An uninstantiable, behaviorless type to represent the field in
             * generics.
             */
            @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
            public class StageStatesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
        }
    }

    /**
     * Produces a LearningState whose collectionState map is keyed by Int. Example: learningState {
     * collectionState[7] = collectionState { } } holds one entry, key 7 mapped to an empty
     * CollectionState.
     */
    @kotlin.jvm.JvmName("_initializelearningState")
    public inline fun learningState(block: unnamed.UserLearningStateKt.LearningStateKt.Dsl.() -> kotlin.Unit): unnamed.UserLearningState.LearningState =
        unnamed.UserLearningStateKt.LearningStateKt.Dsl._create(unnamed.UserLearningState.LearningState.newBuilder()).apply { block() }._build()

    /**
     * ```
     * / 用户学习状态数据结构
     * ```
     *
     * Protobuf type `unnamed.UserLearningState.LearningState`
     */
    public object LearningStateKt {
        @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
        @com.google.protobuf.kotlin.ProtoDslMarker
        public class Dsl private constructor(
            private val _builder: unnamed.UserLearningState.LearningState.Builder
        ) {
            public companion object {
                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _create(builder: unnamed.UserLearningState.LearningState.Builder): Dsl = Dsl(builder)
            }

            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _build(): unnamed.UserLearningState.LearningState = _builder.build()

            /**
             * Same read-only wrapping as the top-level map, but keyed by Int and tagged with
             * CollectionStateProxy, so these extension functions cannot be applied to the
             * String-keyed map.
             */
            public val collectionState: com.google.protobuf.kotlin.DslMap<kotlin.Int, unnamed.UserLearningState.CollectionState, CollectionStateProxy>
                @kotlin.jvm.JvmSynthetic
                @JvmName("getCollectionStateMap")
                get() = com.google.protobuf.kotlin.DslMap(
                    _builder.getCollectionStateMap()
                )
            @JvmName("putCollectionState")
            public fun com.google.protobuf.kotlin.DslMap<kotlin.Int, unnamed.UserLearningState.CollectionState, CollectionStateProxy>.put(key: kotlin.Int, value: unnamed.UserLearningState.CollectionState) {
                 // Overwrites any CollectionState already stored under key.
                 _builder.putCollectionState(key, value)
            }
            @kotlin.jvm.JvmSynthetic
            @kotlin.jvm.JvmName("setCollectionState")
            public inline operator fun com.google.protobuf.kotlin.DslMap<kotlin.Int, unnamed.UserLearningState.CollectionState, CollectionStateProxy>.set(key: kotlin.Int, value: unnamed.UserLearningState.CollectionState) {
               // Lets callers write collectionState[key] = value; delegates to put.
               put(key, value)
            }
            @kotlin.jvm.JvmSynthetic
            @kotlin.jvm.JvmName("removeCollectionState")
            public fun com.google.protobuf.kotlin.DslMap<kotlin.Int, unnamed.UserLearningState.CollectionState, CollectionStateProxy>.remove(key: kotlin.Int) {
               // Absent keys are ignored.
               _builder.removeCollectionState(key)
            }
            @kotlin.jvm.JvmSynthetic
            @kotlin.jvm.JvmName("putAllCollectionState")
            public fun com.google.protobuf.kotlin.DslMap<kotlin.Int, unnamed.UserLearningState.CollectionState, CollectionStateProxy>.putAll(map: kotlin.collections.Map<kotlin.Int, unnamed.UserLearningState.CollectionState>) {
               // Overwrites only the keys present in map.
               _builder.putAllCollectionState(map)
            }
            @JvmName("clearCollectionState")
            public fun com.google.protobuf.kotlin.DslMap<kotlin.Int, unnamed.UserLearningState.CollectionState, CollectionStateProxy>.clear() {
               // Leaves the LearningState with no collection entries.
               _builder.clearCollectionState()
            }

            /**
             * An uninstantiable, behaviorless type to represent the map in
             * generics.
             */
            @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
            public class CollectionStateProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
        }
    }
}
