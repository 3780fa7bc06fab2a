/*
 * Tests PractiseAct under Robolectric, opened the way the practise list opens it: with the whole
 * song list and a position as extras. The tests cover the shown title, lyrics and learned label,
 * and disc play, pause and end-of-song stop with the matching disc image. They also cover moving
 * to the next song up to the last one, and marking a song learned only once. Settings are cleared
 * before each test and AudioPlayer is released after.
 */
package com.midaza.shortvideo.greathit

import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import com.blankj.utilcode.util.ReflectUtils
import com.blankj.utilcode.util.SPUtils
import com.midaza.shortvideo.greathit.activity.PractiseAct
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import unnamed.AudioPlayer
import unnamed.SettingsStore

@RunWith(RobolectricTestRunner::class)
class PractiseActTest {
    /**
     * Three songs with ids 1 to 3, so position 1 is song 2.
     */
    private val songs = ArrayList((1..3).map { n ->
        VideoBean().apply { id = n.toLong(); title = "歌$n"; songValue = "词$n"; sourceUrl = "https://cdn.example/songs/$n.mp3" }
    })

    @Before
    fun clear() = SPUtils.getInstance().clear(true)

    @After
    fun release() = AudioPlayer.release()

    /** The practise list's tap: the whole list and the position. */
    private fun open(position: Int): PractiseAct {
        val intent = Intent(RuntimeEnvironment.getApplication(), PractiseAct::class.java)
            .putExtra("bean", songs).putExtra("position", position)
        return Robolectric.buildActivity(PractiseAct::class.java, intent).setup().get()
    }

    /**
     * Reads the URL Glide was asked to load: the model field, by reflection, of the object Glide
     * keeps under its custom view target tag on the disc view.
     */
    private fun discImage(disc: ImageView): Any? =
        ReflectUtils.reflect(disc.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).field("model").get()

    @Test
    fun showsTheSongPlaysPausesAndStopsAtItsEnd() {
        // With song 2's learned flag set, position 1 shows the finished label and position 0 the
        // other one.
        SettingsStore.putBoolean("key_is_learn_song2", true)
        val act = open(1)
        assertEquals("歌2", act.binding.tvTitle.text.toString())
        assertEquals("词2", act.binding.tvLyrics.text.toString())
        assertEquals("已完成", act.binding.tvLearned.text.toString())
        assertEquals("已学会", open(0).binding.tvLearned.text.toString())

        // Registers 500 ms of media for song 2's URL so the shadow player can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(songs[1].sourceUrl), ShadowMediaPlayer.MediaInfo(500, 0))
        act.binding.ivDisc.performClick()
        assertTrue(act.isPlaying)
        // Playing loads the play disc image; pausing loads the pause image.
        assertEquals("https://cdn.example/img_cd_play.webp", discImage(act.binding.ivDisc))
        act.binding.ivDisc.performClick()
        assertFalse(act.isPlaying)
        assertEquals("https://cdn.example/img_cd_pause.webp", discImage(act.binding.ivDisc))

        // Once the 500 ms track ends, playback stops and the disc goes back to the pause image.
        act.binding.ivDisc.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(act.isPlaying)
        assertEquals("https://cdn.example/img_cd_pause.webp", discImage(act.binding.ivDisc))
    }

    @Test
    fun nextMovesOnUntilTheLastSong() {
        val act = open(1)
        // Next moves from index 1 to 2. At the last index it stays where it is and toasts instead.
        act.binding.btnNext.performClick()
        assertEquals(2, act.currentIndex)
        assertEquals("歌3", act.binding.tvTitle.text.toString())
        act.binding.btnNext.performClick()
        assertEquals(2, act.currentIndex)
        assertEquals("当前已是最大练习题数", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun learnedCountsOnceStoresTheFlagAndCloses() {
        val act = open(0)
        // Marking the first song learned closes the screen, stores key_is_learn_song1 and counts 1
        // practise answer.
        act.binding.tvLearned.performClick()
        assertTrue(act.isFinishing)
        assertTrue(SettingsStore.getBoolean("key_is_learn_song1", false))
        assertEquals(1, SettingsStore.getInt("key_greathit_practise_answer_num", 0))

        // A new screen for the same song reads the stored flag. The tap only toasts, keeps the
        // screen open and leaves the count at 1.
        val again = open(0)
        again.binding.tvLearned.performClick()
        assertFalse(again.isFinishing)
        assertEquals("您已学会该歌曲", ShadowToast.getTextOfLatestToast())
        assertEquals(1, SettingsStore.getInt("key_greathit_practise_answer_num", 0))
        again.binding.btnBack.performClick()
        assertTrue(again.isFinishing)
    }
}
