/*
 * Shows a full-window screen that reports one event through EventReporter when its view is set up
 * and closes itself after three seconds. start stores the given callback in a static field and
 * launches the activity. Back presses are ignored, so the timed close is the only exit shown here.
 */
package com.elravo.pddact

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager

import com.blizzard.tool.base.activity.AbstractActivity
import com.elravo.pddact.databinding.ActivityActOverBinding

import kotlin.jvm.JvmStatic

import unnamed.EventReporter
import unnamed.StringDecoder
import unnamed.ThreadUtils

class ActOverActivity : AbstractActivity<ActivityActOverBinding>() {

    override fun inflateBinding(inflater: LayoutInflater): ActivityActOverBinding {
        return ActivityActOverBinding.inflate(inflater)
    }

    override fun initData() {}

    override fun initView() {
        StringDecoder.decode("")
        StringDecoder.decode("")
        EventReporter.report(StringDecoder.decode(""))
        // Padding is cleared so the window content can fill the width and height set below.
        this.window.decorView.setPadding(0, 0, 0, 0)
        val attrs: WindowManager.LayoutParams = window.attributes
        // Bottom gravity places the window at the lower edge, and the MATCH_PARENT size stretches
        // it across the full window.
        attrs.gravity = Gravity.BOTTOM
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT
        attrs.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = attrs
        // The activity closes after 3000 ms and does not wait for any input.
        ThreadUtils.postDelayed({ closeActivity(this@ActOverActivity) }, 3000)
    }

    // Back navigation is intentionally ignored on this screen
    override fun onBackPressed() {
    }

    companion object {
        /**
         * Each start call overwrites the stored callback.
         */
        private var callback: ((Int) -> Unit)? = null
        @JvmStatic
        fun start(context: Context, value: ((Int) -> Unit)?) {
            setCallback(value)
            context.startActivity(Intent(context, ActOverActivity::class.java))
        }

        private fun setCallback(value: ((Int) -> Unit)?) {
            callback = value
        }

        private fun closeActivity(activity: ActOverActivity) {
            activity.finish()
        }
    }
}
