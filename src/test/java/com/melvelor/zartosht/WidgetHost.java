package com.melvelor.zartosht;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The launcher's part that Robolectric's ShadowAppWidgetManager leaves out: a provider-wide update
 * reaches every placed widget of that provider, a full update rebuilds the widget from its views, a
 * partial update is applied onto the widget as placed, the views last given to a widget are kept,
 * and a list reload is noted.
 */
@Implements(AppWidgetManager.class)
public class WidgetHost extends ShadowAppWidgetManager {

    /**
     * The views of the last full update; WidgetTest reads the list intent from them.
     */
    RemoteViews placed;
    int reloadedList;

    @Implementation
    protected void updateAppWidget(int appWidgetId, RemoteViews views) {
        placed = views;
        // Each full update inflates the widget afresh from its views.
        setAlwaysRecreateViewsDuringUpdate(true);
        super.updateAppWidget(appWidgetId, views);
    }

    @Implementation
    protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
        for (int appWidgetId : appWidgetIds) {
            // Reapplies onto the widget as placed, so only what views sets changes.
            views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId));
        }
    }

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }

    @Implementation
    protected void notifyAppWidgetViewDataChanged(int[] appWidgetIds, int viewId) {
        // Records the view id only; the factory is not called.
        reloadedList = viewId;
    }
}
