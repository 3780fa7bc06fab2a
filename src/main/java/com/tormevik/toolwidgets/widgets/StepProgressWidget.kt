/*
 * Draws a home-screen step widget whose layout depends on account state. A non-member, non-trial
 * user whose id differs from a decoded constant gets a cash layout with one tap target. Everyone
 * else gets a step-progress layout measured against a fixed goal of 8000. Step counts arrive in an
 * ACTION_STEP_CHANGED broadcast and pass through updateWidget into buildViews, which fills a fresh
 * RemoteViews and pushes it to every placed instance. The shared lastStep records the last step
 * written to a layout, with -1 meaning none, and taps go through a proxy activity that carries the
 * real target intent as an extra.
 */
package com.tormevik.toolwidgets.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.air.stepaward.base.utils.Rom
import com.blankj.utilcode.util.RomUtils
import com.tormevik.toolwidgets.R
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import unnamed.AccountInfo
import unnamed.AppRouter
import unnamed.EventLogger
import unnamed.EventTracker
import unnamed.MembershipChecker
import unnamed.SettingsStore
import unnamed.StringDecoder

class StepProgressWidget : AppWidgetProvider() {

    /**
     * These constants and lastStep are static, so they outlive any single provider object, which
     * Android creates anew for each broadcast.
     */
    companion object {
        @JvmField
        val ACTION_WIDGET_UPDATE = StringDecoder.decode("")

        // 步数变化 Action
        @JvmField
        val ACTION_STEP_CHANGED = StringDecoder.decode("")

        @JvmField
        val ACTION_CLICK_STEP = StringDecoder.decode("")

        /**
         * Last step written into a step layout, or -1 before any. It lives only as long as the
         * process, so after a restart it is -1 again. updateTitle and updateProgressIcon compare
         * against it, and buildViews resets and sets it.
         */
        @JvmField
        var lastStep = -1

        /**
         * Uses the same test as buildViews: a user id different from the decoded constant, with
         * neither membership nor trial, picks the first label. onEnabled and onDisabled pass the
         * result as an event parameter.
         */
        fun getDisplayText(): String {
            return if (AccountInfo.userId() != StringDecoder.decode("") && !MembershipChecker.isMember() &&
                !MembershipChecker.isTrial()
            ) {
                StringDecoder.decode("")
            } else {
                StringDecoder.decode("")
            }
        }
    }

    /**
     * 更新标题
     */
    fun updateTitle(step: Int, views: RemoteViews) {
        // Skips the title when step equals lastStep. buildViews updates lastStep only after this
        // call, so there the comparison is against the previous or reset value.
        if (step == lastStep) return
        // At or past the 8000 goal a fixed text is shown. Otherwise the remaining count is
        // appended to a decoded prefix, e.g. step 4250 appends 3750.
        if (step >= 8000) {
            views.setTextViewText(R.id.tv_title, StringDecoder.decode(""))
        } else {
            views.setTextViewText(
                R.id.tv_title,
                StringDecoder.decode("") + "${8000 - step}"
            )
        }
    }

    fun createMainIntent(context: Context): Intent {
        return Intent(
            context,
            AppRouter.getInstance().routes().mainActivity().javaClass
        ).apply {
            putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
            // CLEAR_TASK only takes effect together with NEW_TASK; the pair clears the task the
            // main activity would join before starting it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
    }

    /**
     * Runs when the last instance is removed and only reports an event carrying the current
     * display text.
     */
    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        StringDecoder.decode("")
        if (Rom.isHarmony()) {
            EventTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                getDisplayText(),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        } else {
            EventTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                getDisplayText(),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        }
    }

