/*
 * Builds and copies three protobuf messages through Kotlin DSL blocks: an outer NoteTOEIC holding
 * a Boolean flag, a String-keyed map of TOEICNoteSequence values and a list of TOEICWord values,
 * where each TOEICNoteSequence holds a list of Int and each TOEICWord mixes Strings, String lists,
 * an Int and a Boolean. Each entry point makes a message builder, wraps it in the matching Dsl
 * class through _create, runs the caller's block with that Dsl as receiver and ends with _build.
 * Every property and every list or map operation inside a Dsl writes straight through to the one
 * builder it wraps, so steps apply in the order written and the last write to a field wins. Nested
 * messages are built first with their own entry point and then handed to the outer Dsl as finished
 * values.
 */
@file:kotlin.jvm.JvmName("NoteTOEICKtKt")

package unnamed

/**
 * Groups the Dsl classes for NoteTOEIC and its two nested messages; noteTOEIC and the copy
 * functions at the end reach them by fully qualified names.
 */
object NoteTOEICKt {
/**
 * A JVM name that starts with a dash is not a legal Java identifier, so only Kotlin callers can
 * use this entry point. Example: tOEICNoteSequence { noteSequences += listOf(3, 5) } returns a
 * message whose list reads [3, 5].
 */
@kotlin.jvm.JvmName("-initializetOEICNoteSequence")
inline fun tOEICNoteSequence(block: TOEICNoteSequenceKt.Dsl.() -> Unit): NoteTOEIC.TOEICNoteSequence =
    TOEICNoteSequenceKt.Dsl._create(NoteTOEIC.TOEICNoteSequence.newBuilder()).apply { block() }._build()

/**
 * Holds the Dsl for TOEICNoteSequence, whose only field here is the repeated Int list
 * noteSequences.
 */
object TOEICNoteSequenceKt {
    // ProtoDslMarker is a DslMarker, so inside a nested block the outer receiver's members are not
    // reachable implicitly and a field name resolves to the innermost Dsl. The private constructor
    // means a Dsl is obtained only from _create, one per build or copy call, bound to a single
    // builder.
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
        private val _builder: NoteTOEIC.TOEICNoteSequence.Builder
    ) {
        companion object {
            /**
             * PublishedApi lets the public inline entry points and copy functions call this
             * internal factory from their bodies inlined at the call site; JvmSynthetic hides it
             * from Java.
             */
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: NoteTOEIC.TOEICNoteSequence.Builder): Dsl = Dsl(builder)
        }

