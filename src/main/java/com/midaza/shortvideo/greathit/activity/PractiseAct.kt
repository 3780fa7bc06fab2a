/*
 * Steps through a list of VideoBean items passed in by intent, showing the current item's title
 * and lyrics and playing its sourceUrl through AudioPlayer. currentIndex selects the item, and
 * isPlaying tracks whether a disc tap should start or stop playback. Every path that stops audio
 * also releases the player, shows the pause disc image and clears isPlaying. Marking a song
 * learned stores a per-song flag in SettingsStore and increments a shared counter, then closes the
 * screen.
 */
package com.midaza.shortvideo.greathit.activity

import android.media.MediaPlayer
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import com.blizzard.tool.base.activity.AbstractActivity
import com.bumptech.glide.Glide
import com.midaza.shortvideo.greathit.R
import com.midaza.shortvideo.greathit.VideoBean
import com.midaza.shortvideo.greathit.databinding.ActivityPractiseBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.util.ArrayList
import unnamed.AudioPlayer
import unnamed.SettingsStore
import unnamed.ToastHelper

class PractiseAct : AbstractActivity<ActivityPractiseBinding>() {
    var videoList = ArrayList<VideoBean>()
    var currentIndex = 0
    var isPlaying = false

    override fun inflateBinding(inflater: LayoutInflater): ActivityPractiseBinding {
        if (intent != null) {
            // If the bean extra is absent, getSerializableExtra returns null and the non-null cast
            // throws.
            videoList = intent.getSerializableExtra("bean") as ArrayList<VideoBean>
            // initView indexes videoList with this value, so an empty list or an out-of-range
            // position throws there.
            currentIndex = intent.getIntExtra("position", 0)
        }
        return ActivityPractiseBinding.inflate(inflater)
    }

    override fun initListener() {
        bindClickListeners()
    }

    /**
     * 绑定点击事件监听器
     */
    fun bindClickListeners() {
        binding.ivDisc.setOnClickListener {
            onPlayPauseClick(this, it)
        }

        binding.btnNext.setOnClickListener {
            onNextClick(this, it)
        }

        binding.tvLearned.setOnClickListener {
            onLearnedClick(this, it)
        }

        binding.btnBack.setOnClickListener {
            onBackClick(this, it)
        }
    }

    override fun initView() {
        // Lets long lyrics scroll inside the TextView.
        binding.tvLyrics.movementMethod = ScrollingMovementMethod.getInstance()
        binding.tvTitle.text = videoList[currentIndex].title
        binding.tvLyrics.text =
            videoList[currentIndex].songValue
        // The per-song key appends the item id, for example id 12 gives key_is_learn_song12. A set
        // flag selects the done label with the lighter background, and an unset one the other
        // label and background.
        if (SettingsStore.getBoolean(
                "key_is_learn_song${videoList[currentIndex].id}",
                false
            )
        ) {
            binding.tvLearned.text = "已完成"
            binding.tvLearned.setBackgroundResource(R.drawable.shape_e7d8ff_crn28)
        } else {
            binding.tvLearned.text = "已学会"
            binding.tvLearned.setBackgroundResource(R.drawable.shape_b284fc_crn28)
        }

        // initView is reused by onNextClick, so each new song also starts on the pause image.
        Glide.with(this)
            .load("https://cdn.example/img_cd_pause.webp")
            .into(binding.ivDisc)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping and releasing here keeps audio from playing on after the screen is gone.
        AudioPlayer.stop()
        AudioPlayer.release()
    }

    @SensorsDataInstrumented
    private fun onPlayPauseClick(activity: PractiseAct, view: View) {
        if (activity.isPlaying) {
            activity.isPlaying = false
            Glide.with(activity)
                .load("https://cdn.example/img_cd_pause.webp")
                .into(binding.ivDisc)
            AudioPlayer.stop()
            AudioPlayer.release()
        } else {
            activity.isPlaying = true
            Glide.with(activity)
                .load("https://cdn.example/img_cd_play.webp")
                .into(binding.ivDisc)
            // The third argument is passed unchanged to AudioPlayer. The callback goes to
            // onPlayerPrepared, which undoes this branch's state.
            AudioPlayer.play(videoList[currentIndex].sourceUrl, {
                onPlayerPrepared(activity, it)
            }, true)
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Whenever AudioPlayer calls back, the disc returns to the pause image, isPlaying is cleared
     * and the player released, so the next disc tap starts playback again.
     */
    private fun onPlayerPrepared(activity: PractiseAct, player: MediaPlayer) {
        Glide.with(activity)
            .load("https://cdn.example/img_cd_pause.webp")
            .into(binding.ivDisc)
        activity.isPlaying = false
        AudioPlayer.release()
    }


    @SensorsDataInstrumented
    private fun onNextClick(activity: PractiseAct, view: View) {
        // With 5 items the valid indices are 0 to 4. Advancing works while currentIndex is below
        // 4, and at 4 only a toast is shown.
        if (activity.currentIndex < activity.videoList.size - 1) {
            // Playback of the old song is stopped and isPlaying cleared before the index moves, so
            // the next disc tap plays the new song.
            AudioPlayer.stop()
            AudioPlayer.release()
            activity.isPlaying = false
            activity.currentIndex++
            Glide.with(activity)
                .load("https://cdn.example/img_cd_pause.webp")
                .into(binding.ivDisc)
            // Refreshes title, lyrics and the learned label for the new index.
            initView()
        } else {
            ToastHelper.show(this@PractiseAct, "当前已是最大练习题数")
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private fun onBackClick(activity: PractiseAct, view: View) {
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private fun onLearnedClick(activity: PractiseAct, view: View) {
        if (SettingsStore.getBoolean(
                "key_is_learn_song${videoList[currentIndex].id}",
                false
            )
        ) {
            // An already learned song only gets a toast, so the shared counter grows at most once
            // per song id.
            ToastHelper.show(activity, "您已学会该歌曲")
        } else {
            // Read-modify-write of the shared counter, for example 2 becomes 3.
            SettingsStore.putInt(
                "key_greathit_practise_answer_num",
                SettingsStore.getInt("key_greathit_practise_answer_num", 0) + 1
            )
            SettingsStore.putBoolean(
                "key_is_learn_song${videoList[currentIndex].id}",
                true
            )
            activity.finish()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
