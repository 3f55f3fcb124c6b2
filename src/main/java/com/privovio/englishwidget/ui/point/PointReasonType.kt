package com.privovio.englishwidget.ui.point

enum class PointReasonType {
    NEW_WORD,

    // 戰鬥
    BATTLE,

    // 廚師帽
    COOK_HAT,

    WRONG_WORD,

    // 查看複習小抄
    REVIEW_NOTE,

    // 使用字典
    DICTIONARY,

    TARGET_VOCABULARY,

    // 完成戰鬥
    BATTLE_COMPLETE,

    // 收集資料
    COLLECT_MATERIAL,

    // 聽力測驗
    LISTENING_TEST,
}
