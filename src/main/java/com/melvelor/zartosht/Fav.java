/*
 * Activity that lists words as foldable cards. In the default "fav" mode it shows only rows
 * flagged as favourite; in "all" mode it shows every row. The rows go to a FoldAdapter created
 * with the same mode. Leaving the screen, by the back key or by backfav, repaints the favourite
 * icon on every home-screen widget from the fav flag of the word whose id is kept in the default
 * shared preferences, so toggles made in the list show on the widget.
 */
package com.melvelor.zartosht;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

public class Fav extends AppCompatActivity {


    Db dbHelper;
    protected RecyclerView mRecyclerView;
    FoldAdapter adapter;
    private TextView title;
    /**
     * FoldAdapter's mode: "fav" lists the favourites; ListSen sets "all" to list every word.
     */
    String mode = "fav";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fav);
        title=(TextView)findViewById(R.id.header);
        title.setTypeface(WidgetApplication.typeface_per);
        // The header keeps its layout text in "fav" mode and switches to the all-words string only
        // in "all" mode.
        if (mode.equals("all"))
            title.setText(R.string.all_words);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        dbHelper=new Db(Fav.this);
        // The list is read once here; later removals and toggles are made by the adapter itself.
        adapter = new FoldAdapter(mode.equals("all") ? dbHelper.get_all_Sentences() : dbHelper.get_all_faved(),Fav.this,mode);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.addItemDecoration
                (new RecyclerView.ItemDecoration(){

                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // Adds the same bottom gap under every card, taken in pixels from a
                        // dimension resource.
                        outRect.bottom = getResources().getDimensionPixelSize(R.dimen.activity_vertical_marginn);
                    }
                });

        mRecyclerView.setAdapter(adapter);
        // Reads the favourites a second time just to test for emptiness; the toast is shown only
        // in "fav" mode.
        if (mode.equals("fav") && dbHelper.get_all_faved().size()==0) {
            Toast.makeText(getApplicationContext(),"در حال حاضر لیست علاقه مندی های شما خالی می باشد",Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onBackPressed() {
        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.widgetlayout);

        Db dbHelper = new Db(this);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Default 0 makes check_fav return 0, so with no stored id the widget shows the unlike
        // icon.
        int myid = preferences.getInt("id",0);

        int fav=dbHelper.check_fav(myid);
        int imgId;
        if (fav==0)
        {
            imgId=getResources().getIdentifier("unlike", "drawable", getPackageName());
            rv.setImageViewResource(R.id.imgfav,imgId);
        }
        else
        {
            imgId=getResources().getIdentifier("like", "drawable", getPackageName());
            rv.setImageViewResource(R.id.imgfav,imgId);
        }
        ComponentName thisWidget = new ComponentName(this, MyAppWidgetProvider.class);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        // partiallyUpdateAppWidget changes only the imgfav image on every instance of
        // MyAppWidgetProvider and leaves its other views as they are.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), rv);


        super.onBackPressed();
    }

    /**
     * Takes a View so it can serve as a click handler. Going through onBackPressed keeps the
     * widget refresh in place before the activity closes.
     */
    public void backfav(View view) {

        onBackPressed();
    }
}
