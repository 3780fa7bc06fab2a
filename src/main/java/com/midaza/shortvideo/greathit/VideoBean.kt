package com.midaza.shortvideo.greathit

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/** A song as the server lists it, with the app's own state of it. */
class VideoBean : Serializable {
    var id: Long = 0
    var title: String = ""
    /** The lyrics. */
    var songValue: String = ""
    var sourceUrl: String = ""
    /** The two options of a guessing question, split by a comma or semicolon. */
    var options: String = ""
    var answer: String = ""

    /** 0 unanswered, else the option chosen (1 or 2). */
    @JSONField(serialize = false, deserialize = false)
    var isAnswer: Int = 0

    @JSONField(serialize = false, deserialize = false)
    var isPlay: Boolean = false
}
