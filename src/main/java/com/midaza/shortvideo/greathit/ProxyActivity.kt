package com.midaza.shortvideo.greathit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import unnamed.StringDecoder

/** Starts the intent handed in its extra, then closes. */
class ProxyActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getParcelableExtra<Intent>(StringDecoder.decode(""))?.let { startActivity(it) }
        finish()
    }
}
