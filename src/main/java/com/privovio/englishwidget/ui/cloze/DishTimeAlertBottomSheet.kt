/*
 * Shows a modal bottom sheet saying a dish is not ready yet. It states the remaining wait, worked
 * out from remindUnlockTime, then lists ways to unlock the dish and ends with a dismiss label. The
 * view model's showBottomSheet flow drives visibility, and two effects keep that flag and the
 * sheet state in step, so a hide from either side reaches the other. The unlock list comes from
 * the unlockDishes flow. UnlockDishMethodItem renders each entry, drawing only UpgradeRecoverLife
 * entries, as a tappable upgrade card.
 */
package com.privovio.englishwidget.ui.cloze

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.serviceLocale
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.purchase.PurchaseDetailEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.RecoverLife
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.UpgradeRecoverLife
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.NormalText
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFF969696
import com.privovio.englishwidget.ui.theme.colorFFE3714D
import com.privovio.englishwidget.ui.theme.colorFFF5F5F5
import com.privovio.englishwidget.ui.theme.colorFFFFEDBD
import org.koin.androidx.compose.get
import java.util.concurrent.TimeUnit

/**
 * remindUnlockTime is in milliseconds, and onDismiss is only invoked when the bottom label is
 * tapped.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DishTimeAlertBottomSheet(viewModel: DishTimeAlertBottomSheetViewModel = get(),
                             appUserLogger: AppUserLogger =get(),
                             buttonText :String=getString(R.string.next_time),
                             remindUnlockTime : Long=0,
                             onDismiss: () -> Unit) {

    val showBottomSheet by viewModel.showBottomSheet.collectAsState()
    val unlockList by viewModel.unlockDishes.collectAsState()

    // Starts Hidden, so nothing is visible until the view model's flag turns true.
    val bottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

    // Whenever the sheet settles in Hidden, the view model flag is set to false so both sides
    // agree the sheet is closed.
    LaunchedEffect(bottomSheetState.currentValue) {
        if (bottomSheetState.currentValue == ModalBottomSheetValue.Hidden) {
            viewModel.setShowBottomDialog(false)
        }
    }
    // Restarts each time the flag changes. True animates the sheet open. False records a Skip
    // purchase event and then calls hide, so the event is logged before the sheet starts closing.
    LaunchedEffect(showBottomSheet) {
        when (showBottomSheet) {
            true -> {
                bottomSheetState.show()
            }
            false -> {
                appUserLogger.logAndTriggerPurchaseEvent(PurchaseDetailEvent.SubscribePopupDish.Skip)
                bottomSheetState.hide()
            }
        }
    }
    // The sheet surface uses 36 dp top corners, while the content column below clips itself to 24
    // dp.
    val shape = RoundedCornerShape(topStart = 36.dp, topEnd = 36.dp)

    ModalBottomSheetLayout(
        sheetContent = {
            val ms =remindUnlockTime
            val time = TimeUnit.MILLISECONDS.toMinutes(ms).toInt()

            // Round a partial hour up; just under an hour counts as one hour
            var hour = time/60
            val min = time % 60
            if(min>0&&hour>0){hour +=1}
            else if(hour==0&&min>=59){hour = 1}

            Column(modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .background(Color.White)){
                // Worked rounding: 90 minutes gives hour 1 and min 30, so hour becomes 2, while
                // 120 minutes stays at 2. 59 minutes becomes 1 hour, and 58 minutes leaves hour at
                // 0, which sends it to the minute branch below. Minutes come from TimeUnit
                // truncation, so 119,999 ms counts as 1 minute.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(R.drawable.img_dish_not_ready),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(horizontal = 48.dp)
                            .padding(top = 24.dp),
                        contentScale = ContentScale.Fit
                    )

                    BoldText(
                        Modifier
                            .padding(horizontal = 24.dp)
                            .padding(top = 20.dp),
                        getString(R.string.start_dish_test_when_ready),
                        colorFF555555, 22
                    )

                    // Builds one sentence whose word order depends on the language. Outside "ja",
                    // the need-more text comes before the highlighted time. For "ja" it is placed
                    // after the time, just ahead of the prepared text.
                    val annotatedText = buildAnnotatedString {
                        val currentLocale = java.util.Locale.getDefault()
                        if (currentLocale.serviceLocale != "ja") {
                           append("${getString(R.string.dish_need_more)} ")
                        }

                        withStyle(
                            SpanStyle(
                                color = colorFFE3714D,
                            )
                        ){
                            // Hours are shown whenever hour is positive; otherwise minutes are
                            // shown as time + 1. So 0 to 59,999 ms reads as 1 minute and 58
                            // minutes reads as 59. A negative remindUnlockTime gives a negative
                            // time and an hour no greater than zero, so it reaches the empty
                            // append.
                            if(hour>0){ append(String.format(getString(R.string.dish_num_hour),hour)) }
                            else if(time>=0){
                                append(String.format(getString(R.string.dish_num_min),time+1)) }
                            else{
                                append("")
                            }
                        }

                        val currentLocale2 = java.util.Locale.getDefault()
                        if (currentLocale2.serviceLocale == "ja") {
                            append(" "+getString(R.string.dish_need_more) + getString(R.string.dish_is_prepared))
                        }else{
                            append(" "+ getString(R.string.dish_is_prepared))
                        }
                    }

                    BoldText(
                        annotatedText,
                        colorFF555555, 20,
                        modifier = Modifier
                            .padding(horizontal = 24.dp)
                            .padding(top = 10.dp)
                    )

                    // Each divider has weight 1f, so the two split the width left over after the
                    // label equally and keep the label centred.
                    Row(modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .padding(top = 20.dp)
                        , verticalAlignment = Alignment.CenterVertically) {
                        Divider(modifier = Modifier.weight(1f))
                        NormalText(
                            getString(R.string.upgrade_dish),
                            colorFF969696,
                            16,
                            modifier = Modifier.padding(horizontal = 12.dp)
                        )
                        Divider(modifier = Modifier.weight(1f))
                    }

                    // The index from itemsIndexed is unused; each RecoverLife in unlockList gets
                    // 14 dp of bottom spacing.
                    LazyColumn(
                        modifier = Modifier.padding(start = 24.dp, end = 24.dp, top = 10.dp)) {
                        itemsIndexed(unlockList){ index: Int, item: RecoverLife ->
                            UnlockDishMethodItem(
                                modifier = Modifier.padding(bottom = 14.dp),
                                recoverLife = item
                            )
                        }
                    }

                    // Tapping this label only calls onDismiss and changes neither bottomSheetState
                    // nor the view model flag here, so closing the sheet rests with the caller.
                    BoldText(
                        Modifier
                            .padding(bottom = 20.dp)
                            .clickable {
                                onDismiss()
                            },
                        buttonText,
                        colorFF969696,
                        20
                    )
                }
            }
        },
        sheetState = bottomSheetState,
        sheetGesturesEnabled = false,
        sheetShape = shape,
    ) {

    }
}

/**
 * Chooses a card by RecoverLife subtype. Only UpgradeRecoverLife has a branch, so any other
 * subtype emits nothing.
 */
