/*
 * Supplies the view factory for the widget list. It is also the target of the provider's daily
 * alarm: each start refreshes every instance's list and stores a random record id under the shared
 * "id" preference.
 */
package com.melvelor.zartosht;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RemoteViewsService;

import java.util.ArrayList;
import java.util.Random;

public class WidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {

        // Each call gets a new WordsViewsFactory built with the application context and the
        // caller's intent.
        return (new WordsViewsFactory(this.getApplicationContext(), intent));

    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The returned factory is not kept.
        onGetViewFactory(intent);

        // Without this call the list contents inside the widgets won't refresh
        AppWidgetManager mgr = AppWidgetManager.getInstance(getApplicationContext());
        int[] appWidgetIds = mgr.getAppWidgetIds(new ComponentName(getApplicationContext(),MyAppWidgetProvider.class));
        mgr.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.words);

        Db db = new Db(getApplicationContext());
        ArrayList<Integer> id_list = db.getAllIds();
        Random rand=new Random();
        // id_list needs at least one id, because nextInt throws on a bound of 0.
        int ri= rand.nextInt(id_list.size());
        int id = id_list.get(ri);

        SharedPreferences sharedpr = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedpr.edit();
        editor.putInt("id", id);
        // Only the stored position changes here; no widget text is updated in this method.
        editor.commit();

        return super.onStartCommand(intent, flags, startId);
    }

}
