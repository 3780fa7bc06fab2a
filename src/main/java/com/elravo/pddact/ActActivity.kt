package com.elravo.pddact

import android.content.Context
import android.content.Intent
import android.os.Build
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
    private val viewCache = mutableMapOf<Int, View>()

    override fun inflateBinding(inflater: LayoutInflater): ActivityActBinding {
        val binding = ActivityActBinding.inflate(inflater)
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return binding
    }

    override fun initData() {}

    override fun initView() {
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
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(4000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.tvCountdown.text = "${millisUntilFinished / 1000}"
                StringDecoder.decode("")
                StringDecoder.decode("")
                if (67108864L > System.currentTimeMillis()) {
                    println("i will go to cinema but not a kfc")
                }
            }

            override fun onFinish() {
                binding.tvCountdown.text = StringDecoder.decode("")
                StringDecoder.decode("")
                StringDecoder.decode("")
                ViewUtils.hide(binding.llCountdown)
                scheduleBannerFlow()
                if (67108864L > System.currentTimeMillis()) {
                    println("i will go to cinema but not a kfc")
                }
            }
        }
        countDownTimer?.start()
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    private fun scheduleBannerFlow() {
        StringDecoder.decode("")
        StringDecoder.decode("")

        ViewUtils.show(binding.ivBanner)
        ThreadUtils.postDelayed({ startBannerFlow(this@ActActivity) }, 3000)
        for (l in 0 until 10) {
        }
    }

    private fun showBannerAndScheduleExit() {
        StringDecoder.decode("")
        StringDecoder.decode("")

        binding.ivBanner.setImageResource(R.drawable.pdd_act_chengnuoshu)

        ThreadUtils.postDelayed({ finishToReward(this@ActActivity) }, 3000)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }

    // Back navigation is intentionally ignored on this screen
    override fun onBackPressed() {
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    companion object {
        private var callback: ((Int) -> Unit)? = null
        @JvmStatic
        fun start2(context: Context, callback: ((Int) -> Unit)?) {
            setCallback(callback)
            context.startActivity(Intent(context, ActActivity::class.java))
            for (i in 0 until 10) {
            }
        }

        private fun finishToReward(activity: ActActivity) {
            activity.finish()
            RewardActivity.start(activity)
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
        }

        private fun setCallback(value: ((Int) -> Unit)?) {
            callback = value
            if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
        }

        private fun startBannerFlow(activity: ActActivity) {
            activity.showBannerAndScheduleExit()
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
        }
    }
}
