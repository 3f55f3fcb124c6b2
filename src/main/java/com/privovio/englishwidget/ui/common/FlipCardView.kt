/*
 * Shows a clickable card that spins about its vertical axis between two composable slots. The
 * given CardFace sets the angles of a keyframed rotation, and the current angle picks which slot
 * is drawn, so the content swaps at the halfway point. A click only reports the current face; the
 * card turns only when the caller passes a different cardFace.
 */
package com.privovio.englishwidget.ui.common

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

@Composable
fun FlipCard(
    duration: Int = 400,
    cardFace: CardFace,
    onClick: (currentFace: CardFace) -> Unit,
    modifier: Modifier = Modifier,
    back: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            Text(
                text = "Back",
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.padding(16.dp)
            )
        }
    },
    front: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            Text(
                text = "Front",
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.padding(16.dp)
            )
        }
    }
) {

    // This animates only when cardFace changes; on first composition rotation starts at angleTo
    // without animating, so Front gives 180 and shows front.
    val rotation by animateFloatAsState(
        targetValue = cardFace.angleTo,
        animationSpec = keyframes {
            durationMillis = duration
            // Pinning angleFrom at time 0 makes each flip start from that angle, so switching to
            // Back runs from 180 down to 0 over duration milliseconds.
            cardFace.angleFrom at 0
            cardFace.angleTo at duration
        }
    )

    Card(
        onClick = {
            onClick(cardFace)
        },
        modifier = modifier.graphicsLayer {
            rotationY = rotation
            // A camera distance larger than the default of 8 softens the perspective, so the
            // card's near edge looms less during the turn.
            cameraDistance = 30f
        },
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Up to a quarter turn `back` is shown, past it `front`
            if (rotation <= 90f) {
                back.invoke()
            } else {
                front.invoke()
            }
        }
    }
}
