package com.privovio.englishwidget.ui.toeicPlan.model

import androidx.compose.ui.graphics.Color
import com.privovio.englishwidget.ui.learn.model.ToeicCertTextId
import com.privovio.englishwidget.ui.theme.colorFF65A3FF
import com.privovio.englishwidget.ui.theme.colorFF7BCF7A
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFFFA537
import com.privovio.englishwidget.ui.theme.colorFFFFC634

/**
 * TOEIC certificate colours, in rising order after NoPlan (no TOEIC goal).
 *
 * @property toeicCertTextId name of the certificate (text is also the key stored in ToeicPlan.pb)
 * @property textColor colour of the certificate name
 * @property score score band as text ("" for NoPlan)
 * @property underScore lowest TOEIC score of the band
 * @property upScore highest TOEIC score of the band
 * @property userLevel user levels (1..25, see ToeicScoreModel) inside the band
 * @property backendLevel user levels sent to the backend; the first is the placement level
 * @property description name used in tracking events
 */
enum class Certificate(
    val toeicCertTextId: ToeicCertTextId,
    val textColor: Color,
    val score: String,
    val underScore: Int,
    val upScore: Int,
    val userLevel: IntRange,
    val description: String
) {
    NoPlan(ToeicCertTextId.NoPlanTextId, colorFF896335, "", 0, 0, IntRange.EMPTY, "no_plan"),
    Orange(ToeicCertTextId.OrangeCertTextId, colorFFFFA537, "10~215", 10, 215, 1..2, "orange"),
    Brown(ToeicCertTextId.BrownCertTextId, colorFFDDAF78, "220~465", 220, 465, 3..5, "brown"),
    Green(ToeicCertTextId.GreenCertTextId, colorFF7BCF7A, "470~725", 470, 725, 6..10, "green"),
    Blue(ToeicCertTextId.BlueCertTextId, colorFF65A3FF, "730~855", 730, 855, 11..15, "blue"),
    Gold(ToeicCertTextId.GoldCertTextId, colorFFFFC634, "860~990", 860, 990, 16..25, "gold");

    val backendLevel: List<Int> get() = userLevel.toList()

    /** englishGoalLevel of the backend's LearningGoal: NoPlan 0, Orange 1 … Gold 5. */
    val backendIndex: Int get() = ordinal
}
