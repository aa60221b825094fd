package com.melvelor.zartosht;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The launcher's part that Robolectric's ShadowAppWidgetManager leaves out: a provider-wide update
 * reaches every placed widget of that provider, the views last given to a widget are kept, and a
 * list reload is noted.
 */
@Implements(AppWidgetManager.class)
public class WidgetHost extends ShadowAppWidgetManager {

    RemoteViews placed;
    int reloadedList;

    @Implementation
    protected void updateAppWidget(int appWidgetId, RemoteViews views) {
        placed = views;
        super.updateAppWidget(appWidgetId, views);
    }

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }

    @Implementation
    protected void notifyAppWidgetViewDataChanged(int[] appWidgetIds, int viewId) {
        reloadedList = viewId;
    }
}
