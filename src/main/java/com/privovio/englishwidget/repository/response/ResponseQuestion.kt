/*
 * Models one question as parsed by Gson: its id, an audio clip and a list of answer options.
 */
package com.privovio.englishwidget.repository.response

import com.google.gson.annotations.SerializedName

data class ResponseQuestion(
    @SerializedName("id")
    val id:String,
    @SerializedName("audio")
    val audio:ResponseAudio,
    @SerializedName("options")
    val options:List<ResponseOption>
)
