/*
 * Tests StepProgressWidget under Robolectric on one widget that ShadowAppWidgetManager creates.
 * The tests cover what is drawn for a step count (steps, steps left, percent and band icon), and
 * the click intents routed through ProxyActivity. They also cover redrawing on the click
 * broadcast, the layout for a signed-in user, and the enable and disable events. WidgetHost makes
 * updates sent by provider component reach the created widget. Settings, the widget's static
 * lastStep and the test account and membership states are shared statics, so they are reset around
 * every test.
 */
package com.tormevik.toolwidgets

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.widget.RemoteViews
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.midaza.shortvideo.greathit.ProxyActivity
import com.midaza.shortvideo.greathit.activity.MainActivity
import com.tormevik.toolwidgets.widgets.StepProgressWidget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import org.robolectric.shadows.ShadowLog
import unnamed.AccountInfo
import unnamed.EventLogger
import unnamed.MembershipChecker
import unnamed.SettingsStore

/** The widget host's part that Robolectric's leaves out: an update for the provider reaches each of its widgets. */
@Implements(AppWidgetManager::class)
class WidgetHost : ShadowAppWidgetManager() {
    /**
     * Updates by component are passed to the id-based updateAppWidget for every id bound to that
     * provider, so they go through the shadow's per-widget handling.
     */
    @Implementation
    protected fun updateAppWidget(provider: ComponentName, views: RemoteViews) = updateAppWidget(getAppWidgetIds(provider), views)
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WidgetHost::class])
class StepProgressWidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val host = shadowOf(AppWidgetManager.getInstance(app))
    private val widget = StepProgressWidget()
    private var id = 0

    @Before
    fun addWidget() {
        SPUtils.getInstance().clear(true)
        // lastStep is static and would carry over from an earlier test, so it is reset before each
        // one.
        StepProgressWidget.lastStep = -1
        // Creates one widget for the provider with the step layout, and keeps its id for view().
        id = host.createWidgets(StepProgressWidget::class.java, R.layout.layout_widget_step_progress, 1)[0]
    }

    @After
    fun signOut() {
        AccountInfo.setForTest("")
        MembershipChecker.setForTest(false, false)
    }

    /**
     * The views are fetched anew on each call, so every check sees the latest update.
     */
    private fun view() = host.getViewFor(id)

    private fun text(id: Int) = view().findViewById<TextView>(id).text.toString()

    private fun icon(id: Int) = shadowOf(view().findViewById<ImageView>(id).drawable).createdFromResId

    /** Clicks the view, and answers with the activity that its pending intent starts. */
    private fun click(id: Int): Intent {
        view().findViewById<View>(id).performClick()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun drawsStepsTitlePercentAndTheIconOfEachBand() {
        // Before any update, the layout shows 0 steps, 8000 as the title and 0%.
        assertEquals(listOf("0", "8000", "0%"), listOf(text(R.id.tv_step), text(R.id.tv_title), text(R.id.tv_step_progress)))
        assertEquals(R.drawable.icon_widget_progress_step, icon(R.id.iv_step))
        // Maps each step count to the icon band it should show. The percent is step*100/8000 in
        // integer math: 1680 gives 21% and band 40, 7999 gives 99% and band 99, and 80 (1%) and
        // 1600 (20%) both get band 20.
        val bands = mapOf(80 to 20, 1600 to 20, 1680 to 40, 4000 to 60, 6400 to 80, 7999 to 99, 8000 to 100, 9000 to 100)
        for ((step, band) in bands) {
            widget.updateWidget(app, step)
            assertEquals("$step", text(R.id.tv_step))
            // The title is the steps left to 8000, for example 8000 - 1680 = 6320, and it is empty
            // once the goal is reached.
            assertEquals(if (step >= 8000) "" else "${8000 - step}", text(R.id.tv_title))
            // Nothing caps the percent: 9000 gives 900000 / 8000 = 112%.
            assertEquals("${step * 100 / 8000}%", text(R.id.tv_step_progress))
            // Icons are found by name, icon_widget_progress_ plus the band.
            assertEquals(app.resources.getIdentifier("icon_widget_progress_$band", "drawable", app.packageName), icon(R.id.iv_step_progress))
            assertEquals(View.VISIBLE, view().findViewById<View>(R.id.rl_anim_money).visibility)
        }
    }

    @Test
    fun clicksLeadThroughTheProxyAndTheClickBroadcastRedraws() {
        // The main intent targets MainActivity with NEW_TASK and CLEAR_TASK, as a start from
        // outside an activity needs a new task.
        val main = widget.createMainIntent(app)
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, main.flags)
        for (clickable in listOf(R.id.ll_step, R.id.ll_activity)) {
            // Each clickable area goes through ProxyActivity, which finishes without starting
            // anything.
            val proxy = click(clickable)
            assertEquals(ProxyActivity::class.java.name, proxy.component!!.className)
            // The handed intent and the other extra share one hidden key: the intent is overwritten.
            val proxyActivity = Robolectric.buildActivity(ProxyActivity::class.java, proxy).setup().get()
            assertTrue(proxyActivity.isFinishing)
            assertNull(shadowOf(proxyActivity).nextStartedActivity)
        }

        widget.updateWidget(app, 4000)
        // The coin view is hidden by hand, so only the redraw can make it visible again.
        view().findViewById<View>(R.id.rl_anim_money).visibility = View.GONE
        // As a host that lays the widget out anew (a restarted launcher), so the views sent must hold it all
        host.setAlwaysRecreateViewsDuringUpdate(true)
        // The click broadcast redraws from the stored lastStep of 4000, not from a new count: the
        // title is 8000 - 4000 = 4000, the percent 50% and the icon band 60.
        widget.onReceive(app, Intent(StepProgressWidget.ACTION_CLICK_STEP))
        assertEquals(View.VISIBLE, view().findViewById<View>(R.id.rl_anim_money).visibility)
        assertEquals(listOf("4000", "4000", "50%"), listOf(text(R.id.tv_step), text(R.id.tv_title), text(R.id.tv_step_progress)))
        assertEquals(R.drawable.icon_widget_progress_60, icon(R.id.iv_step_progress))
        assertEquals(4000, StepProgressWidget.lastStep)
    }

    @Test
    fun signedInNonMembersGetTheCashLayout() {
        // A signed-in user who is not a member gets an empty button text, and a tap on the root
        // view goes through ProxyActivity.
        AccountInfo.setForTest("user-1")
        widget.updateWidget(app, 100)
        assertEquals("", text(R.id.tv_btn_text))
        assertEquals(ProxyActivity::class.java.name, click(R.id.rl_root).component!!.className)
        // After the membership test state changes, an update still draws the step count.
        MembershipChecker.setForTest(false, true)
        widget.updateWidget(app, 100)
        assertEquals("100", text(R.id.tv_step))
    }

    @Test
    fun enableStoresItsFlagAndBothLogTheirEvents() {
        // Settings and the log are cleared inside the test too, so only this test's events are
        // counted.
        SPUtils.getInstance().clear(true)
        ShadowLog.clear()
        // onEnabled stores a true flag; enable and disable each log one track event under
        // EventLogger's tag, so the count goes from 1 to 2.
        widget.onEnabled(app)
        assertTrue(SettingsStore.getBoolean("", false))
        assertEquals(1, ShadowLog.getLogsForTag(EventLogger.TAG).count { it.msg.startsWith("track ") })
        widget.onDisabled(app)
        assertEquals(2, ShadowLog.getLogsForTag(EventLogger.TAG).count { it.msg.startsWith("track ") })
    }
}
