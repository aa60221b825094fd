/*
 * Drives a home-screen widget that shows one word entry with its meaning and coding, a favourite
 * icon, previous/next buttons and a list. onUpdate gives every clickable view a broadcast back to
 * this provider, attaches WidgetService as the list adapter, and schedules WidgetService to start
 * daily. onReceive handles those broadcasts: it reads the current record id from the default
 * SharedPreferences key "id", moves it or toggles its favourite flag through Db, and pushes
 * partial view changes to every instance. That stored "id" is the state shared with WidgetService
 * and MyServices, which overwrite it with a random id.
 */
package com.melvelor.zartosht;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.Calendar;

/**
 * Implementation of App Widget functionality.
 */
public class MyAppWidgetProvider extends AppWidgetProvider {

    /**
     * Set at most once per provider object. FLAG_CANCEL_CURRENT cancels any existing PendingIntent
     * for the same WidgetService intent before making a new one, so the repeating alarm is always
     * set with the newest PendingIntent.
     */
    private PendingIntent service = null;
    /**
     * Broadcast actions for the clickable views. Their values only need to differ from each other:
     * each view is given one constant in onUpdate and updateAppWidget, and onReceive picks its
     * branch by comparing with that same constant.
     */
    public static String ACTION_WIDGET_FAV = "ActionReceiverFav";
    public static String ACTION_WIDGET_TEXT = "ActionReceiverText";
    public static String ACTION_WIDGET_TEXT1 = "ActionReceiverText1";
    public static String ACTION_WIDGET_TEXT2 = "ActionReceiverText2";
    public static String ACTION_WIDGET_NEXT = "ActionReceiverPrevious";
    public static String ACTION_WIDGET_PREVIOUS = "ActionReceiverNext";
    public static String ACTION_WIDGET_ALL = "ActionReceiverAll";
    public static String ACTION_WIDGET_OPEN = "ActionReceiverOpen";

