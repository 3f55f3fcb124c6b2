package com.privovio.englishwidget.ui.team.rule

import android.os.Bundle
import android.widget.ImageView
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.R

/**
 * A static rules screen: it only shows the layout and closes from the back icon, reading no Intent
 * extras.
 */
class TeamRuleActivity: BaseEnglishActivity() {

    // 覆寫 onCreate 方法，用於初始化 Activity
    override fun onCreate(savedInstanceState: Bundle?) {
        // 調用父類的 onCreate 方法
        super.onCreate(savedInstanceState)
        // 設置 Activity 的佈局為 activity_team_rule.xml
        setContentView(R.layout.activity_team_rule)

        // 初始化返回按鈕
        val backBtn = findViewById<ImageView>(R.id.back_imageView)
        // 設置返回按鈕的點擊事件，按下後結束當前 Activity
        backBtn?.setOnClickListener { finish() }
    }
}
