/*
 * Shows a Lottie animation from either a raw resource or a URL, and both overloads use the same
 * playback logic. The composition loads into remembered state, a local isPlaying flag drives the
 * progress animation, and that progress is handed to LottieAnimation as a lambda. When progress
 * reaches 1f the finish callback runs and playback stops. If clicks are allowed, a click fires the
 * click callback and sets isPlaying back to true.
 */
package com.privovio.englishwidget.ui.share

import android.os.Build
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.RenderMode
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun LottieAnimateLoader(rawId: Int,
                      modifier: Modifier = Modifier,
                      isLoop: Boolean = true,
                      imageFolder: String? = null,
                      allowClickable: Boolean = true,
                      contentScale: ContentScale = ContentScale.Fit,
                      onFinishEvent: () -> Unit = {},
                      onClickEvent: () -> Unit = {}) {

    // composition.value stays null until the raw resource is parsed; images are looked up in
    // imageFolder when one is given.
    val composition = rememberLottieComposition(
        LottieCompositionSpec.RawRes(rawId),
        imageAssetsFolder = imageFolder)

    // Starts true so playback begins as soon as the composition is ready; remembered so it
    // survives recomposition.
    val isPlaying = remember { mutableStateOf(true) }

    val progress by animateLottieCompositionAsState(
        composition.value,
        isPlaying = isPlaying.value,
        iterations = if (isLoop) LottieConstants.IterateForever else 1,
    )

    val renderMode = remember {
        // Hardware rendering is chosen only from Android P (API 28) up, and older devices get
        // AUTOMATIC; the choice is computed once per call site.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) RenderMode.HARDWARE else RenderMode.AUTOMATIC
    }

    LottieAnimation(composition = composition.value,
        progress = { progress },
        modifier = if (allowClickable) modifier
            .clickable {
                onClickEvent()
                // Resets the flag that the progress effect below clears, so a finished animation
                // can play again.
                isPlaying.value = true
            } else modifier,
        contentScale = contentScale,
        maintainOriginalImageBounds = true,
        renderMode = renderMode)

    if(progress == 1f) {
        // This effect is in composition only while progress is 1f, so onFinishEvent runs once each
        // time progress reaches 1f, and again only after progress has left 1f and come back.
        LaunchedEffect(true) {
            onFinishEvent()
        }
    }

    LaunchedEffect(progress) {
        // Runs on every progress change; once a playing animation reaches 1f the flag is cleared,
        // which stops playback until a click sets it again.
        if(isPlaying.value && progress == 1f) isPlaying.value = false
    }
}

@Composable
fun LottieAnimateLoader(url: String,
                      modifier: Modifier = Modifier,
                      isLoop: Boolean = true,
                      imageFolder: String? = null,
                      allowClickable: Boolean = true,
                      contentScale: ContentScale = ContentScale.Fit,
                      onFinishEvent: () -> Unit = {},
                      onClickEvent: () -> Unit = {}) {

    // Same flow as the raw-resource overload, but the composition is fetched from url, so
    // composition.value stays null until the download and parse finish.
    val composition = rememberLottieComposition(
        LottieCompositionSpec.Url(url),
        imageAssetsFolder = imageFolder)

    val isPlaying = remember { mutableStateOf(true) }

    val progress by animateLottieCompositionAsState(
        composition.value,
        isPlaying = isPlaying.value,
        iterations = if (isLoop) LottieConstants.IterateForever else 1,
    )

    val renderMode = remember {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) RenderMode.HARDWARE else RenderMode.AUTOMATIC
    }

    LottieAnimation(composition = composition.value,
        progress = { progress },
        modifier = if (allowClickable) modifier
            .clickable {
                onClickEvent()
                isPlaying.value = true
            } else modifier,
        contentScale = contentScale,
        maintainOriginalImageBounds = true,
        renderMode = renderMode)

    if(progress == 1f) {
        LaunchedEffect(true) {
            onFinishEvent()
        }
    }

    LaunchedEffect(progress) {
        if(isPlaying.value && progress == 1f) isPlaying.value = false
    }
}
