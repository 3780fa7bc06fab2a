/*
 * Runs MainActivity under Robolectric against a local SongServer on a free port, and hands the
 * server's address to the app through the system property that NetUrls reads. The tests cover the
 * guessing pages and practise list filled from the server, and answer marking with the counters
 * kept in SettingsStore. They also cover disc playback through AudioPlayer, and the empty lists
 * left when the server is down or sends a body that cannot be read. Settings are cleared before
 * each test, and afterwards the server is stopped and the player released, so state does not pass
 * from one test to the next.
 */
package com.midaza.shortvideo.greathit

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midaza.shortvideo.greathit.activity.MainActivity
import com.midaza.shortvideo.greathit.adapter.SongGuessingPageAdapter
import com.midaza.shortvideo.greathit.activity.PractiseAct
import com.blankj.utilcode.util.SPUtils
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import songserver.SongServer
import unnamed.AudioPlayer
import unnamed.NetUrls
import unnamed.SettingsStore

/**
 * Tries up to 500 times, idling the main looper and then sleeping 20 ms each time. Work on other
 * threads thus has about ten seconds to post its results back before this throws.
 */
fun waitFor(condition: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private var server: SongServer? = null

    @Before
    fun startServer() {
        SPUtils.getInstance().clear(true)
        // Port 0 lets the server take any free port, which is read back through port.
        server = SongServer(0)
        // getUrl joins an address that ends in a slash straight to the path, so paths come out as
        // the server's root plus the path name.
        System.setProperty(NetUrls.SERVER_SETTING, "http://localhost:${server!!.port}/")
    }

    @After
    fun stopServer() {
        server?.stop()
        // AudioPlayer is released through a static call after each test, so no player outlives its
        // test.
        AudioPlayer.release()
    }

    private fun launch(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Both lists load asynchronously, and the tests need both adapters to hold items before
        // they start.
        waitFor { activity.songAdapter.itemCount > 0 && activity.practiseAdapter.itemCount > 0 }
        return activity
    }

    private fun MainActivity.page(position: Int): SongGuessingPageAdapter.viewHolder {
        val pages = findViewById<RecyclerView>(R.id.rv_song_pages)
        // Scrolling first makes the page at that position get bound;
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        pages.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        return pages.findViewHolderForAdapterPosition(position) as SongGuessingPageAdapter.viewHolder
    }

    private fun MainActivity.row(position: Int): View {
        val list = findViewById<RecyclerView>(R.id.rv_practise)
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Past the pages' one-second guard, which reads the wall clock. */
    private fun advance() = Thread.sleep(1010)

    @Test
    fun listsAreNumberedFromTheServerAndTheEndAsksForMore() {
        // With this learned flag set, row 1 shows the completed label and row 0 the to-do one.
        SettingsStore.putBoolean("key_is_learn_song2", true)
        val activity = launch()
        assertEquals(5, activity.songAdapter.itemCount)
        val page = activity.page(0)
        assertEquals("晴空之歌", page.firstAnswerView.text)
        assertEquals("海风之歌", page.secondAnswerView.text)
        assertEquals("1", page.questionNumView.text)
        assertEquals("猜对数:0", page.rightNumView.text)

        assertEquals(30, activity.practiseAdapter.itemCount)
        val first = activity.row(0)
        // Rows are numbered from 1, while adapter positions start at 0.
        assertEquals(listOf("1", "晴空之歌", "去完成"), listOf(first.text(R.id.tv_num), first.text(R.id.tv_title), first.text(R.id.tv_go_next)))
        assertEquals("已完成", activity.row(1).text(R.id.tv_go_next))
        // Tapping a row's button starts PractiseAct with the tapped position and the whole loaded
        // list of 30 songs, not only that one song.
        activity.row(1).findViewById<View>(R.id.tv_go_next).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PractiseAct::class.java.name, started.component!!.className)
        assertEquals(1, started.getIntExtra("position", -1))
        assertEquals(30, (started.getSerializableExtra("bean") as ArrayList<*>).size)

        // Scrolling far past the end asks the server for the next batch, which adds 5 rows: 30 + 5
        // = 35.
        activity.findViewById<RecyclerView>(R.id.rv_practise).scrollBy(0, 100_000)
        waitFor { activity.practiseAdapter.itemCount == 35 }
        assertEquals("35", activity.row(34).text(R.id.tv_num))
    }

    @Test
    fun answersAreMarkedCountedGuardedAndCappedAt100() {
        val activity = launch()
        val first = activity.page(0)
        // A right answer shows the tick and raises both the answered and the right counters to 1.
        first.firstAnswerView.performClick()
        assertEquals(View.VISIBLE, first.firstCorrectIcon.visibility)
        assertEquals(1, SettingsStore.getInt("key_greathit_answer_num", 0))
        assertEquals(1, SettingsStore.getInt("key_greathit_answer_right_num", 0))
        // Page 1 tapped in the same second as page 0 is ignored, so its isAnswer stays 0.
        activity.page(1).firstAnswerView.performClick()
        assertEquals(0, activity.songAdapter.getItem(1).isAnswer)
        advance()
        // A second answer on a page already answered leaves isAnswer at 1 and is not counted:
        // after page 1 is answered below, the answered counter reads 2, not 3.
        activity.page(0).secondAnswerView.performClick()
        assertEquals(1, activity.songAdapter.getItem(0).isAnswer)

        // Page 1 shows question number 2 and the right count of 1 carried over from page 0.
        val second = activity.page(1)
        assertEquals("2", second.questionNumView.text)
        assertEquals("猜对数:1", second.rightNumView.text)
        // A wrong answer keeps the tick hidden and raises only the answered counter.
        second.firstAnswerView.performClick()
        assertEquals(View.GONE, second.firstCorrectIcon.visibility)
        assertEquals(2, SettingsStore.getInt("key_greathit_answer_num", 0))
        assertEquals(1, SettingsStore.getInt("key_greathit_answer_right_num", 0))

        // With the stored answered count at 100, a new answer is refused with a toast. The page is
        // still marked answered, and the count stays at 100 instead of reaching 101.
        SettingsStore.putInt("key_greathit_answer_num", 100)
        advance()
        activity.page(2).firstAnswerView.performClick()
        assertEquals("题目已答完", ShadowToast.getTextOfLatestToast())
        assertEquals(1, activity.songAdapter.getItem(2).isAnswer)
        assertEquals(100, SettingsStore.getInt("key_greathit_answer_num", 0))
    }

    @Test
    fun discPlaysStopsAndAnEndedSongStops() {
        val activity = launch()
        val song = activity.songAdapter.getItem(0)
        // Robolectric's MediaPlayer shadow needs media info registered for a source before it can
        // play it; this one lasts 500 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.sourceUrl), ShadowMediaPlayer.MediaInfo(500, 0))
        val disc = activity.page(0).cdImage
        disc.performClick()
        assertTrue(song.isPlay)
        disc.performClick()
        assertFalse(song.isPlay)
        // The third tap plays again; idling one second passes the 500 ms end, and completion
        // clears isPlay.
        disc.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(song.isPlay)
    }

    @Test
    fun serverDownOrUnopenableBodyLeavesTheListsEmpty() {
        // The first address is the stopped server's port, so the connection fails. The second
        // points at a server that answers 200 with a four-byte body that is not song data.
        server!!.stop()
        val garbage = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        garbage.createContext("/") { it.sendResponseHeaders(200, 4); it.responseBody.use { out -> out.write("oops".toByteArray()) } }
        garbage.start()
        for (address in listOf("http://localhost:${server!!.port}/", "http://localhost:${garbage.address.port}/")) {
            System.setProperty(NetUrls.SERVER_SETTING, address)
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // There is no condition to wait for, so the failing loads get a fixed 20 rounds of
            // sleeping and idling.
            repeat(20) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
            // Both lists stay empty and the activity keeps running.
            assertEquals(0, activity.songAdapter.itemCount + activity.practiseAdapter.itemCount)
            assertFalse(activity.isFinishing)
        }
        garbage.stop(0)
    }
}