    /**
     * Reached through super.onReceive for update broadcasts. Each instance's layout is rebuilt
     * from scratch here, so every click handler and the list adapter must be set before
     * updateAppWidget replaces the old views.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them

        final int N = appWidgetIds.length;

        // Perform this loop procedure for each App Widget that belongs to this provider
        for (int i = 0; i < N; i++) {

            // Get the layout for the App Widget and attach the click handlers
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widgetlayout);

            // Intent comparison ignores extras but not the data URI. Encoding this intent, widget
            // id extra included, into its own data keeps the adapter intents apart, so widget 5
            // and widget 7 get two distinct service intents.
            Intent adapter = new Intent(context, WidgetService.class);
            adapter.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            adapter.setData(Uri.parse(adapter.toUri(Intent.URI_INTENT_SCHEME)));
            views.setRemoteAdapter(appWidgetIds[i], R.id.words, adapter);


            // All click PendingIntents use request code 0 and carry no widget id; they stay
            // separate only because their actions differ. A click on any instance therefore sends
            // the same broadcast, and onReceive applies the result to every instance.
            Intent intent = new Intent(context, MyAppWidgetProvider.class);
            intent.setAction(ACTION_WIDGET_FAV);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,0);
            views.setOnClickPendingIntent(R.id.imgfav, pendingIntent);

            Intent intent4 = new Intent(context, MyAppWidgetProvider.class);
            intent4.setAction(ACTION_WIDGET_OPEN);
            PendingIntent pendingIntent4 = PendingIntent.getBroadcast(context, 0, intent4,0);
            views.setOnClickPendingIntent(R.id.main, pendingIntent4);

            Intent intent2 = new Intent(context, MyAppWidgetProvider.class);
            intent2.setAction(ACTION_WIDGET_TEXT);
            PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, 0, intent2,0);
            views.setOnClickPendingIntent(R.id.txttext, pendingIntent2);


            Intent intent5 = new Intent(context, MyAppWidgetProvider.class);
            intent5.setAction(ACTION_WIDGET_TEXT1);
            PendingIntent pendingIntent5 = PendingIntent.getBroadcast(context, 0, intent5,0);
            views.setOnClickPendingIntent(R.id.txttext1, pendingIntent5);


            Intent intent6 = new Intent(context, MyAppWidgetProvider.class);
            intent6.setAction(ACTION_WIDGET_TEXT2);
            PendingIntent pendingIntent6 = PendingIntent.getBroadcast(context, 0, intent6,0);
            views.setOnClickPendingIntent(R.id.txttext2, pendingIntent6);
            Intent intent3 = new Intent(context, MyAppWidgetProvider.class);
            intent3.setAction(ACTION_WIDGET_PREVIOUS);
            PendingIntent pendingIntent3 = PendingIntent.getBroadcast(context, 0, intent3,0);
            views.setOnClickPendingIntent(R.id.imgprevious, pendingIntent3);

            Intent intent7 = new Intent(context, MyAppWidgetProvider.class);
            intent7.setAction(ACTION_WIDGET_NEXT);
            PendingIntent pendingIntent7 = PendingIntent.getBroadcast(context, 0, intent7,0);
            views.setOnClickPendingIntent(R.id.imgnext, pendingIntent7);
            Intent intent8 = new Intent(context, MyAppWidgetProvider.class);
            intent8.setAction(ACTION_WIDGET_ALL);
            PendingIntent pendingIntent8 = PendingIntent.getBroadcast(context, 0, intent8,0);
            views.setOnClickPendingIntent(R.id.imgall, pendingIntent8);
            appWidgetManager.updateAppWidget(appWidgetIds[i], views);

        }
        // The start time is the current moment. RTC alarms don't wake the device, so a run that
        // falls due while it sleeps waits until it is awake.
        AlarmManager alarms = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        // The alarm starts WidgetService directly, so each run goes through its onStartCommand: a
        // list refresh and a new random id.
        Intent i = new Intent(context, WidgetService.class);
        if (service == null) {
            service = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        // From API 19 a repeating alarm may be inexact, so the immediate run is set exactly and
        // the daily repeat starts one day later. The immediate run has its own PendingIntent
        // (request code 1): an alarm set with the same one would replace it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarms.setExact(AlarmManager.RTC, calendar.getTime().getTime(), PendingIntent.getService(context, 1, i, 0));
            alarms.setRepeating(AlarmManager.RTC, calendar.getTime().getTime() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, service);
        } else {
            // Before API 19 setRepeating fires at the exact time, so a single alarm starting now
            // covers both the first run and the daily repeats.
            alarms.setRepeating(AlarmManager.RTC, calendar.getTime().getTime(), AlarmManager.INTERVAL_DAY, service);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
    @Override
    public void onEnabled(Context context) {

        // Called when the first instance of this provider is placed; it only logs.
        Log.e("onEnable", "called");

    }

    @Override
    public void onDisabled(Context context) {
    }
    /**
     * Builds the same click wiring as onUpdate for a single widget id, without attaching the list
     * adapter, then replaces that instance's views with it.
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {
        // Construct the RemoteViews object
        Log.e("updateAppWidget", "called");
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widgetlayout);


        Intent fav = new Intent(context, MyAppWidgetProvider.class);
        fav.setAction(ACTION_WIDGET_FAV);
        PendingIntent fav_p = PendingIntent.getBroadcast(context, 0, fav,0);
        views.setOnClickPendingIntent(R.id.imgfav, fav_p);

        Intent text = new Intent(context, MyAppWidgetProvider.class);
        text.setAction(ACTION_WIDGET_TEXT);
        PendingIntent text_p = PendingIntent.getBroadcast(context, 0, text,0);
        views.setOnClickPendingIntent(R.id.txttext, text_p);

        Intent text1 = new Intent(context, MyAppWidgetProvider.class);
        text1.setAction(ACTION_WIDGET_TEXT1);
        PendingIntent text1_p = PendingIntent.getBroadcast(context, 0, text1,0);
        views.setOnClickPendingIntent(R.id.txttext1, text1_p);

        Intent text2 = new Intent(context, MyAppWidgetProvider.class);
        text2.setAction(ACTION_WIDGET_TEXT2);
        PendingIntent text2_p = PendingIntent.getBroadcast(context, 0, text2,0);
        views.setOnClickPendingIntent(R.id.txttext2, text2_p);

        Intent main = new Intent(context, MyAppWidgetProvider.class);
        main.setAction(ACTION_WIDGET_OPEN);
        PendingIntent main_p = PendingIntent.getBroadcast(context, 0, main,0);
        views.setOnClickPendingIntent(R.id.main, main_p);


        Intent previous = new Intent(context, MyAppWidgetProvider.class);
        previous.setAction(ACTION_WIDGET_PREVIOUS);
        PendingIntent previous_p = PendingIntent.getBroadcast(context, 0, previous,0);
        views.setOnClickPendingIntent(R.id.imgprevious, previous_p);

        Intent next = new Intent(context, MyAppWidgetProvider.class);
        next.setAction(ACTION_WIDGET_NEXT);
        PendingIntent next_p = PendingIntent.getBroadcast(context, 0, next,0);
        views.setOnClickPendingIntent(R.id.imgnext, next_p);


        Intent all = new Intent(context, MyAppWidgetProvider.class);
        all.setAction(ACTION_WIDGET_ALL);
        PendingIntent all_p = PendingIntent.getBroadcast(context, 0, all,0);
        views.setOnClickPendingIntent(R.id.imgall, all_p);


        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }


    /**
     * Every broadcast to this provider arrives here, both the click actions and the system's
     * widget broadcasts. Unmatched actions fall through to super.onReceive, which is what
     * dispatches to onUpdate, onEnabled and onDisabled; without that branch the widget would never
     * be set up.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A fresh layout holding only the changes made below; they are applied onto every instance
        // of this provider at once, which keeps its other views, click handlers and list adapter.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widgetlayout);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName watchWidget = new ComponentName(context, MyAppWidgetProvider.class);
        SharedPreferences sharedpr = PreferenceManager.getDefaultSharedPreferences(context);
        // The record currently shown, or 0 if no id has been stored yet.
        int myid = sharedpr.getInt("id", 0);
        final Db db = new Db(context);
        if (intent.getAction().equals(ACTION_WIDGET_FAV)) {
            // The value change_fav returns picks the icon: 1 shows the "like" drawable, any other
            // value "unlike".
            int fav = db.change_fav(myid);
            if (fav == 1) {
                String packageName = context.getPackageName();
                // The drawable is looked up by name at run time.
                int resourceId = context.getResources().getIdentifier("like", "drawable", packageName);
                remoteViews.setImageViewResource(R.id.imgfav, resourceId);
            } else {
                String packageName = context.getPackageName();
                int resourceId = context.getResources().getIdentifier("unlike", "drawable", packageName);
                remoteViews.setImageViewResource(R.id.imgfav, resourceId);
            }
            appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(watchWidget), remoteViews);
        } else if (intent.getAction().equals(ACTION_WIDGET_OPEN)) {
            // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity.
            Intent intn = new Intent(context, ListSen.class);
            intn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intn);
        } else if (intent.getAction().equals(ACTION_WIDGET_ALL)) {
            // Opens the same screen as the open action.
            Intent intn = new Intent(context, ListSen.class);
            intn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intn);
        } else if (intent.getAction().equals(ACTION_WIDGET_PREVIOUS)) {
                // commit writes synchronously, so a click right after this one starts from the
                // moved id and not the old one.
                int previous_id = db.previous_record_id(myid);
                SharedPreferences.Editor editor = sharedpr.edit();
                editor.putInt("id", previous_id);
                Log.e("share pre id", previous_id + "");
                editor.commit();
                // get_sentence is called once for each field.
                String word = db.get_sentence(previous_id).getWord();
                String meaning = db.get_sentence(previous_id).getMeaning();
                String coding = db.get_sentence(previous_id).getCoding();

                remoteViews.setTextViewText(R.id.txttext, word);
                remoteViews.setTextViewText(R.id.txttext1, meaning);
                remoteViews.setTextViewText(R.id.txttext2, coding);


                // A check_fav result of 0 shows "unlike"; any other value shows "like".
                if (db.check_fav(previous_id) == 0) {
                    String packageName = context.getPackageName();
                    int resourceId = context.getResources().getIdentifier("unlike", "drawable", packageName);
                    remoteViews.setImageViewResource(R.id.imgfav, resourceId);
                } else {
                    String packageName = context.getPackageName();
                    int resourceId = context.getResources().getIdentifier("like", "drawable", packageName);
                    remoteViews.setImageViewResource(R.id.imgfav, resourceId);
                }
                appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(watchWidget), remoteViews);

            // Marks the R.id.words list of every instance as changed, so its adapter data is
            // fetched again for the new position.
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = mgr.getAppWidgetIds(new ComponentName(context, MyAppWidgetProvider.class));
            mgr.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.words);
        } else if (intent.getAction().equals(ACTION_WIDGET_NEXT)) {

                // Mirrors the previous branch, using next_record_id to move the stored id forward.
                int next_id = db.next_record_id(myid);
                Log.i("mhs1", next_id + "");

                SharedPreferences.Editor editor = sharedpr.edit();
                Log.i("mhs2", next_id + "");

                editor.putInt("id", next_id);
                Log.i("mhs3", next_id + "");

                editor.commit();

                String word = db.get_sentence(next_id).getWord();
                String meaning = db.get_sentence(next_id).getMeaning();
                String coding = db.get_sentence(next_id).getCoding();
                remoteViews.setTextViewText(R.id.txttext, word);
                remoteViews.setTextViewText(R.id.txttext1, meaning);
                remoteViews.setTextViewText(R.id.txttext2, coding);
                Log.i("mhs5", word);
                if (db.check_fav(next_id) == 0) {
                    String packageName = context.getPackageName();
                    int resourceId = context.getResources().getIdentifier("unlike", "drawable", packageName);
                    remoteViews.setImageViewResource(R.id.imgfav, resourceId);
                } else {
                    String packageName = context.getPackageName();
                    int resourceId = context.getResources().getIdentifier("like", "drawable", packageName);
                    remoteViews.setImageViewResource(R.id.imgfav, resourceId);
                }
                appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(watchWidget), remoteViews);
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = mgr.getAppWidgetIds(new ComponentName(context, MyAppWidgetProvider.class));
            mgr.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.words);
        } else {

            // Standard widget broadcasts such as updates, enabling and disabling are handled here.
            super.onReceive(context, intent);

        }


    }
}
