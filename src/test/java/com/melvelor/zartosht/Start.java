/*
 * Runs its single Robolectric test through JUnitCore when started as a main program and exits 0 or
 * 1. The test looks up the launcher activity through the package manager instead of naming it,
 * starts it and prints the visible text and named images of its window. It then places a widget,
 * starts WidgetService with the intent of the first scheduled alarm, asks a fresh WidgetService
 * for the list factory, and prints the widget and its first row.
 */
package com.melvelor.zartosht;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViewsService.RemoteViewsFactory;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The app's start in its host, Robolectric, as a phone would do it: the Application is created,
 * the launcher activity starts, one widget is placed, its first alarm starts WidgetService and the
 * launcher fills the widget's list row. Prints what the screen and the widget show.
 * Run by the README's start command in a forked JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Failure traces go to stderr, so stdout holds only what the screen and the widget show.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status is 0 only when the run succeeded, so the calling command can check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the activity the manifest marks as the launcher
        // entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the resolved component is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        // Draining the main looper runs posted work, so the first print sees views that are laid
        // out.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== Screen: " + launcher.getSimpleName());
        print(screen.getWindow().getDecorView());

        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int widgetId = shadowOf(manager).createWidget(MyAppWidgetProvider.class, R.layout.widgetlayout);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE));
        // getSavedIntent recovers the service intent wrapped in the alarm's PendingIntent, so the
        // service can be started just as the alarm would start it.
        Intent alarm = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        // startCommand(0, 1) passes flags 0 and start id 1.
        Robolectric.buildService(WidgetService.class, alarm).create().startCommand(0, 1);

        Intent adapter = new Intent(app, WidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // A second service instance supplies the list factory; onDataSetChanged has to run before
        // getViewAt so the row is loaded.
        RemoteViewsFactory rows = Robolectric.buildService(WidgetService.class).create().get().onGetViewFactory(adapter);
        rows.onDataSetChanged();
        System.out.println("== Widget");
        print(shadowOf(manager).getViewFor(widgetId));
        // The row's RemoteViews are inflated under a throwaway FrameLayout so they can be printed.
        print(rows.getViewAt(0).apply(app, new FrameLayout(app)));
    }

    private static void print(View view) {
        // Skips views that are not VISIBLE and attached views with no on-screen area; detached
        // views, such as the widget and the row, are judged by visibility alone.
        if (view.getVisibility() != View.VISIBLE
                || view.isAttachedToWindow() && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // An empty TextView matches none of the branches and prints nothing.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ImageView && view.getId() != View.NO_ID) {
            int image = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            System.out.println("[" + name(view, view.getId()) + ": " + name(view, image) + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static String name(View view, int id) {
        // An id of zero or below prints "none" instead of being looked up as a resource.
        return id > 0 ? view.getResources().getResourceEntryName(id) : "none";
    }
}
