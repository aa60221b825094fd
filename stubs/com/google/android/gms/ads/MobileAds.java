package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK, which is not served here and is not rebuilt: it only
 * lets WidgetApplication's start call through and shows no ads.
 */
public class MobileAds {
    /**
     * Does nothing, unlike the real SDK, which initializes ad loading.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
