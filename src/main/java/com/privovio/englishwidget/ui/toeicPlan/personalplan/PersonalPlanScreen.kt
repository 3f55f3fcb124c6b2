/*
 * Shows a personalised vocabulary-learning plan on one scrollless screen, as a white card inside a
 * cream Scaffold. On first composition the public screen logs a test-result entry event carrying
 * the plan's daily word count and where the plan came from. The card content branches on whether
 * the plan has a time value: without it, only the daily-word advice is shown; with it, a months
 * estimate and a current-to-target certificate pill row are added. A single bottom button reports
 * completion through onFinishSet(true). The private helpers build an alternative bottom section
 * that either leads straight into the app or offers a plain-text share through a chooser, with its
 * skip link and every button logging a TestEvent before acting.
 */
package com.privovio.englishwidget.ui.toeicPlan.personalplan

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.TestEvent
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.MultipleColorText
import com.privovio.englishwidget.ui.common.NormalText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF65A3FF
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFE3714D
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB
import com.privovio.englishwidget.ui.toeicPlan.model.PlanFrom
import org.koin.core.context.GlobalContext

/**
 * Renders the plan read-only from personalPlan; the only outward effects are the entry log, the
 * onFinishSet callback, and the launcher's result callback that calls shareFriend.
 */
@Composable
fun PersonalizedLearnPlanScreen(
    personalPlan: PersonalPlan,
    planFrom: PlanFrom,
    onFinishSet: (isShare: Boolean) -> Unit,
    shareFriend: () -> Unit,
    onFinishSettingPlan: () -> Unit,
    isSetLevelByMyself: Boolean
) {
    val context = LocalContext.current
    // Wrapping the Koin lookup in remember resolves the logger once per composition instead of on
    // every recomposition.
    val logger = remember { GlobalContext.get().get<AppUserLogger>() }
    // The result lambda ignores the ActivityResult, so shareFriend runs whenever an activity
    // started through this launcher returns, whether the user shared or backed out.
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            shareFriend()
        }
    // Keyed on Unit, so the event fires once when the screen enters composition and not on
    // recomposition. Leaving and re-entering composition logs it again. A dailyWord of 30 is sent
    // as the string "30".
    LaunchedEffect(key1 = Unit) {
        logger.logAndTriggerPurchaseEvent(
            event = TestEvent.TestResultEnter(
                vocabulary = personalPlan.dailyWord.toString(),
                from = planFrom.event
            )
        )
    }
    // calculateTopPadding returns a single value and padding(all) applies it to all four sides of
    // the column, not just the top.
    Scaffold(backgroundColor = colorFFFEF4DB) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding.calculateTopPadding())
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                BoldText(
                    modifier = Modifier.padding(vertical = 20.dp),
                    text = getString(R.string.personal_learning_plan),
                    color = colorFF896335,
                    fontSize = 21
                )
                // clip comes before background so the white fill follows the 22dp corners. The
                // padding is applied after the background, so it only insets the content from the
                // card's top edge.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(0.85f)
                        .clip(RoundedCornerShape(22.dp))
                        .background(Color.White)
                        .padding(top = 22.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    BoldText(
                        modifier = Modifier.padding(bottom = 16.dp),
                        text = getString(R.string.calculation_by_superhero),
                        color = colorFF896335,
                        fontSize = 21
                    )
                    // A null time selects the short variant with no months estimate and no
                    // certificate row. Any non-null time, including 0, selects the long variant.
                    if (personalPlan.time == null) {
                        // The segments are drawn in array order as one text, each with its own
                        // colour; only the count segment is highlighted. For dailyWord 30 the
                        // middle segment reads "30" followed directly by the pieces_per_unit
                        // string. Here word_newline and maintain_improve are joined into one
                        // segment.
                        MultipleColorText(
                            size = 20,
                            textWithColors = *arrayOf(
                                Pair(
                                    first = getString(R.string.memorize_daily_advice),
                                    second = colorFF896335
                                ),
                                Pair(
                                    first = "${personalPlan.dailyWord}${getString(R.string.pieces_per_unit)}",
                                    second = colorFF65A3FF
                                ),
                                Pair(
                                    first = getString(R.string.word_newline) + getString(R.string.maintain_improve),
                                    second = colorFF896335
                                ),
                            )
                        )

                        // The empty contentDescription gives the image no spoken label; the bottom
                        // padding keeps the button away from the card in this shorter variant.
                        Image(
                            painter = painterResource(id = R.drawable.toast_boxer),
                            contentDescription = "",
                            modifier = Modifier.padding(top = 24.dp, bottom = 42.dp)
                        )
                    } else {
                        // The long variant keeps the same first two segments, then adds the months
                        // estimate in a third colour. For time 6 the fourth segment is "6 " +
                        // months_later + " ", and the trailing space separates it from
                        // toeic_opportunity.
                        MultipleColorText(
                            size = 20,
                            textWithColors = *arrayOf(
                                Pair(
                                    first = getString(R.string.memorize_daily_advice),
                                    second = colorFF896335
                                ),
                                Pair(
                                    first = "${personalPlan.dailyWord}${getString(R.string.pieces_per_unit)}",
                                    second = colorFF65A3FF
                                ),
                                Pair(
                                    first = getString(R.string.word_newline),
                                    second = colorFF896335
                                ),
                                Pair(
                                    first = "${personalPlan.time} ${getString(R.string.months_later)} ",
                                    second = colorFFE3714D
                                ),
                                Pair(
                                    first = getString(R.string.toeic_opportunity),
                                    second = colorFF896335
                                )
                            )
                        )
                        // Lays out current certificate pill, arrow, target certificate pill,
                        // centred horizontally in the card.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 16.dp, bottom = 16.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The pill is filled with the certificate's textColor while the label
                            // itself is white. The label comes from the certificate's
                            // toeicCertTextId resource and is sized with getNonScaledSp instead of
                            // a plain sp value.
                            Box(
                                modifier = Modifier
                                    .clip(
                                        shape = RoundedCornerShape(45.dp)
                                    )
                                    .background(personalPlan.currentCert.textColor),
                                contentAlignment = Alignment.TopStart
                            ) {
                                Text(
                                    modifier = Modifier.padding(horizontal = 15.dp, vertical = 5.dp),
                                    text = getString(id = personalPlan.currentCert.toeicCertTextId.textId),
                                    style = TextStyle(
                                        color = Color.White,
                                        fontSize = 21.getNonScaledSp(),
                                        fontWeight = FontWeight(700),
                                        fontFamily = boldFontFamily,
                                        textAlign = TextAlign.Center
                                    )
                                )
                            }
                            Image(
                                modifier = Modifier.padding(horizontal = 20.dp),
                                painter = painterResource(id = R.drawable.ic_plan_arrow),
                                contentDescription = null,
                            )
                            // Mirrors the current-certificate pill, using targetCert for both
                            // colour and label.
                            Box(
                                modifier = Modifier
                                    .clip(
                                        shape = RoundedCornerShape(45.dp)
                                    )
                                    .background(personalPlan.targetCert.textColor),
                                contentAlignment = Alignment.TopStart
                            ) {
                                Text(
                                    modifier = Modifier.padding(horizontal = 15.dp, vertical = 5.dp),
                                    text = getString(id = personalPlan.targetCert.toeicCertTextId.textId),
                                    style = TextStyle(
                                        color = Color.White,
                                        fontSize = 21.getNonScaledSp(),
                                        fontWeight = FontWeight(700),
                                        fontFamily = boldFontFamily,
                                        textAlign = TextAlign.Center
                                    )
                                )
                            }
                        }
                        Image(
                            painter = painterResource(id = R.drawable.toast_boxer),
                            contentDescription = ""
                        )
                    }
                }
                // Both branches end here, and the button always passes true to onFinishSet
                // whatever the plan's content.
                ToastEnglishButton(
                    modifier = Modifier.padding(top = 30.dp, bottom = 16.dp),
                    text = getString(R.string.start_learning_words)
                ) {
                    onFinishSet(true)
                }
            }
        }
    }
}