    /**
     * Runs when the first instance is added: a true flag is stored in SettingsStore before the
     * event is reported.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        StringDecoder.decode("")
        SettingsStore.putBoolean(
            StringDecoder.decode(""),
            true
        )
        if (Rom.isHarmony()) {
            EventTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                getDisplayText(),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        } else {
            // On OPPO, OPPO-like and OnePlus ROMs an extra event 12150 is logged before the common
            // tracking call.
            if (RomUtils.isOppo() || Rom.isOppoLike() || RomUtils.isOneplus()) {
                EventLogger.logEvent(
                    12150,
                    StringDecoder.decode("")
                )
            }
            EventTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                getDisplayText(),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // super.onReceive dispatches the standard widget broadcasts to onUpdate, onEnabled and
        // onDisabled; the custom actions below are handled after it.
        super.onReceive(context, intent)
        when (intent?.action) {
            ACTION_CLICK_STEP -> {
                StringDecoder.decode("")
                // Redraws with the stored step, and buildViews resets lastStep so the same value
                // is written again. If no step was ever received, lastStep is -1 and the step
                // fields keep what the layout defines.
                updateWidget(context, lastStep)
            }
            ACTION_STEP_CHANGED -> {
                // A missing extra reads as 0 and is drawn as 0 steps.
                val step = intent.getIntExtra(StringDecoder.decode(""), 0)
                StringDecoder.decode("") + step
                updateWidget(context, step)
            }

            else -> {
                StringDecoder.decode("") + intent?.action
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        StringDecoder.decode("")
        // Each listed instance gets a layout built with step 0, not lastStep. In the step layout
        // this shows 0 and "0%" until the next step broadcast and sets lastStep to 0.
        for (appWidgetId in appWidgetIds) {
            StringDecoder.decode("") + appWidgetId
            val views = buildViews(context, 0)
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }

    }

    /**
     * Runs on every step layout, even when the step fields were skipped. The step image, its title
     * text and the money animation view are therefore always set on the fresh RemoteViews.
     */
    fun updateStepTitle(step: Int, views: RemoteViews) {
        updateStepImage(step, views)
        views.setTextViewText(R.id.tv_step_title, StringDecoder.decode(""))
        views.setViewVisibility(R.id.rl_anim_money, View.VISIBLE)
    }

    fun updateProgressIcon(step: Int, views: RemoteViews) {
        // From buildViews, step always differs from lastStep at this call, so this reset-to-0%
        // branch is not taken from there.
        if (step == lastStep) {
            views.setImageViewResource(R.id.iv_step_progress, R.drawable.icon_widget_progress_0)
            views.setTextViewText(R.id.tv_step_progress, StringDecoder.decode(""))
            return
        }
        if (step > 8000) {
            views.setImageViewResource(R.id.iv_step_progress, R.drawable.icon_widget_progress_100)
        }
        // Percent of the 8000 goal, truncated: 4250 gives 53.125, shown as "53%" with the 60 icon,
        // and 8001 gives 100. A step of 0 or below yields 0 or less and matches no range, so the
        // image keeps the layout's default.
        val progress = (step * 1.0 / 8000 * 100).toInt()
        StringDecoder.decode("") + progress
        views.setTextViewText(R.id.tv_step_progress, "$progress%")
        if (progress in 1..20) {
            views.setImageViewResource(R.id.iv_step_progress, R.drawable.icon_widget_progress_20)
        } else if (progress in 21..40) {
            views.setImageViewResource(R.id.iv_step_progress, R.drawable.icon_widget_progress_40)
        } else if (progress in 41..60) {
            views.setImageViewResource(R.id.iv_step_progress, R.drawable.icon_widget_progress_60)
        } else if (progress in 61..80) {
            views.setImageViewResource(R.id.iv_step_progress, R.drawable.icon_widget_progress_80)
        } else if (progress in 81..99) {
            views.setImageViewResource(R.id.iv_step_progress, R.drawable.icon_widget_progress_99)
        } else if (progress >= 100) {
            views.setImageViewResource(R.id.iv_step_progress, R.drawable.icon_widget_progress_100)
        }
    }

    /**
     * One RemoteViews is applied to all instances of this provider through its ComponentName, so
     * every placed widget shows the same content.
     */
    fun updateWidget(context: Context, step: Int) {
        val views = buildViews(context, step)

        // 更新Widget
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val widget = ComponentName(context, StepProgressWidget::class.java)
        appWidgetManager.updateAppWidget(widget, views)
    }

