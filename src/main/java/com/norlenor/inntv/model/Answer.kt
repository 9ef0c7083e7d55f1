package com.norlenor.inntv.model

import com.google.gson.annotations.SerializedName

/*{
    "message": "string",
    "content": {}
}*/
class Answer<Result: Any>(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("content")
    var content: Result? = null
)
