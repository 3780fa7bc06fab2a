/*
 * Shows the app version on an about screen and wires taps to close it, open the user agreement and
 * privacy pages, and copy a hidden info line. Tapping the app name runs a countdown kept in
 * tapCountdown, and once it reaches zero the next tap fills and reveals the app_info view with
 * channel, device and SDK details. All view lookups go through findCachedView, which keeps found
 * views in viewCache for later calls. Each click handler does its work first and then reports the
 * click to SensorsData.
 */
package com.midaza.shortvideo.greathit.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.midaza.shortvideo.greathit.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.xiang.yun.common.base.services.IModuleSceneAdService
import unnamed.AppIdUtils
import unnamed.AppRouter
import unnamed.Channel
import unnamed.ClipboardHelper
import unnamed.MembershipChecker
import unnamed.ServiceManager

class AboutActivity : Activity() {
    // 定义一个可变的Map，用于缓存视图
    val viewCache = mutableMapOf<Int, View>()

    // 定义一个变量，记录点击次数
    var tapCountdown = 8

    // 覆盖重写方法
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before showVersion runs, because findCachedView looks views up in
        // it, and a null result makes the non-null cast fail.
        setContentView(R.layout.activity_about)
        showVersion()
    }

    /**
     * 获取应用版本并设置到视图中
     */
    fun showVersion() {
        (findCachedView(R.id.about_app_version) as TextView).text =
            String.format("Version %s", AppUtils.getAppVersionName())

        // Listeners are attached here, so they exist only after showVersion has run in onCreate.
        bindClickListeners()
    }

    /**
     * 绑定点击事件监听器
     */
    fun bindClickListeners() {
        (findCachedView(R.id.about_back) as ImageView).setOnClickListener {
            onBackClick(this, it)
        }

        (findCachedView(R.id.about_proto) as LinearLayout).setOnClickListener {
            onProtoClick(this, it)
        }

        (findCachedView(R.id.about_privacy) as LinearLayout).setOnClickListener {
            onPrivacyClick(this, it)
        }

        (findCachedView(R.id.about_app_name) as TextView).setOnClickListener {
            onAppNameClick(this, it)
        }

        (findCachedView(R.id.app_info) as TextView).setOnClickListener {
            onAppInfoClick(this, it)
        }

    }

    @SensorsDataInstrumented
    private fun onAppInfoClick(activity: AboutActivity, view: View) {
        // Copies whatever app_info shows at tap time, including the diagnostics line written by
        // onAppNameClick.
        activity.copyText(activity.findCachedView(R.id.app_info) as TextView?)

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private fun onBackClick(activity: AboutActivity, view: View) {
        activity.finish()

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private fun onProtoClick(activity: AboutActivity, view: View) {
        AppRouter.getInstance().getPolicyPages().openUserAgreement(activity)

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private fun onPrivacyClick(activity: AboutActivity, view: View) {
        AppRouter.getInstance().getPolicyPages().openPrivacyPolicy(activity)

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * tapCountdown starts at 8 and drops by one per tap. Taps five to eight show a toast with the
     * remaining count, 3, 2, 1 and 0, and the ninth tap finds 0 and reveals app_info. The counter
     * is never reset, so every later tap rewrites the info line instead of counting.
     */
    @SensorsDataInstrumented
    private fun onAppNameClick(activity: AboutActivity, view: View) {
        // 检查activity.tapCountdown是否等于0
        if (activity.tapCountdown == 0) {
            // 显示(findCachedView(R.id.app_info) as TextView)
            (activity.findCachedView(R.id.app_info) as TextView).visibility = View.VISIBLE
            // The five %s slots are filled in order: current channel, default channel, activity
            // channel, device id and the SDK version name from this service.
            val service = ServiceManager.getService(IModuleSceneAdService::class.java)
            (activity.findCachedView(R.id.app_info) as TextView).text =
                String.format(
                    "渠道：%s===%s 活动渠道：%s 设备:%s sdk版本:%s ",
                    Channel.getChannel(activity),
                    Channel.getDefaultChannel(activity),
                    MembershipChecker.getActivityChannel(),
                    AppIdUtils.getDeviceId(activity),
                    service.getSDKVersionName()
                )
        } else {
            // 否则，将activity.tapCountdown减1，并检查它是否小于或等于3
            activity.tapCountdown--
            if (activity.tapCountdown <= 3) {
                ToastUtils.showShort("还有${activity.tapCountdown}展示设备信息")
            }
        }
        // Tracking runs after either branch, so every tap is reported, whether it only counted
        // down or revealed the info.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * 复制文本到剪贴板
     *
     * @param view 包含要复制的文本的TextView
     */
    fun copyText(view: TextView?) {
        // 检查view不等于空并且不为空
        if (view != null && !TextUtils.isEmpty(view.text)) {
            // 将view.getText().toString()复制到剪贴板
            ClipboardHelper.copy(this, view.text.toString())
            // The toast appears only when text was actually copied, so a missing view or empty
            // text gives no feedback.
            ToastUtils.showShort("复制成功")
        }
    }

    // 查找缓存的视图
    fun findCachedView(id: Int): View? {
        // A cached view is returned first. Only non-null results are stored, so an id missing from
        // the layout is looked up again on every call.
        return viewCache[id]
            ?: findViewById<View>(id).also { if (it != null) viewCache[id] = it }
    }

    @SensorsDataInstrumented
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Passes the new intent to SensorsData push tracking after the default handling.
        PushAutoTrackHelper.onNewIntent(this, intent)
    }
}
