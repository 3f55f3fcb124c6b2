package com.privovio.englishwidget.ui.collection.view.mapcollection.model

import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.toastScore.ToeicScore
import com.privovio.englishwidget.model.toastScore.defaultToeicScore
import com.privovio.englishwidget.model.toastScore.translateToeicScore

/**
 * One stop on the learning map: a toast (collectionItemModel) under its certificate, on the left
 * or right of the path, optionally with a flag showing the TOEIC score of its user level.
 * Every stop built from the map data is a [Mission]; [Gift] stops have no toast of their own.
 */
sealed class MapCollection {
    abstract val mapCertificate: MapCertificate
    abstract val collectionItemModel: CollectionItemModel
    abstract val position: ToastPosition
    abstract val isNeedShowFlag: Boolean
    abstract val flagText: String

    /** TOEIC band of this toast; the lowest band when the toast id is not in the table. */
    val toeicScore: ToeicScore
        get() = translateToeicScore(collectionItemModel.id) ?: defaultToeicScore

    /** Key of the stop in the map list. */
    val itemKey: String? get() = null

    /** Name of the toast. */
    val title: String get() = collectionItemModel.name

    data class Mission(
        override val mapCertificate: MapCertificate,
        override val collectionItemModel: CollectionItemModel,
        override val position: ToastPosition,
        override val isNeedShowFlag: Boolean,
        override val flagText: String
    ) : MapCollection() {
        val missionId: Int get() = collectionItemModel.id

        val missionStatus: MissionStatus
            get() = when {
                collectionItemModel.isComplete() -> MissionStatus.FINISHED
                collectionItemModel.isProgress() -> MissionStatus.CURRENT_LEVEL
                else -> MissionStatus.LOCKED
            }

        enum class MissionStatus {
            FINISHED,
            CURRENT_LEVEL,
            LOCKED
        }
    }

    data class Gift(
        override val mapCertificate: MapCertificate,
        override val collectionItemModel: CollectionItemModel,
        override val position: ToastPosition,
        override val isNeedShowFlag: Boolean = false,
        override val flagText: String = ""
    ) : MapCollection()

    companion object {
        /** Builds the map stop of a toast. */
        operator fun invoke(
            certificate: MapCertificate,
            mapCoordinate: CollectionItemModel,
            userPosition: ToastPosition,
            isNeedShowFlag: Boolean,
            flagToeicScore: String
        ): MapCollection = Mission(certificate, mapCoordinate, userPosition, isNeedShowFlag, flagToeicScore)
    }
}
