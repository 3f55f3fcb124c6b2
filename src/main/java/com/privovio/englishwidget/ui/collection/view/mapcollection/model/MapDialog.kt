/*
 * Every dialog kind the map can show, as plain entries with no fields.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.model

/**
 * 地圖會使用到的所有提示視窗
 */
enum class MapDialog {
    TrackingToeicLevel,
    NoPlan,
    PassCert,
    TeamMemberRecover,
    Purchase,
    ShareFriend,
    LifeRecover,
    CanNotGetPrize,
    CompleteDailyMission,
    CanGetPrize,
    AlreadyGetPrize,
    LimitVipActivation
}