        /**
         * Turns the wrapped builder's current state into a message; the entry points call it only
         * after the block returns, so every write made in the block is included.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): NoteTOEIC.TOEICNoteSequence = _builder.build()

        /**
         * An uninstantiable, behaviorless type to represent the field in
         * generics.
         */
        @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
        class NoteSequencesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
         /**
          * Each read wraps the builder's current list in a new DslList; the type argument
          * NoteSequencesProxy is what binds the add, set and clear extensions below to this field.
          */
         val noteSequences: com.google.protobuf.kotlin.DslList<kotlin.Int, NoteSequencesProxy>
          @kotlin.jvm.JvmSynthetic
          get() = com.google.protobuf.kotlin.DslList(
            _builder.getNoteSequencesList()
          )
        /**
         * @param value The note_sequences to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addNoteSequences")
        fun com.google.protobuf.kotlin.DslList<kotlin.Int, NoteSequencesProxy>.add(value: kotlin.Int) {
          // Appends one Int at the end. Example: on an empty list, add(3) then add(5) gives [3,
          // 5].
          _builder.addNoteSequences(value)
        }
        /**
         * @param value The note_sequences to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignNoteSequences")
        @Suppress("NOTHING_TO_INLINE")
        inline operator fun com.google.protobuf.kotlin.DslList<kotlin.Int, NoteSequencesProxy>.plusAssign(value: kotlin.Int) {
          // Lets callers write noteSequences += 4; being inline, it becomes the same add call.
          add(value)
        }
        /**
         * @param values The note_sequences to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addAllNoteSequences")
        fun com.google.protobuf.kotlin.DslList<kotlin.Int, NoteSequencesProxy>.addAll(values: kotlin.collections.Iterable<kotlin.Int>) {
          // Appends each value in the Iterable's own order; an empty Iterable leaves the list as
          // it was.
          _builder.addAllNoteSequences(values)
        }
        /**
         * @param values The note_sequences to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignAllNoteSequences")
        @Suppress("NOTHING_TO_INLINE")
        inline operator fun com.google.protobuf.kotlin.DslList<kotlin.Int, NoteSequencesProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.Int>) {
          // Chosen over the single-value overload when the right side is an Iterable, so
          // noteSequences += listOf(1, 2) appends two elements.
          addAll(values)
        }
        /**
         * @param index The index to set the value at.
         * @param value The note_sequences to set.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("setNoteSequences")
        operator fun com.google.protobuf.kotlin.DslList<kotlin.Int, NoteSequencesProxy>.set(index: kotlin.Int, value: kotlin.Int) {
          // Replaces the element at an index that already exists and never grows the list.
          // Example: [3, 5] with noteSequences[0] = 7 becomes [7, 5]; index 2 lies outside that
          // list.
          _builder.setNoteSequences(index, value)
        }
        /**
         * Empties the whole list; the next add lands at index 0.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("clearNoteSequences")
        fun com.google.protobuf.kotlin.DslList<kotlin.Int, NoteSequencesProxy>.clear() {
          _builder.clearNoteSequences()
        }
    }
}

/**
 * Kotlin-only entry point for a word (the dash-led JVM name hides it from Java); it starts from a
 * new builder, so a field the block never sets keeps its default.
 */
@kotlin.jvm.JvmName("-initializetOEICWord")
inline fun tOEICWord(block: TOEICWordKt.Dsl.() -> Unit): NoteTOEIC.TOEICWord =
    TOEICWordKt.Dsl._create(NoteTOEIC.TOEICWord.newBuilder()).apply { block() }._build()

/**
 * Holds the Dsl for TOEICWord: ten scalar properties (Strings plus the Int sequence and the
 * Boolean isInNotebook), each with get, set and clear, and four repeated String fields.
 */
object TOEICWordKt {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
        private val _builder: NoteTOEIC.TOEICWord.Builder
    ) {
        companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: NoteTOEIC.TOEICWord.Builder): Dsl = Dsl(builder)
        }

        /**
         * Finishes the word after its block; the result is then handed to toeicWords in the outer
         * Dsl through add, += or set.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): NoteTOEIC.TOEICWord = _builder.build()

        /**
         * Reads and writes go straight to the builder: after a write, reading sequence in the same
         * block returns that value; before any write it returns the builder's current value, the
         * default for a new builder or the carried-over value inside copy.
         */
        var sequence: kotlin.Int
          @JvmName("getSequence")
          get() = _builder.getSequence()
          @JvmName("setSequence")
          set(value) {
            _builder.setSequence(value)
          }
        /**
         * Resets only sequence to the field's default; inside a copy block this is how a value
         * carried over by toBuilder is dropped.
         */
        fun clearSequence() {
          _builder.clearSequence()
        }

        /**
         * Same pattern as sequence: each String accessor pair reads and writes one builder field,
         * and its clear function resets only that field.
         */
        var text: kotlin.String
          @JvmName("getText")
          get() = _builder.getText()
          @JvmName("setText")
          set(value) {
            _builder.setText(value)
          }
        fun clearText() {
          _builder.clearText()
        }

        var type: kotlin.String
          @JvmName("getType")
          get() = _builder.getType()
          @JvmName("setType")
          set(value) {
            _builder.setType(value)
          }
        fun clearType() {
          _builder.clearType()
        }

        /**
         * Held as one String field, unlike the repeated sentence fields further down.
         */
        var translations: kotlin.String
          @JvmName("getTranslations")
          get() = _builder.getTranslations()
          @JvmName("setTranslations")
          set(value) {
            _builder.setTranslations(value)
          }
        fun clearTranslations() {
          _builder.clearTranslations()
        }

        var category: kotlin.String
          @JvmName("getCategory")
          get() = _builder.getCategory()
          @JvmName("setCategory")
          set(value) {
            _builder.setCategory(value)
          }
        fun clearCategory() {
          _builder.clearCategory()
        }

        var chCategory: kotlin.String
          @JvmName("getChCategory")
          get() = _builder.getChCategory()
          @JvmName("setChCategory")
          set(value) {
            _builder.setChCategory(value)
          }
        fun clearChCategory() {
          _builder.clearChCategory()
        }

        var ttsUrl: kotlin.String
          @JvmName("getTtsUrl")
          get() = _builder.getTtsUrl()
          @JvmName("setTtsUrl")
          set(value) {
            _builder.setTtsUrl(value)
          }
        fun clearTtsUrl() {
          _builder.clearTtsUrl()
        }

        var unit: kotlin.String
          @JvmName("getUnit")
          get() = _builder.getUnit()
          @JvmName("setUnit")
          set(value) {
            _builder.setUnit(value)
          }
        fun clearUnit() {
          _builder.clearUnit()
        }

        /**
         * Like the others, the setter takes a non-null String; to reset the field, call clearKk
         * rather than passing an empty value.
         */
        var kk: kotlin.String
          @JvmName("getKk")
          get() = _builder.getKk()
          @JvmName("setKk")
          set(value) {
            _builder.setKk(value)
          }
        fun clearKk() {
          _builder.clearKk()
        }

        /**
         * An uninstantiable, behaviorless type to represent the field in
         * generics.
         */
        @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
        class EnglishSentencesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
         /**
          * englishSentences, mandarinSentences, supNotes and sentenceSoundFiles are all
          * DslList<String, …>; only their proxy type differs, and that difference is what makes
          * supNotes.add(s) resolve to addSupNotes instead of being ambiguous between four String
          * lists.
          */
         val englishSentences: com.google.protobuf.kotlin.DslList<kotlin.String, EnglishSentencesProxy>
          @kotlin.jvm.JvmSynthetic
          get() = com.google.protobuf.kotlin.DslList(
            _builder.getEnglishSentencesList()
          )
        /**
         * @param value The englishSentences to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addEnglishSentences")
        fun com.google.protobuf.kotlin.DslList<kotlin.String, EnglishSentencesProxy>.add(value: kotlin.String) {
          /**
           * Appends at the end; the order of calls becomes the element order in the built word.
           */
          _builder.addEnglishSentences(value)
        }
        /**
         * @param value The englishSentences to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignEnglishSentences")
        @Suppress("NOTHING_TO_INLINE")
        inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, EnglishSentencesProxy>.plusAssign(value: kotlin.String) {
          add(value)
        }
        /**
         * @param values The englishSentences to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addAllEnglishSentences")
        fun com.google.protobuf.kotlin.DslList<kotlin.String, EnglishSentencesProxy>.addAll(values: kotlin.collections.Iterable<kotlin.String>) {
          // Appends every element of the Iterable in iteration order; an empty Iterable changes
          // nothing.
          _builder.addAllEnglishSentences(values)
        }
        /**
         * @param values The englishSentences to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignAllEnglishSentences")
        @Suppress("NOTHING_TO_INLINE")
        inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, EnglishSentencesProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.String>) {
          // englishSentences += listOf(a, b) picks this overload and adds two elements, not one.
          addAll(values)
        }
        /**
         * @param index The index to set the value at.
         * @param value The englishSentences to set.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("setEnglishSentences")
        operator fun com.google.protobuf.kotlin.DslList<kotlin.String, EnglishSentencesProxy>.set(index: kotlin.Int, value: kotlin.String) {
          // Replaces an element at an index that already exists; with two sentences, only indexes
          // 0 and 1 are valid.
          _builder.setEnglishSentences(index, value)
        }
        /**
         * Without distinct JVM names, the four String-list clear extensions in this class would
         * erase to the same JVM signature and could not coexist.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("clearEnglishSentences")
        fun com.google.protobuf.kotlin.DslList<kotlin.String, EnglishSentencesProxy>.clear() {
          _builder.clearEnglishSentences()
        }

        /**
         * An uninstantiable, behaviorless type to represent the field in
         * generics.
         */
        @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
        class MandarinSentencesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
         /**
          * An independent list: nothing in this Dsl ties its length or order to englishSentences.
          */
         val mandarinSentences: com.google.protobuf.kotlin.DslList<kotlin.String, MandarinSentencesProxy>
          @kotlin.jvm.JvmSynthetic
          get() = com.google.protobuf.kotlin.DslList(
            _builder.getMandarinSentencesList()
          )
        /**
         * @param value The mandarinSentences to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addMandarinSentences")
        fun com.google.protobuf.kotlin.DslList<kotlin.String, MandarinSentencesProxy>.add(value: kotlin.String) {
          _builder.addMandarinSentences(value)
        }
        /**
         * @param value The mandarinSentences to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignMandarinSentences")
        @Suppress("NOTHING_TO_INLINE")
        inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, MandarinSentencesProxy>.plusAssign(value: kotlin.String) {
          add(value)
        }
        /**
         * @param values The mandarinSentences to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addAllMandarinSentences")
        fun com.google.protobuf.kotlin.DslList<kotlin.String, MandarinSentencesProxy>.addAll(values: kotlin.collections.Iterable<kotlin.String>) {
          // Same append-all rule as for englishSentences: iteration order kept, empty input
          // ignored.
          _builder.addAllMandarinSentences(values)
        }
        /**
         * @param values The mandarinSentences to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignAllMandarinSentences")
        @Suppress("NOTHING_TO_INLINE")
        inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, MandarinSentencesProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.String>) {
          addAll(values)
        }
        /**
         * @param index The index to set the value at.
         * @param value The mandarinSentences to set.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("setMandarinSentences")
        operator fun com.google.protobuf.kotlin.DslList<kotlin.String, MandarinSentencesProxy>.set(index: kotlin.Int, value: kotlin.String) {
          _builder.setMandarinSentences(index, value)
        }
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("clearMandarinSentences")
        fun com.google.protobuf.kotlin.DslList<kotlin.String, MandarinSentencesProxy>.clear() {
          _builder.clearMandarinSentences()
        }

        /**
         * An uninstantiable, behaviorless type to represent the field in
         * generics.
         */
        @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
        class SupNotesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
         /**
          * A third independent String list with the same add, set and clear behaviour.
          */
         val supNotes: com.google.protobuf.kotlin.DslList<kotlin.String, SupNotesProxy>
          @kotlin.jvm.JvmSynthetic
          get() = com.google.protobuf.kotlin.DslList(
            _builder.getSupNotesList()
          )
        /**
         * @param value The supNotes to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addSupNotes")
        fun com.google.protobuf.kotlin.DslList<kotlin.String, SupNotesProxy>.add(value: kotlin.String) {
          _builder.addSupNotes(value)
        }
        /**
         * @param value The supNotes to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignSupNotes")
        @Suppress("NOTHING_TO_INLINE")
        inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, SupNotesProxy>.plusAssign(value: kotlin.String) {
          add(value)
        }
        /**
         * @param values The supNotes to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addAllSupNotes")
        fun com.google.protobuf.kotlin.DslList<kotlin.String, SupNotesProxy>.addAll(values: kotlin.collections.Iterable<kotlin.String>) {
          _builder.addAllSupNotes(values)
        }
        /**
         * @param values The supNotes to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignAllSupNotes")
        @Suppress("NOTHING_TO_INLINE")
        inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, SupNotesProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.String>) {
          addAll(values)
        }
        /**
         * @param index The index to set the value at.
         * @param value The supNotes to set.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("setSupNotes")
        operator fun com.google.protobuf.kotlin.DslList<kotlin.String, SupNotesProxy>.set(index: kotlin.Int, value: kotlin.String) {
          _builder.setSupNotes(index, value)
        }
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("clearSupNotes")
        fun com.google.protobuf.kotlin.DslList<kotlin.String, SupNotesProxy>.clear() {
          _builder.clearSupNotes()
        }

        /**
         * An uninstantiable, behaviorless type to represent the field in
         * generics.
         */
        @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
        class SentenceSoundFilesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
         /**
          * Also independent; its length is not checked against any other list.
          */
         val sentenceSoundFiles: com.google.protobuf.kotlin.DslList<kotlin.String, SentenceSoundFilesProxy>
          @kotlin.jvm.JvmSynthetic
          get() = com.google.protobuf.kotlin.DslList(
            _builder.getSentenceSoundFilesList()
          )
        /**
         * @param value The sentenceSoundFiles to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addSentenceSoundFiles")
        fun com.google.protobuf.kotlin.DslList<kotlin.String, SentenceSoundFilesProxy>.add(value: kotlin.String) {
          _builder.addSentenceSoundFiles(value)
        }
        /**
         * @param value The sentenceSoundFiles to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignSentenceSoundFiles")
        @Suppress("NOTHING_TO_INLINE")
        inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, SentenceSoundFilesProxy>.plusAssign(value: kotlin.String) {
          add(value)
        }
        /**
         * @param values The sentenceSoundFiles to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addAllSentenceSoundFiles")
        fun com.google.protobuf.kotlin.DslList<kotlin.String, SentenceSoundFilesProxy>.addAll(values: kotlin.collections.Iterable<kotlin.String>) {
          // Appends in iteration order, so the list grows by the number of elements the Iterable
          // yields.
          _builder.addAllSentenceSoundFiles(values)
        }
        /**
         * @param values The sentenceSoundFiles to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignAllSentenceSoundFiles")
        @Suppress("NOTHING_TO_INLINE")
        inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, SentenceSoundFilesProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.String>) {
          addAll(values)
        }
        /**
         * @param index The index to set the value at.
         * @param value The sentenceSoundFiles to set.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("setSentenceSoundFiles")
        operator fun com.google.protobuf.kotlin.DslList<kotlin.String, SentenceSoundFilesProxy>.set(index: kotlin.Int, value: kotlin.String) {
          _builder.setSentenceSoundFiles(index, value)
        }
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("clearSentenceSoundFiles")
        fun com.google.protobuf.kotlin.DslList<kotlin.String, SentenceSoundFilesProxy>.clear() {
          _builder.clearSentenceSoundFiles()
        }

        /**
         * Boolean flag with the same get, set and clear pattern. Example: word.copy { isInNotebook
         * = true } returns a new word with the flag set while word itself keeps its old value.
         */
        var isInNotebook: kotlin.Boolean
          @JvmName("getIsInNotebook")
          get() = _builder.getIsInNotebook()
          @JvmName("setIsInNotebook")
          set(value) {
            _builder.setIsInNotebook(value)
          }
        fun clearIsInNotebook() {
          _builder.clearIsInNotebook()
        }
    }
}

