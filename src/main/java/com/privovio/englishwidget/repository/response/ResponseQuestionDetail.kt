/*
 * Full detail of one question as parsed by Gson: an audio clip, a transcript, the options and an
 * integer answerId, while the question id stays a String.
 */
package com.privovio.englishwidget.repository.response

import com.google.gson.annotations.SerializedName

data class ResponseQuestionDetail(
    @SerializedName("id")
    val id:String,
    @SerializedName("audio")
    val audio:ResponseQuestionAudio,
    @SerializedName("answerId")
    val answerId:Int,
    @SerializedName("transcript")
    val transcript: ResponseQuestionTranscript,
    @SerializedName("options")
    val options:List<ResponseQuestionOption>
)
