/*
 * Provides the three leading items of a lazy list as composable lambdas stored in an object, and
 * exposes each one through a LazyItemScope extension function. Each extension calls its lambda
 * with its own receiver scope. The heading and subtitle share bold weight, the bold font family,
 * centred alignment and the same colour, and differ only in size and padding. The clock image
 * spans the full width between them.
 */
package com.privovio.englishwidget.ui.notification

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF896335

/**
 * Because these lambdas are held as vals in an object, each is created once when the object
 * initialises rather than on every call.
 */
object NotificationActivityComposables {

    /**
     * Heading text. Its size goes through getNonScaledSp rather than plain sp units, and its
     * colour and bold family match the subtitle.
     */
    internal val heading: @Composable() (LazyItemScope.() -> Unit) = {
        Text(
            text = getString(R.string.set_notification_time),
            modifier = Modifier.padding(bottom = 6.dp),
            style = TextStyle(
                fontSize = getNonScaledSp(29),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                fontFamily = boldFontFamily,
                color = colorFF896335
            )
        )
    }

    /**
     * The null contentDescription marks the image as decorative, so accessibility services skip
     * it; the 20.dp top and bottom padding sets it apart from the texts.
     */
    internal val clockImage: @Composable() (LazyItemScope.() -> Unit) = {
        Image(
            painter = painterResource(id = R.drawable.clock_notify_icon),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 20.dp,
                    bottom = 20.dp
                )
        )
    }

    /**
     * The 30.dp start and end padding narrows the wrapping width of this text. Its size, 25, is
     * below the heading's 29, and both pass through getNonScaledSp.
     */
    internal val subtitle: @Composable() (LazyItemScope.() -> Unit) = {
        Text(
            text = getString(R.string.preferred_study_time),
            modifier = Modifier.padding(
                start = 30.dp,
                end = 30.dp,
                bottom = 6.dp
            ),
            style = TextStyle(
                fontSize = getNonScaledSp(25),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                fontFamily = boldFontFamily,
                color = colorFF896335
            )
        )
    }
}

/** The items of NotificationScreen's list, in order: heading, clock image, subtitle. */
@Composable
internal fun LazyItemScope.NotificationTopItem() = NotificationActivityComposables.heading(this)

/**
 * Each stored lambda takes LazyItemScope as its receiver, so these wrappers pass this explicitly
 * to invoke it.
 */
@Composable
internal fun LazyItemScope.NotificationMidItem() = NotificationActivityComposables.clockImage(this)

@Composable
internal fun LazyItemScope.NotificationSubtitleItem() = NotificationActivityComposables.subtitle(this)
