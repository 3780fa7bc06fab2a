/*
 * Stand-in for the ad SDK com.bytedance.sdk.openadsdk (an ad service, not rebuilt here): only the
 * members the loaders call. A load answers with an ad built from the slot, or an error where the
 * slot has no code id.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The token the ad server bids with, made from the slot and the ad's kind. */
    public String getBiddingToken(AdSlot slot, boolean express, int adType) {
        return slot.getCodeId() + ":" + (express ? "express" : "native") + ":" + adType;
    }

    static View adView(Context context, AdSlot slot) {
        TextView view = new TextView(context);
        view.setText("AD " + slot.getCodeId());
        return view;
    }

    static Map<String, Object> extraInfo(AdSlot slot) {
        Map<String, Object> info = new HashMap<>();
        info.put("code_id", slot.getCodeId());
        if (slot.bidAdm != null) {
            info.put("bid_adm", slot.bidAdm);
        }
        return info;
    }
}