@Composable
fun UnlockDishMethodItem(modifier: Modifier, recoverLife: RecoverLife) {
    when (recoverLife) {
        is UpgradeRecoverLife -> {
            UpgradeVipItem(modifier, recoverLife)
        }
    }
}
/**
 * Draws a rounded card whose tap calls life.recover(). The clip comes before background and
 * clickable, so both the fill and the ripple follow the 30 dp shape. The padding comes after
 * clickable, so the padded area also responds to taps. UpgradeRecoverLife gets colorFFFFEDBD and
 * any other RecoverLife gets colorFFF5F5F5.
 */
@Composable
private fun UpgradeVipItem(modifier: Modifier, life: RecoverLife) {
    Column(modifier = modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(30.dp))
        .background(if (life is UpgradeRecoverLife) colorFFFFEDBD else colorFFF5F5F5)
        .clickable { life.recover() }
        .padding(horizontal = 25.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {

        // Appends the description, then the no-waiting text highlighted in colorFFE3714D, so both
        // render as one centred BoldText.
        val annotatedText = buildAnnotatedString {
            append(getString(R.string.upgrade_vip_description))

            withStyle(
                SpanStyle(
                    color = colorFFE3714D,
                )
            ) {
                append(getString(R.string.no_need_waiting))
            }
        }

        BoldText(
            annotatedText,
            color = colorFF896335,
            fontSize = 17,
            modifier = Modifier
                .fillMaxWidth(),textAlign = TextAlign.Center
        )
    }
}
