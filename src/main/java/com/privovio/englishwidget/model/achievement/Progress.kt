package com.privovio.englishwidget.model.achievement

/**
 * Subclasses define all three states; nothing here keeps them mutually exclusive.
 */
abstract class Progress {

    /**
     * 未解鎖
     */
    abstract fun isLock(): Boolean

    /**
     * 完成
     */
    abstract fun isComplete(): Boolean

    /**
     * 進度中
     */
    abstract fun isProgress(): Boolean

    /** Property forms of the three checks, as most screens read them. */
    @get:JvmName("isLockValue") val isLock: Boolean get() = isLock()
    @get:JvmName("isCompleteValue") val isComplete: Boolean get() = isComplete()
    @get:JvmName("isProgressValue") val isProgress: Boolean get() = isProgress()
}
