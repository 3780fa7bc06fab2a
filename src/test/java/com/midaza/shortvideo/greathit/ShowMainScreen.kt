package com.midaza.shortvideo.greathit

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midaza.shortvideo.greathit.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Not a test: starts the app (MainActivity under Robolectric, its host here) against the song
 * server that the setting greathit.server names, and prints what the screen shows. See README.
 */
@RunWith(RobolectricTestRunner::class)
class ShowMainScreen {
    private fun texts(view: View): List<String> = when {
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun show() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.songAdapter.itemCount > 0 && activity.practiseAdapter.itemCount > 0 }
        for (list in listOf(R.id.rv_song_pages, R.id.rv_practise)) {
            val view = activity.findViewById<RecyclerView>(list)
            (0 until view.childCount).forEach { println(texts(view.getChildAt(it)).joinToString(" | ")) }
        }
    }
}
