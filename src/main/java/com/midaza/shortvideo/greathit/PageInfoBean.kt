package com.midaza.shortvideo.greathit

/** One page of the server's list. */
class PageInfoBean {
    var records: List<VideoBean>? = null
}
