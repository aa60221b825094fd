package com.melvelor.zartosht;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.google.android.gms.ads.MobileAds;

/**
 * Holds app-wide state created once per process before any component runs.
 */
public class WidgetApplication extends Application {

    /**
     * Application context kept statically so other classes can reach it without their own context.
     */
    public static Context context;
    public static Typeface typeface_per, typeface_eng;


    @Override
    public void onCreate() {
        super.onCreate();
        WidgetApplication.context = getApplicationContext();
        // Loads both fonts once from assets; a missing file makes app startup fail.
        WidgetApplication.typeface_per = Typeface.createFromAsset(context.getAssets(), "fonts/BYekan.ttf");
        WidgetApplication.typeface_eng = Typeface.createFromAsset(context.getAssets(), "fonts/GILB____.TTF");
        MobileAds.initialize(this, getResources().getString(R.string.admob_appid));
    }


}
