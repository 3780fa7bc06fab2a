/*
 * Fills two lists from two view models: a horizontal pager of song-guessing pages and a vertical
 * practise list that loads more items as it is scrolled to its end. Each model's videoList is
 * observed and appended to its adapter. The practise list's scroll listener and requestedAtSize
 * allow one load request for each list size. An answer chosen on a page comes back through the
 * adapter's listener to countAnswer, which raises the stored counters and redraws the pages.
 */
package com.midaza.shortvideo.greathit.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.midaza.shortvideo.greathit.R
import com.midaza.shortvideo.greathit.SpaceItemDecoration
import com.midaza.shortvideo.greathit.adapter.PractiseAdapter
import com.midaza.shortvideo.greathit.adapter.SongGuessingPageAdapter
import com.midaza.shortvideo.greathit.viewmodel.PractiseViewModel
import com.midaza.shortvideo.greathit.viewmodel.SongGuessingViewModel
import unnamed.SettingsStore

/** The app's start: the song-guessing pages above, the practise list below. */
class MainActivity : FragmentActivity() {
    val songAdapter = SongGuessingPageAdapter()
    val practiseAdapter = PractiseAdapter()
    /**
     * The practise list size at which the last page load was requested, or -1 if none was. With 10
     * items, scrolling down to item 9 sets it to 10 and loads once. Further scrolls at 10 items
     * request nothing until the list grows to, say, 20 and item 19 is reached.
     */
    private var requestedAtSize = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // ViewModelProvider keeps both models across a configuration change, so when the screen is
        // recreated the observers below receive each model's last list again.
        val songModel = ViewModelProvider(this).get(SongGuessingViewModel::class.java)
        val practiseModel = ViewModelProvider(this).get(PractiseViewModel::class.java)

        val songPages = findViewById<RecyclerView>(R.id.rv_song_pages)
        songPages.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // The snap helper settles each fling on a single page, so the horizontal list moves one
        // song page at a time.
        PagerSnapHelper().attachToRecyclerView(songPages)
        songPages.adapter = songAdapter
        songAdapter.setOnAnswerListener(object : SongGuessingPageAdapter.OnAnswerListener {
            override fun onAnswerRight(position: Int) = countAnswer(true)

            override fun onAnswerWrong(position: Int) = countAnswer(false)
        })

        val practiseList = findViewById<RecyclerView>(R.id.rv_practise)
        practiseList.layoutManager = LinearLayoutManager(this)
        practiseList.addItemDecoration(SpaceItemDecoration())
        practiseList.adapter = practiseAdapter
        practiseList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val size = practiseAdapter.itemCount
                // The check that follows needs dy > 0, so only a downward scroll can trigger a
                // load, not an upward scroll or a layout pass.
                val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // At the end of the list, the next page, once for each size the list reaches
                if (dy > 0 && last == size - 1 && requestedAtSize != size) {
                    requestedAtSize = size
                    practiseModel.loadVideos()
                }
            }
        })

        songModel.videoList.observe(this) { it?.let(songAdapter::addItems) }
        // No list is a failed load: the next scroll to the end asks again
        practiseModel.videoList.observe(this) { if (it == null) requestedAtSize = -1 else practiseAdapter.addItems(it) }
        // Each list's first page is requested here at start, and the practise list's later pages
        // come from the scroll listener.
        songModel.loadVideos()
        practiseModel.loadVideos()
    }

    /** Counts an answer, and a right one, where the pages read them, and shows the counts. */
    private fun countAnswer(right: Boolean) {
        // Each counter is read with 0 as its default, so the first answer stores 1. A right answer
        // raises both counters, a wrong one only the answer count.
        SettingsStore.putInt(KEY_ANSWER_NUM, SettingsStore.getInt(KEY_ANSWER_NUM, 0) + 1)
        if (right) {
            SettingsStore.putInt(KEY_RIGHT_NUM, SettingsStore.getInt(KEY_RIGHT_NUM, 0) + 1)
        }
        // Every page is rebound, not only the answered one, because all pages show the shared
        // counts.
        songAdapter.notifyDataSetChanged()
    }

    companion object {
        const val KEY_ANSWER_NUM = "key_greathit_answer_num"
        const val KEY_RIGHT_NUM = "key_greathit_answer_right_num"
    }
}