/**
 * Dsl for the outer NoteTOEIC message, the receiver in both noteTOEIC and NoteTOEIC.copy blocks.
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@com.google.protobuf.kotlin.ProtoDslMarker
class Dsl private constructor(
  private val _builder: NoteTOEIC.Builder
) {
  companion object {
    /**
     * The builder passed in is either new (noteTOEIC) or the result of toBuilder (copy); the Dsl
     * never creates one itself.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: NoteTOEIC.Builder): Dsl = Dsl(builder)
  }

  /**
   * Called once per entry point after the block; it produces the message from everything the block
   * wrote.
   */
  @kotlin.jvm.JvmSynthetic
  @kotlin.PublishedApi
  internal fun _build(): NoteTOEIC = _builder.build()

  /**
   * Single Boolean on the outer message with the same get, set and clear pattern as the word
   * fields.
   */
  var hasShowAddTOEIC: kotlin.Boolean
    @JvmName("getHasShowAddTOEIC")
    get() = _builder.getHasShowAddTOEIC()
    @JvmName("setHasShowAddTOEIC")
    set(value) {
      _builder.setHasShowAddTOEIC(value)
    }
  fun clearHasShowAddTOEIC() {
    _builder.clearHasShowAddTOEIC()
  }

  /**
   * An uninstantiable, behaviorless type to represent the field in
   * generics.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  class UserTOEICNoteSequenceProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
  /**
   * Returns a [com.google.protobuf.kotlin.DslMap] to represent the field in DSL.
   */
  val userTOEICNoteSequence: com.google.protobuf.kotlin.DslMap<kotlin.String, NoteTOEIC.TOEICNoteSequence, UserTOEICNoteSequenceProxy>
    /**
     * Each read wraps the builder's current map in a new DslMap; the proxy type binds the put,
     * set, putAll, clear and remove extensions below to this field.
     */
    @kotlin.jvm.JvmSynthetic
    @JvmName("getUserTOEICNoteSequenceMap")
    get() = com.google.protobuf.kotlin.DslMap(
      _builder.getUserTOEICNoteSequenceMap()
    )
  /**
   * Sets an entry in the map field.
   * @param key The key of the entry to put in the map.
   * @param value The value of the entry to put in the map.
   */
  @kotlin.jvm.JvmSynthetic
  @kotlin.jvm.JvmName("putUserTOEICNoteSequence")
  fun com.google.protobuf.kotlin.DslMap<kotlin.String, NoteTOEIC.TOEICNoteSequence, UserTOEICNoteSequenceProxy>.put(key: kotlin.String, value: NoteTOEIC.TOEICNoteSequence) {
     /**
      * Keys are Strings and values are finished TOEICNoteSequence messages; putting a key that is
      * already present replaces its value, so a key never appears twice.
      */
     _builder.putUserTOEICNoteSequence(key, value)
  }
  /**
   * Sets an entry in the map field.
   * @param key The key of the entry to put in the map.
   * @param value The value of the entry to put in the map.
   */
  @kotlin.jvm.JvmSynthetic
  @kotlin.jvm.JvmName("setUserTOEICNoteSequence")
  @Suppress("NOTHING_TO_INLINE")
  inline operator fun com.google.protobuf.kotlin.DslMap<kotlin.String, NoteTOEIC.TOEICNoteSequence, UserTOEICNoteSequenceProxy>.set(key: kotlin.String, value: NoteTOEIC.TOEICNoteSequence) {
     // Enables userTOEICNoteSequence[key] = seq, which inlines to put. Example: storing seqA under
     // a key and then seqB under the same key leaves one entry, holding seqB.
     put(key, value)
  }
  /**
   * Puts all of the entries in `map` into this map field.
   * @param map The map of entries to put in this DslMap.
   */
  @kotlin.jvm.JvmSynthetic
  @kotlin.jvm.JvmName("putAllUserTOEICNoteSequence")
  fun com.google.protobuf.kotlin.DslMap<kotlin.String, NoteTOEIC.TOEICNoteSequence, UserTOEICNoteSequenceProxy>.putAll(map: kotlin.collections.Map<kotlin.String, NoteTOEIC.TOEICNoteSequence>) {
     // Copies every entry of map in: keys already present take the incoming value, other existing
     // entries stay, and an empty map changes nothing.
     _builder.putAllUserTOEICNoteSequence(map)
  }
  @kotlin.jvm.JvmSynthetic
  @kotlin.jvm.JvmName("clearUserTOEICNoteSequence")
  fun com.google.protobuf.kotlin.DslMap<kotlin.String, NoteTOEIC.TOEICNoteSequence, UserTOEICNoteSequenceProxy>.clear() {
     // Removes every entry, leaving the map field empty.
     _builder.clearUserTOEICNoteSequence()
  }
  /**
   * Removes the specified key from the map field.
   * @param key The key to remove from the map.
   */
  @kotlin.jvm.JvmSynthetic
  @kotlin.jvm.JvmName("removeUserTOEICNoteSequence")
  fun com.google.protobuf.kotlin.DslMap<kotlin.String, NoteTOEIC.TOEICNoteSequence, UserTOEICNoteSequenceProxy>.remove(key: kotlin.String) {
     // Removing a key that is not present leaves the map unchanged.
     _builder.removeUserTOEICNoteSequence(key)
  }

  /**
   * An uninstantiable, behaviorless type to represent the field in
   * generics.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  class ToeicWordsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
   /**
    * Ordered list of finished TOEICWord messages; elements are whole messages, so changing one
    * word means building a new one, for instance with copy, and writing it back with set.
    */
   val toeicWords: com.google.protobuf.kotlin.DslList<NoteTOEIC.TOEICWord, ToeicWordsProxy>
    @kotlin.jvm.JvmSynthetic
    get() = com.google.protobuf.kotlin.DslList(
      _builder.getToeicWordsList()
    )
  /**
   * @param value The toeicWords to add.
   */
  @kotlin.jvm.JvmSynthetic
  @kotlin.jvm.JvmName("addToeicWords")
  fun com.google.protobuf.kotlin.DslList<NoteTOEIC.TOEICWord, ToeicWordsProxy>.add(value: NoteTOEIC.TOEICWord) {
    /**
     * Appends one finished word; its fields are fixed by the time it is added.
     */
    _builder.addToeicWords(value)
  }
  /**
   * @param value The toeicWords to add.
   */
  @kotlin.jvm.JvmSynthetic
  @kotlin.jvm.JvmName("plusAssignToeicWords")
  @Suppress("NOTHING_TO_INLINE")
  inline operator fun com.google.protobuf.kotlin.DslList<NoteTOEIC.TOEICWord, ToeicWordsProxy>.plusAssign(value: NoteTOEIC.TOEICWord) {
    // toeicWords += tOEICWord { … } inlines to this add.
    add(value)
  }
  /**
   * @param values The toeicWords to add.
   */
  @kotlin.jvm.JvmSynthetic
  @kotlin.jvm.JvmName("addAllToeicWords")
  fun com.google.protobuf.kotlin.DslList<NoteTOEIC.TOEICWord, ToeicWordsProxy>.addAll(values: kotlin.collections.Iterable<NoteTOEIC.TOEICWord>) {
    // Appends each word in iteration order; an empty Iterable leaves the list unchanged.
    _builder.addAllToeicWords(values)
  }
  /**
   * @param values The toeicWords to add.
   */
  @kotlin.jvm.JvmSynthetic
  @kotlin.jvm.JvmName("plusAssignAllToeicWords")
  @Suppress("NOTHING_TO_INLINE")
  inline operator fun com.google.protobuf.kotlin.DslList<NoteTOEIC.TOEICWord, ToeicWordsProxy>.plusAssign(values: kotlin.collections.Iterable<NoteTOEIC.TOEICWord>) {
    // Chosen when the right side is an Iterable of words, so += with a list of three words appends
    // three elements.
    addAll(values)
  }
  /**
   * @param index The index to set the value at.
   * @param value The toeicWords to set.
   */
  @kotlin.jvm.JvmSynthetic
  @kotlin.jvm.JvmName("setToeicWords")
  operator fun com.google.protobuf.kotlin.DslList<NoteTOEIC.TOEICWord, ToeicWordsProxy>.set(index: kotlin.Int, value: NoteTOEIC.TOEICWord) {
    // Replaces the word at an existing index. Example: toeicWords[1] = toeicWords[1].copy {
    // isInNotebook = true } flags the second word; index 1 must already exist.
    _builder.setToeicWords(index, value)
  }
  /**
   * Empties the word list; map entries and hasShowAddTOEIC are left as they are.
   */
  @kotlin.jvm.JvmSynthetic
  @kotlin.jvm.JvmName("clearToeicWords")
  fun com.google.protobuf.kotlin.DslList<NoteTOEIC.TOEICWord, ToeicWordsProxy>.clear() {
    _builder.clearToeicWords()
  }
}
}

