/*
 * Checks AboutActivity under Robolectric. It covers the version label, the two policy rows that
 * open web pages through ACTION_VIEW intents and the back button. It also covers a hidden
 * device-info line that repeated taps on the app name reveal, and that a tap then copies to the
 * clipboard. tap clicks and then idles the main looper, so posted work has run before each
 * assertion.
 */
package com.midaza.shortvideo.greathit

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.midaza.shortvideo.greathit.activity.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    private val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

    private fun tap(id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** utilcodex's toasts show their text in a view of their own. */
    private fun toast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString()

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheVersionOpensThePoliciesAndGoesBack() {
        assertEquals("Version 1.0.0", text(R.id.about_app_version))
        // Both rows open pages under the same base URL; only the page name differs between them.
        for ((row, page) in listOf(R.id.about_proto to "user_agreement", R.id.about_privacy to "privacy_policy")) {
            tap(row)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("https://cdn.example/greathit/$page.html", intent.dataString)
        }
        tap(R.id.about_back)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun nineTapsRevealTheDeviceInfoAndATapCopiesIt() {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Before it is revealed, a tap on the info line copies nothing and shows no toast.
        tap(R.id.app_info)
        assertNull(clipboard.primaryClip)
        assertEquals(0, ShadowToast.shownToastCount())

        // The first four taps on the name are silent. Taps five to eight each toast the count
        // left, from 3 down to 0, and the line stays GONE until the ninth tap.
        repeat(4) { tap(R.id.about_app_name) }
        assertEquals(0, ShadowToast.shownToastCount())
        for (left in 3 downTo 0) {
            tap(R.id.about_app_name)
            assertEquals("还有${left}展示设备信息", toast())
        }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.app_info).visibility)
        tap(R.id.about_app_name)
        // The device part of the line is the Android ID from secure settings, so the expected text
        // is built from that same source.
        val deviceId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.app_info).visibility)
        val info = "渠道：official===official 活动渠道： 设备:$deviceId sdk版本:0.0.0-stand-in "
        assertEquals(info, text(R.id.app_info))

        // Once the line is shown, a tap puts exactly the displayed text on the clipboard as the
        // first item and toasts a confirmation, without closing the screen.
        tap(R.id.app_info)
        assertEquals(info, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", toast())
        assertFalse(activity.isFinishing)
    }
}
