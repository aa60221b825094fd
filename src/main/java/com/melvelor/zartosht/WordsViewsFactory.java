/*
 * Supplies a single-row collection to the home-screen widget, showing the word, meaning and coding
 * of the sentence whose id is stored under "id" in the default shared preferences. Each getViewAt
 * call reads that id afresh, so the row follows whatever id was saved last. It also repaints the
 * widget's favourite icon from the word's fav flag. The other factory callbacks are fixed: one
 * view type, positions as item ids, and no custom loading view.
 */
package com.melvelor.zartosht;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

public class WordsViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    private Context ctxt = null;
    private int appWidgetId;

    public WordsViewsFactory(Context ctxt, Intent intent) {
        this.ctxt = ctxt;
        try {
            appWidgetId = intent.getIntExtra
                    (AppWidgetManager.EXTRA_APPWIDGET_ID,
                            AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        catch (Exception ignored)
        {

        }

    }
    private static final String[] items={"lorem"};

    public void onCreate() {
        // no-op
    }

    public void onDestroy() {
        // no-op
    }

    /**
     * Always one row, whatever the stored data, so getViewAt is asked only for position 0.
     */
    public int getCount() {
return 1;
    }

    public RemoteViews getViewAt(int position) {
        Log.e("getview","called");
        RemoteViews rv=new RemoteViews(ctxt.getPackageName(), R.layout.widgetlayout);
        RemoteViews row = new RemoteViews(ctxt.getPackageName(), R.layout.row);
        Db dbHelper=new Db(ctxt);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctxt);
        // Default 0 matches no row, so get_sentence gives an empty Model and the row texts come
        // out null.
        int id = preferences.getInt("id",0);
        int fav=dbHelper.check_fav(id);

        int imgId;
        if (fav==0) {
            imgId = ctxt.getResources().getIdentifier("unlike", "drawable", ctxt.getPackageName());
            rv.setImageViewResource(R.id.imgfav,imgId);
        }
        else
        {
            imgId = ctxt.getResources().getIdentifier("like", "drawable", ctxt.getPackageName());
            rv.setImageViewResource(R.id.imgfav,imgId);
        }

        ComponentName thisWidget = new ComponentName(ctxt, MyAppWidgetProvider.class);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ctxt);
        // Besides filling the row, this pushes the like or unlike image to every widget instance
        // as a partial update, the same repaint Fav does when it closes.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), rv);

        // Each get_sentence call scans the whole table again, three scans per row.
        row.setTextViewText(R.id.txt1, dbHelper.get_sentence(id).getWord());
       row.setTextViewText(R.id.text2, dbHelper.get_sentence(id).getMeaning());
       row.setTextViewText(R.id.text3, dbHelper.get_sentence(id).getCoding());

        return row;
    }

    public RemoteViews getLoadingView() {
        // Returning null lets the widget host use its default loading view.
        return(null);
    }
    @Override
    public int getViewTypeCount() {
        return(1);
    }


    public long getItemId(int position) {
        return(position);
    }

    public boolean hasStableIds() {
        return(true);
    }

    /**
     * Nothing is cached, so there is nothing to reload here; getViewAt reads the database on each
     * call.
     */
    public void onDataSetChanged() {
    }

}
