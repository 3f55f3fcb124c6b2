package com.privovio.englishwidget.ui.tutorial

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB

/**
 * Tutorial bubbles of the map (one per certificate's first toast, the gold target, the daily
 * mission test) and of the Listening and Profile tabs, drawn by TutorialScreenExt.
 *
 * @property drawableRes picture beside the bubble, -1 for none
 * @property backgroundRes background picture of the bubble
 * @property lottieRes lottie asset played in the bubble, null for none
 * @property title / content / button string resources (button null: no button)
 * @property tutorialApproach the map's current mission is pointed at
 * @property showZoomIn the current mission zooms in
 * @property showRedPack the current mission shows a red packet
 */
enum class MapTutorialExt(
    @DrawableRes val drawableRes: Int,
    @DrawableRes val backgroundRes: Int = R.drawable.tutorial_background_fef4db,
    val lottieRes: String? = null,
    @StringRes val title: Int? = null,
    @StringRes val content: Int? = null,
    @StringRes val button: Int? = R.string.start_learning,
    val buttonColor: Color = colorFFDDAF78,
    val buttonTextColor: Color = Color.White,
    val titleColor: Color = colorFF896335,
    val contentColor: Color = colorFF896335,
    val backgroundColor: Color = colorFFFEF4DB,
    val arrowDirection: ArrowDirection = ArrowDirection.ARROW_DOWN,
    val drawablePosition: DrawablePosition = DrawablePosition.BOTTOM_LEFT,
    val targetStyle: TargetStyle = TargetStyle.CIRCLE,
    val tutorialApproach: Boolean = true,
    val showZoomIn: Boolean = true,
    val showRedPack: Boolean = false,
    val isNew: Boolean = false,
    val bottomPadding: Dp = 0.dp
) {
    ToastOrange(drawableRes = R.drawable.tutorial_toast_orange, title = R.string.target_certificate_challenge),
    ToastBrown(drawableRes = R.drawable.tutorial_toast_brown, title = R.string.target_certificate_challenge),
    ToastGreen(drawableRes = R.drawable.tutorial_toast_green, title = R.string.target_certificate_challenge),
    ToastBlue(drawableRes = R.drawable.tutorial_toast_blue, title = R.string.target_certificate_challenge),
    ToastGold(drawableRes = R.drawable.tutorial_toast_gold, title = R.string.target_certificate_challenge),
    TargetToGold(
        drawableRes = R.drawable.tutorial_toast_gold,
        title = R.string.target_certificate_challenge,
        button = R.string.got_it,
        targetStyle = TargetStyle.ROUND_RECT,
        tutorialApproach = false,
        showZoomIn = false
    ),
    DailyMissionTest(
        drawableRes = R.drawable.tutorial_toast_vocabulary_test,
        content = R.string.daily_mission_tutorial_content,
        button = R.string.got_it,
        arrowDirection = ArrowDirection.ARROW_UP,
        drawablePosition = DrawablePosition.TOP_RIGHT,
        targetStyle = TargetStyle.ROUND_RECT,
        showZoomIn = false,
        showRedPack = true
    ),
    Listening(
        drawableRes = R.drawable.tutorial_earphone_toast_man,
        title = R.string.tutorial_listening_title,
        content = R.string.tutorial_listening_content,
        button = R.string.got_it,
        drawablePosition = DrawablePosition.BOTTOM_RIGHT,
        tutorialApproach = false,
        showZoomIn = false,
        isNew = true,
        bottomPadding = 16.dp
    ),
    Profile(
        drawableRes = R.drawable.tutorial_profile_toast_man,
        title = R.string.tutorial_profile_title,
        content = R.string.tutorial_profile_content,
        button = R.string.got_it,
        drawablePosition = DrawablePosition.BOTTOM_RIGHT,
        tutorialApproach = false,
        showZoomIn = false,
        isNew = true,
        bottomPadding = 16.dp
    )
}