/**
 * Chooses which bottom section to show from isShare. Context, launcher and isSetLevelByMyself are
 * forwarded only to the unshared branch, because only it builds and launches a share intent.
 */
@Composable
private fun FirstItem(
    isShare: Boolean,
    logger: AppUserLogger,
    context: Context,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    goMainActivity: () -> Unit,
    isSetLevelByMyself: Boolean
) {
    if (isShare) {
        ShareItem(
            logger = logger,
            goMainActivity = goMainActivity
        )
    } else {
        UnShareItem(
            logger = logger,
            context = context,
            launcher = launcher,
            goMainActivity = goMainActivity,
            isSetLevelByMyself = isSetLevelByMyself
        )
    }
}

/**
 * Shown after sharing. The button logs StartLearnClick before goMainActivity runs, so the event is
 * sent before control leaves this section.
 */
@Composable
private fun ShareItem(
    logger: AppUserLogger,
    goMainActivity: () -> Unit
) {
    BoldText(
        modifier = Modifier.padding(top = 24.dp),
        text = getString(R.string.earned_common_tested_pack),
        color = colorFF896335,
        fontSize = 16
    )
    ToastEnglishButton(
        modifier = Modifier.padding(top = 10.dp, bottom = 16.dp),
        text = getString(R.string.enter_app)
    ) {
        logger.logAndTriggerPurchaseEvent(TestEvent.StartLearnClick())
        goMainActivity()
    }
}

/**
 * Offers a share-for-reward button and a text link that skips sharing; each logs its own event
 * before acting.
 */
@Composable
private fun UnShareItem(
    logger: AppUserLogger,
    context: Context,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    goMainActivity: () -> Unit,
    isSetLevelByMyself: Boolean
) {
    BoldText(
        modifier = Modifier.padding(top = 24.dp),
        text = getString(R.string.toeic_word_pack),
        color = colorFF896335,
        fontSize = 16
    )
    ToastEnglishButton(
        modifier = Modifier.padding(top = 10.dp, bottom = 16.dp),
        text = getString(R.string.share_with_friends_get_reward),
        onClick = {
            logger.logAndTriggerPurchaseEvent(TestEvent.TestShareClick())
            val shareBody = StringBuilder().apply {
                append(
                    if (isSetLevelByMyself) {
                        context.getString(R.string.super_accurate_try_it)
                    } else context.getString(
                        R.string.super_amazing_custom_plan
                    )
                )
                append(context.getString(R.string.share_app_link))
            }.toString()
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            launcher.launch(Intent.createChooser(sharingIntent, "分享給好友"))
        }
    )
    // The whole text is made clickable. Skipping logs TestShareSkip and then calls goMainActivity,
    // taking the same exit as ShareItem's button but with a different event.
    NormalText(
        text = getString(R.string.skip_start_learn),
        color = colorFF896335,
        fontSize = 16,
        modifier = Modifier.clickable {
            logger.logAndTriggerPurchaseEvent(TestEvent.TestShareSkip())
            goMainActivity()
        }
    )
}
