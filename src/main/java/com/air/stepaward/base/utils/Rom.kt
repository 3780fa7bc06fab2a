package com.air.stepaward.base.utils

import android.os.Build

/** What system the phone runs. */
object Rom {
    fun isHarmony(): Boolean = try {
        Class.forName("com.huawei.system.BuildEx").getMethod("getOsBrand").invoke(null) == "harmony"
    } catch (e: Throwable) {
        false
    }

    /** Oppo and the brands that share its system. */
    fun isOppoLike(): Boolean = Build.BRAND.lowercase() in setOf("oppo", "realme", "oneplus")
}
