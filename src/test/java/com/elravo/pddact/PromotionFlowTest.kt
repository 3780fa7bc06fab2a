/*
 * Drives the promotion screens under Robolectric from a plain host activity. It checks
 * ActActivity's countdown, banners and ad container, and its back press, which swaps the banner
 * and then finishes into RewardActivity. It also checks the second act type's images, and
 * ActOverActivity's report, bottom-anchored full-size window and delayed close. Each test starts a
 * screen through its static start call, takes the intent the host recorded and builds the activity
 * from it, then moves time by idling the main looper. ActConfig.actType is a shared static, so it
 * is reset after every test.
 */
package com.elravo.pddact

import android.app.Activity
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import unnamed.ActConfig
import unnamed.EventLogger

@RunWith(RobolectricTestRunner::class)
class PromotionFlowTest {
    /** The screen the host starts the promotion from. */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun reset() {
        ActConfig.actType = ""
    }

    /** Starts the screen as its start call does, and opens what that call asked for. */
    private fun <T : Activity> open(type: Class<T>, start: () -> Unit): T {
        start()
        // This pops the host's latest recorded start; if the start call did not start from the
        // host, it is null and the next line throws.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // Building from the captured intent carries over every extra that the start call put on
        // it.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Gives the drawable resource id the ImageView was set from, so images are compared by id.
     */
    private fun image(view: ImageView) = shadowOf(view.drawable).createdFromResId

    /**
     * Moves the paused main looper's clock forward by n seconds and runs every posted task that
     * falls due, so each countdown tick fires at a known moment.
     */
    private fun seconds(n: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n))

    @Test
    fun countsDownShowsBannersAndAnAdThenEndsOnTheReward() {
        val act = open(ActActivity::class.java) { ActActivity.start2(host, null) }
        val binding = act.binding
        assertEquals(R.drawable.pdd_act_bg1, image(binding.ivBg))
        assertEquals(R.drawable.pdd_act1_banner, image(binding.ivBanner))
        assertEquals(View.VISIBLE, binding.flContainer.visibility)
        assertEquals(1, binding.flContainer.childCount)

        // The text starts at 3 and drops one per second. After three seconds it reads 0 while the
        // countdown row is still shown and the banner hidden; one more second swaps the two.
        val ticks = mutableListOf(binding.tvCountdown.text.toString())
        repeat(3) { seconds(1); ticks += binding.tvCountdown.text.toString() }
        assertEquals(listOf("3", "2", "1", "0"), ticks)
        assertEquals(View.VISIBLE, binding.llCountdown.visibility)
        assertEquals(View.GONE, binding.ivBanner.visibility)
        seconds(1)
        assertEquals(View.GONE, binding.llCountdown.visibility)
        assertEquals(View.VISIBLE, binding.ivBanner.visibility)

        // Back does not close at once: after 3 seconds the banner has changed, and only after 6
        // seconds in total does the screen finish and start RewardActivity.
        act.onBackPressed()
        assertFalse(act.isFinishing)
        seconds(3)
        assertEquals(R.drawable.pdd_act_chengnuoshu, image(binding.ivBanner))
        assertFalse(act.isFinishing)
        seconds(3)
        assertTrue(act.isFinishing)
        assertEquals(RewardActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
    }

    @Test
    fun theOtherActTypeHasItsOwnBackgroundAndBanner() {
        ActConfig.actType = "2"
        val act = open(ActActivity::class.java) { ActActivity.start2(host, null) }
        assertEquals(R.drawable.pdd_act_bg2, image(act.binding.ivBg))
        assertEquals(R.drawable.pdd_act2_banner, image(act.binding.ivBanner))
    }

    @Test
    fun overScreenReportsFillsFromTheBottomAndClosesAfterThreeSeconds() {
        val over = open(ActOverActivity::class.java) { ActOverActivity.start(host, null) }
        // The report is written to the log under EventLogger's tag, where ShadowLog captures it.
        assertTrue(ShadowLog.getLogsForTag(EventLogger.TAG).any { it.msg.startsWith("report ") })
        val attrs = over.window.attributes
        assertEquals(Gravity.BOTTOM, attrs.gravity)
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, attrs.width)
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, attrs.height)
        // Back is held off here too: the screen is still open after 2 seconds and finishing by 3.
        over.onBackPressed()
        seconds(2)
        assertFalse(over.isFinishing)
        seconds(1)
        assertTrue(over.isFinishing)
    }
}