    fun buildViews(context: Context, step: Int): RemoteViews {
        val userId = AccountInfo.userId()
        StringDecoder.decode("") + userId + StringDecoder.decode("") +
            (MembershipChecker.isMember() || MembershipChecker.isTrial())
        val views: RemoteViews
        // Cash layout case: the whole root opens the proxy activity, which carries the
        // main-activity intent as an extra.
        if ((MembershipChecker.isMember() || MembershipChecker.isTrial()) == false &&
            userId != StringDecoder.decode("")
        ) {
            views = RemoteViews(context.packageName, R.layout.layout_cash_widget)
            val clickIntent = Intent(
                context,
                AppRouter.getInstance().routes().mainActivity().javaClass
            ).apply {
                action = ACTION_CLICK_STEP
                putExtra(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            }
            val proxyIntent = Intent(
                context,
                AppRouter.getInstance().routes().proxyActivity().javaClass
            ).apply {
                putExtra(StringDecoder.decode(""), clickIntent)
                putExtra(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            }

            // The tracking helper is called before and after getActivity with the same arguments.
            PushAutoTrackHelper.hookIntentGetActivity(context, 0x5c, proxyIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            // PendingIntents match on request code and the intent's filter fields, not its extras.
            // Request code 0x5c therefore shares one PendingIntent with the step tap in
            // bindClickIntents, and FLAG_UPDATE_CURRENT replaces its extras on each build.
            val pendingClick = PendingIntent.getActivity(
                context, 0x5c, proxyIntent, PendingIntent.FLAG_UPDATE_CURRENT
            )
            PushAutoTrackHelper.hookPendingIntentGetActivity(
                pendingClick, context, 0x5c, proxyIntent, PendingIntent.FLAG_UPDATE_CURRENT
            )
            views.setTextViewText(R.id.tv_btn_text, StringDecoder.decode(""))
            views.setOnClickPendingIntent(R.id.rl_root, pendingClick)
        } else {
            views = RemoteViews(context.packageName, R.layout.layout_widget_step_progress)
            // A new layout holds no step yet, so an unchanged step is set again
            if (step == lastStep) lastStep = -1
            // A changed step writes the number, title and progress icon, then records itself in
            // lastStep. A step of -1 skips this block, because the reset leaves lastStep equal to
            // it.
            if (step != lastStep) {
                views.setTextViewText(R.id.tv_step, "$step")
                updateTitle(step, views)
                updateProgressIcon(step, views)
                lastStep = step
            }
            updateStepTitle(step, views)
            bindClickIntents(context, views)
        }
        return views
    }

    /**
     * Binds two tap targets, ll_activity and ll_step, both routed through the proxy activity with
     * different wrapped intents.
     */
    fun bindClickIntents(context: Context, views: RemoteViews) {
        val activeIntent = createMainIntent(context)
        val activeProxyIntent = Intent(
            context,
            AppRouter.getInstance().routes().proxyActivity().javaClass
        ).apply {
            putExtra(StringDecoder.decode(""), activeIntent)
            putExtra(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        }
        // Both proxy intents name the same activity and set no action. With equal request codes
        // they would resolve to one PendingIntent, and the second update would overwrite the first
        // one's wrapped intent, so 0x5b must differ from 0x5c.
        PushAutoTrackHelper.hookIntentGetActivity(context, 0x5b, activeProxyIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        val activePendingIntent =
            PendingIntent.getActivity(
                context,
                0x5b,
                activeProxyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        PushAutoTrackHelper.hookPendingIntentGetActivity(
            activePendingIntent, context, 0x5b, activeProxyIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.ll_activity, activePendingIntent)

        val clickIntent = Intent(
            context,
            AppRouter.getInstance().routes().mainActivity().javaClass
        ).apply {
            // The custom action is set on the wrapped main-activity intent, not on the proxy
            // intent that the PendingIntent launches.
            action = ACTION_CLICK_STEP
            putExtra(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        }
        val proxyIntent = Intent(
            context,
            AppRouter.getInstance().routes().proxyActivity().javaClass
        ).apply {
            putExtra(StringDecoder.decode(""), clickIntent)
            putExtra(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        }
        PushAutoTrackHelper.hookIntentGetActivity(context, 0x5c, proxyIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        val pendingClick = PendingIntent.getActivity(
            context, 0x5c, proxyIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        PushAutoTrackHelper.hookPendingIntentGetActivity(
            pendingClick, context, 0x5c, proxyIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.ll_step, pendingClick)
    }

    /**
     * Picks the step image by count in three bands: up to 500, up to 1000, and above 1000.
     */
    fun updateStepImage(step: Int, views: RemoteViews) {
        if (step <= 500) {
            views.setImageViewResource(R.id.iv_step, R.drawable.icon_widget_progress_step)
        } else if (step <= 1000) {
            views.setImageViewResource(R.id.iv_step, R.drawable.icon_widget_progress_step)
        } else {
            views.setImageViewResource(R.id.iv_step, R.drawable.icon_widget_progress_step)
        }
    }
}
