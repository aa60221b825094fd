/*
 * Sets up process-wide state once at start: it puts the application context and two typefaces in
 * static fields for other classes, initialises the ads SDK, and fills the word table the first
 * time.
 */
package com.melvelor.zartosht;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class WidgetApplication extends Application {

    public static Context context;
    public static Typeface typeface_per, typeface_eng;


    @Override
    public void onCreate() {
        super.onCreate();
        WidgetApplication.context = getApplicationContext();
        WidgetApplication.typeface_per = Typeface.createFromAsset(context.getAssets(), "fonts/BYekan.ttf");
        WidgetApplication.typeface_eng = Typeface.createFromAsset(context.getAssets(), "fonts/GILB____.TTF");
        MobileAds.initialize(this, getResources().getString(R.string.admob_appid));
        // The first start fills the empty table from assets/words.tsv (word, synonym, meaning,
        // coding a line), so the widget has words before any screen opens.
        Db db = new Db(this);
        if (db.getAllIds().isEmpty()) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("words.tsv"), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each line needs at least four tab-separated fields. split drops trailing
                    // empty strings, so "a\tb\tc\t" yields three fields and fields[3] throws.
                    String[] fields = line.split("\t");
                    db.insertSentence(fields[0], fields[1], fields[2], fields[3], 0);
                }
                reader.close();
            } catch (IOException e) {
                // A read failure is rethrown unchecked, so application start fails.
                throw new RuntimeException(e);
            }
        }
        db.close();
    }


}
