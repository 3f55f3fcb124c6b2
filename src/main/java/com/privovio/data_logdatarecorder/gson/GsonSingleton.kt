/*
 * Holds one shared lenient Gson instance, created once with its companion object.
 */
package com.privovio.data_logdatarecorder.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal class GsonSingleton {

    companion object {
        val INSTANCE: Gson = GsonBuilder().setLenient().create()
    }
}
