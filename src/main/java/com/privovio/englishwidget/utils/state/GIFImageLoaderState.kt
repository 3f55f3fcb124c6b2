/*
 * Builds Coil inputs for animated GIFs, choosing the platform ImageDecoder on API 28 (P) and up
 * and Coil's GifDecoder below that. rememberGIFAsyncImagePainter returns either an ImageRequest or
 * the plain URL, so its inferred type is Any.
 */
package com.privovio.englishwidget.utils.state

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest

@Composable
fun rememberGIFAsyncImagePainter(imageUrl: String) =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val context = LocalContext.current

        ImageRequest.Builder(context)
            .data(imageUrl).decoderFactory(ImageDecoderDecoder.Factory())
            .build()
    } else {
        // Below P no decoder is attached here, so decoding depends on the loader that renders it,
        // such as the one from getGifImageLoader.
        imageUrl
    }

/**
 * 給 gif 用的設定
 */
@Composable
fun getGifImageLoader(): ImageLoader {
    val context = LocalContext.current

    // gif loader
    val imageLoaderBuilder = ImageLoader.Builder(context)
    val componentBuilder = ComponentRegistry.Builder()

    // This value is a ComponentRegistry holding one decoder factory, not an ImageLoader.
    val imageLoader = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
            componentBuilder.add(ImageDecoderDecoder.Factory()).build()
        }

        else -> {
            componentBuilder.add(GifDecoder.Factory()).build()
        }
    }

    return imageLoaderBuilder.components(imageLoader).build()
}
