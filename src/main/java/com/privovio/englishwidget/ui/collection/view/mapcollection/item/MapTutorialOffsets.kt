/*
 * Keeps screen positions recorded for the map tutorial in one holder per tutorial step, with null
 * acting as its own key. Holders live in a file-level map that persists across recompositions and
 * screens for as long as the process runs. Nothing in this file removes an entry. Each extension
 * property on MapTutorial? reads or writes one field of that step's holder, so one part of the UI
 * can record a position under a step and another part can read it under the same step. A field
 * that was never written reads as Offset.Zero, or 0 for comingMissId.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.ui.geometry.Offset
import com.privovio.englishwidget.ui.tutorial.MapTutorial

/**
 * 地圖教學的位置紀錄：地圖頁把目前關卡、已完成關卡與下一關的位置記在目前的教學步驟上
 * (null when no tutorial step is showing).
 */
internal class MapTutorialOffsetHolder {
    /**
     * Each position has two fields, a plain one and a ...ToWindow one, and callers write them
     * separately.
     */
    var currentLevelOffset: Offset = Offset.Zero
    var currentLevelOffsetToWindow: Offset = Offset.Zero
    var currentLevelTextOffset: Offset = Offset.Zero
    var currentLevelTextOffsetToWindow: Offset = Offset.Zero
    var missionFinishOffset: Offset = Offset.Zero
    var missionFinishOffsetToWindow: Offset = Offset.Zero
    var missionFinishTextOffset: Offset = Offset.Zero
    var missionFinishTextOffsetToWindow: Offset = Offset.Zero
    /**
     * 0 is also the value before any write, so it cannot be told apart from an unset id.
     */
    var comingMissId: Int = 0
    var comingOffset: Offset = Offset.Zero
    var comingOffsetToWindow: Offset = Offset.Zero
}

/**
 * The map is a plain mutable map with no synchronization, keyed by step, where null is a valid
 * key.
 */
private val mapTutorialOffsetHolders = mutableMapOf<MapTutorial?, MapTutorialOffsetHolder>()

/**
 * getOrPut creates the holder on first access, so even a read inserts an entry. Later calls for
 * the same step return the same holder object.
 */
internal val MapTutorial?.offsetHolder: MapTutorialOffsetHolder
    get() = mapTutorialOffsetHolders.getOrPut(this) { MapTutorialOffsetHolder() }

/**
 * Each property only forwards to its step's holder, so a write under one step never changes what
 * another step reads.
 */
internal var MapTutorial?.currentLevelOffset: Offset
    get() = offsetHolder.currentLevelOffset
    set(value) { offsetHolder.currentLevelOffset = value }
internal var MapTutorial?.currentLevelOffsetToWindow: Offset
    get() = offsetHolder.currentLevelOffsetToWindow
    set(value) { offsetHolder.currentLevelOffsetToWindow = value }
internal var MapTutorial?.currentLevelTextOffset: Offset
    get() = offsetHolder.currentLevelTextOffset
    set(value) { offsetHolder.currentLevelTextOffset = value }
internal var MapTutorial?.currentLevelTextOffsetToWindow: Offset
    get() = offsetHolder.currentLevelTextOffsetToWindow
    set(value) { offsetHolder.currentLevelTextOffsetToWindow = value }
internal var MapTutorial?.missionFinishOffset: Offset
    get() = offsetHolder.missionFinishOffset
    set(value) { offsetHolder.missionFinishOffset = value }
internal var MapTutorial?.missionFinishOffsetToWindow: Offset
    get() = offsetHolder.missionFinishOffsetToWindow
    set(value) { offsetHolder.missionFinishOffsetToWindow = value }
internal var MapTutorial?.missionFinishTextOffset: Offset
    get() = offsetHolder.missionFinishTextOffset
    set(value) { offsetHolder.missionFinishTextOffset = value }
internal var MapTutorial?.missionFinishTextOffsetToWindow: Offset
    get() = offsetHolder.missionFinishTextOffsetToWindow
    set(value) { offsetHolder.missionFinishTextOffsetToWindow = value }
internal var MapTutorial?.comingMissId: Int
    get() = offsetHolder.comingMissId
    set(value) { offsetHolder.comingMissId = value }
internal var MapTutorial?.comingOffset: Offset
    get() = offsetHolder.comingOffset
    set(value) { offsetHolder.comingOffset = value }
internal var MapTutorial?.comingOffsetToWindow: Offset
    get() = offsetHolder.comingOffsetToWindow
    set(value) { offsetHolder.comingOffsetToWindow = value }
