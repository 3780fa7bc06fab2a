/*
 * Drives a timed promotional screen that ends by opening RewardActivity. initView picks one of two
 * background and banner pairs from ActConfig, loads content into flContainer and starts a
 * four-second countdown. When the countdown ends it hides the countdown row, shows the banner,
 * swaps the banner image three seconds later, and then finishes three seconds after that. Every
 * delayed step calls back into this instance, so the order is countdown, banner, swapped image,
 * exit. start2 keeps the given callback in a static field before launching the screen.
 */
package com.elravo.pddact

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View

import com.blizzard.tool.base.activity.AbstractActivity
import com.elravo.pddact.databinding.ActivityActBinding

import kotlin.jvm.JvmStatic

import unnamed.ActConfig
import unnamed.ContentLoader
import unnamed.StringDecoder
import unnamed.ThreadUtils
import unnamed.ViewUtils

class ActActivity : AbstractActivity<ActivityActBinding>() {
    private var countDownTimer: CountDownTimer? = null

    override fun inflateBinding(inflater: LayoutInflater): ActivityActBinding {
        return ActivityActBinding.inflate(inflater)
    }

    override fun initData() {}

    override fun initView() {
        // Any act type that differs from the decoded value gets the second background and banner
        // pair.
        if (ActConfig.getActType() == StringDecoder.decode("")) {
            binding.ivBg.setImageResource(R.drawable.pdd_act_bg1)
            binding.ivBanner.setImageResource(R.drawable.pdd_act1_banner)
        } else {
            binding.ivBg.setImageResource(R.drawable.pdd_act_bg2)
            binding.ivBanner.setImageResource(R.drawable.pdd_act2_banner)
        }
        startCountdown()
        ContentLoader.load(this, binding.flContainer)
        binding.flContainer.visibility = View.VISIBLE
    }

    private fun startCountdown() {
        // Cancelling a previous timer first keeps two countdowns from writing to tvCountdown at
        // once.
        countDownTimer?.cancel()
        // Counts down 4000 ms with a tick each 1000 ms, so onFinish runs about four seconds after
        // start.
        countDownTimer = object : CountDownTimer(4000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the fraction, so 2999 ms left shows as 2.
                binding.tvCountdown.text = "${millisUntilFinished / 1000}"
                StringDecoder.decode("")
                StringDecoder.decode("")
            }

            override fun onFinish() {
                binding.tvCountdown.text = StringDecoder.decode("")
                StringDecoder.decode("")
                StringDecoder.decode("")
                ViewUtils.hide(binding.llCountdown)
                // The banner flow starts only after the countdown finishes, never while it is
                // running.
                scheduleBannerFlow()
            }
        }
        countDownTimer?.start()
    }

    private fun scheduleBannerFlow() {
        StringDecoder.decode("")
        StringDecoder.decode("")

        ViewUtils.show(binding.ivBanner)
        // After three seconds the banner image is replaced and the exit is scheduled.
        ThreadUtils.postDelayed({ startBannerFlow(this@ActActivity) }, 3000)
    }

    private fun showBannerAndScheduleExit() {
        StringDecoder.decode("")
        StringDecoder.decode("")

        binding.ivBanner.setImageResource(R.drawable.pdd_act_chengnuoshu)

        // The reward screen opens three seconds after the banner swap, about ten seconds after the
        // countdown starts.
        ThreadUtils.postDelayed({ finishToReward(this@ActActivity) }, 3000)
    }

    override fun onDestroy() {
        // Stopping the timer here keeps ticks from reaching the binding of a destroyed activity.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    // Back navigation is intentionally ignored on this screen
    override fun onBackPressed() {
    }

    companion object {
        /**
         * Static field, so a later start2 call replaces the stored callback.
         */
        private var callback: ((Int) -> Unit)? = null
        @JvmStatic
        fun start2(context: Context, callback: ((Int) -> Unit)?) {
            setCallback(callback)
            context.startActivity(Intent(context, ActActivity::class.java))
        }

        private fun finishToReward(activity: ActActivity) {
            activity.finish()
            // The finishing activity still serves as the Context for launching the reward screen.
            RewardActivity.start(activity)
        }

        private fun setCallback(value: ((Int) -> Unit)?) {
            callback = value
        }

        private fun startBannerFlow(activity: ActActivity) {
            activity.showBannerAndScheduleExit()
        }
    }
}
