/*
 * Shows the reward layout as a plain screen, and the companion start() opens it from any caller.
 */
package com.elravo.pddact

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/** Where the promotion flow ends. */
class RewardActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reward)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in should be an Activity.
            context.startActivity(Intent(context, RewardActivity::class.java))
        }
    }
}
