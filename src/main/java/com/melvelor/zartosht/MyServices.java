/*
 * A started service that, on each start, picks a random record from Db, shows its word and
 * favourite icon in the widget layout, and stores its id under the shared "id" preference that the
 * widget's previous/next and favourite buttons read.
 */
package com.melvelor.zartosht;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Random;

public class MyServices extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        buildUpdate();
        return super.onStartCommand(intent, flags, startId);
    }




    /**
     * id_list must not be empty, because nextInt throws when its bound is 0. With three ids,
     * nextInt(3) returns an index from 0 to 2, and that index selects the id.
     */
    public void buildUpdate()
    {


        RemoteViews views = new RemoteViews(getPackageName(),R.layout.widgetlayout);


        Db db = new Db(this);
        ArrayList<Integer> id_list = db.getAllIds();
        Random rand=new Random();
        int ri= rand.nextInt(id_list.size());
        int id = id_list.get(ri);
        SharedPreferences sharedpr = PreferenceManager.getDefaultSharedPreferences(this);
        String word = db.get_sentence(id).getWord();
        views.setTextViewText(R.id.txttext,word);
        SavePrefrences("id",id);
        // commit has already written synchronously, so myid read back here equals id.
        int myid = sharedpr.getInt("id", 0);
        int fav = db.check_fav(myid);
        if (fav== 0) {
            String packageName = this.getPackageName();
            int resourceId = getResources().getIdentifier("fav", "drawable", packageName);
            views.setImageViewResource(R.id.imgfav, resourceId);
        } else {
            String packageName = this.getPackageName();
            int resourceId = getResources().getIdentifier("faved", "drawable", packageName);
            views.setImageViewResource(R.id.imgfav, resourceId);

        }
        ComponentName widget = new ComponentName(this,MyAppWidgetProvider.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        // updateAppWidget by component replaces the whole layout of every instance with these
        // views; it does not merge them.
        manager.updateAppWidget(widget,views);
    }


    public void SavePrefrences(String key,int value){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

}