/**
 * Public entry point for a new NoteTOEIC. Example: noteTOEIC { hasShowAddTOEIC = true; toeicWords
 * += NoteTOEICKt.tOEICWord { sequence = 1 } } yields a message with the flag set and one word
 * whose sequence is 1.
 */
@kotlin.jvm.JvmName("_initializenoteTOEIC")
inline fun noteTOEIC(block: unnamed.NoteTOEICKt.Dsl.() -> kotlin.Unit): unnamed.NoteTOEIC =
  unnamed.NoteTOEICKt.Dsl._create(unnamed.NoteTOEIC.newBuilder()).apply { block() }._build()
/**
 * Starts from this.toBuilder(), so every field of the receiver carries over and the block changes
 * only what it touches; the receiver stays as it was and a new message is returned.
 */
inline fun unnamed.NoteTOEIC.copy(block: unnamed.NoteTOEICKt.Dsl.() -> kotlin.Unit): unnamed.NoteTOEIC =
  unnamed.NoteTOEICKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Same copy pattern for a note sequence: the existing Int list carries over, so += appends after
 * the values already there.
 */
inline fun unnamed.NoteTOEIC.TOEICNoteSequence.copy(block: unnamed.NoteTOEICKt.TOEICNoteSequenceKt.Dsl.() -> kotlin.Unit): unnamed.NoteTOEIC.TOEICNoteSequence =
  unnamed.NoteTOEICKt.TOEICNoteSequenceKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Same copy pattern for a word: the existing list elements and scalar values carry over unless the
 * block clears or replaces them.
 */
inline fun unnamed.NoteTOEIC.TOEICWord.copy(block: unnamed.NoteTOEICKt.TOEICWordKt.Dsl.() -> kotlin.Unit): unnamed.NoteTOEIC.TOEICWord =
  unnamed.NoteTOEICKt.TOEICWordKt.Dsl._create(this.toBuilder()).apply { block() }._build()
