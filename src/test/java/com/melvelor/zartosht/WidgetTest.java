/*
 * Places one widget before each test through the shadowed manager, with WidgetHost keeping the
 * views it was last given and the list reloads. click performs a control's click, takes the last
 * broadcast sent and hands it to a new provider instance, as the system would deliver it. The
 * current word is the "id" int in the default SharedPreferences, which current and setCurrent read
 * and write. The tests cover control wiring, the alarms, fav toggling, next and previous with
 * their bounds, opening the list, the list row and the two services picking a word.
 */
package com.melvelor.zartosht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViewsAdapter;
import android.widget.RemoteViewsService.RemoteViewsFactory;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * The home-screen widget, driven as Android drives it: a placed widget's controls send their
 * broadcasts to the provider, the alarm starts WidgetService, the launcher asks it for the list row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHost.class)
public class WidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    private final Db db = new Db(app);
    private List<Integer> ids;
    private int widgetId;

    @Before
    public void placeWidget() {
        // Each test starts from the seeded table, in id order.
        ids = db.getAllIds();
        // Placing the widget runs the provider's update for the new id, which wires the controls,
        // sets the list and schedules the alarms, as the first test checks.
        widgetId = shadowOf(manager).createWidget(MyAppWidgetProvider.class, R.layout.widgetlayout);
    }

    private View widget(int viewId) {
        // Reads the views the manager holds now, so after a full update the lookup finds the
        // rebuilt views.
        return shadowOf(manager).getViewFor(widgetId).findViewById(viewId);
    }

    /** Clicks a widget control and hands the broadcast it sent to the provider. */
    private void click(int viewId) {
        // The click only sends a broadcast; the test delivers the last one sent to the provider by
        // hand.
        widget(viewId).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        new MyAppWidgetProvider().onReceive(app, sent.get(sent.size() - 1));
    }

    private String icon(View view) {
        return app.getResources().getResourceEntryName(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId());
    }

    private String text(int viewId) {
        return ((TextView) widget(viewId)).getText().toString();
    }

    private int current() {
        // Reads 0 when no current word has been stored.
        return PreferenceManager.getDefaultSharedPreferences(app).getInt("id", 0);
    }

    private void setCurrent(int id) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("id", id).commit();
    }

    private WidgetHost host() {
        // Shadow.extract returns the WidgetHost instance for this manager, whose placed and
        // reloadedList fields the tests read.
        return (WidgetHost) Shadow.extract(manager);
    }

    /** The service intent of the placed widget's words list, as the launcher reads it. */
    private Intent listIntent() {
        // Applying the last full update to a new host view builds the list's RemoteViewsAdapter,
        // whose service intent is returned.
        View placed = host().placed.apply(app, new AppWidgetHostView(app));
        return ((RemoteViewsAdapter) ((AbsListView) placed.findViewById(R.id.words)).getAdapter()).getRemoteViewsServiceIntent();
    }

    @Test
    public void placingWiresEveryControlSetsTheListAndSchedulesTheService() {
        assertEquals(WidgetService.class.getName(), listIntent().getComponent().getClassName());
        // Controls and actions are paired by index: the i-th click must send the i-th action,
        // addressed to the provider, and get(i) works because each click adds one broadcast in
        // order.
        int[] controls = {R.id.imgfav, R.id.main, R.id.txttext, R.id.txttext1, R.id.txttext2,
                R.id.imgprevious, R.id.imgnext, R.id.imgall};
        String[] actions = {MyAppWidgetProvider.ACTION_WIDGET_FAV, MyAppWidgetProvider.ACTION_WIDGET_OPEN,
                MyAppWidgetProvider.ACTION_WIDGET_TEXT, MyAppWidgetProvider.ACTION_WIDGET_TEXT1,
                MyAppWidgetProvider.ACTION_WIDGET_TEXT2, MyAppWidgetProvider.ACTION_WIDGET_PREVIOUS,
                MyAppWidgetProvider.ACTION_WIDGET_NEXT, MyAppWidgetProvider.ACTION_WIDGET_ALL};
        for (int i = 0; i < controls.length; i++) {
            widget(controls[i]).performClick();
            Intent sent = shadowOf(app).getBroadcastIntents().get(i);
            assertEquals(actions[i], sent.getAction());
            assertEquals(MyAppWidgetProvider.class.getName(), sent.getComponent().getClassName());
        }

        // One alarm now, one daily from tomorrow, both starting WidgetService.
        List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE)).getScheduledAlarms();
        // Two alarms are set: one now and one repeating daily, which triggers exactly one day
        // after the first.
        assertEquals(2, alarms.size());
        for (ScheduledAlarm alarm : alarms) {
            assertEquals(WidgetService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.get(1).triggerAtTime - alarms.get(0).triggerAtTime);
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.get(1).interval);
    }

    @Test
    public void favButtonFlipsTheCurrentWordAndItsIcon() {
        int word = ids.get(2);
        setCurrent(word);
        // Each fav click flips the current word's flag, 0 to 1 and back, and swaps the icon to
        // match.
        click(R.id.imgfav);
        assertEquals(1, db.check_fav(word));
        assertEquals("like", icon(widget(R.id.imgfav)));
        click(R.id.imgfav);
        assertEquals(0, db.check_fav(word));
        assertEquals("unlike", icon(widget(R.id.imgfav)));
        // After the fav click the other controls are still wired and the list still has its
        // adapter.
        assertTrue(widget(R.id.imgnext).hasOnClickListeners());
        assertNotNull(((AbsListView) widget(R.id.words)).getAdapter());
    }

    @Test
    public void nextAndPreviousMoveTheCurrentWordAndReloadTheList() {
        setCurrent(ids.get(1));
        // ids.get(2) is favourited first, so after next moves from ids.get(1) to ids.get(2) the
        // icon reads "like".
        db.change_fav(ids.get(2));
        click(R.id.imgnext);
        assertEquals((int) ids.get(2), current());
        // Next also notifies the words list to reload, which WidgetHost records.
        assertEquals(R.id.words, host().reloadedList);
        Model shown = db.get_sentence(ids.get(2));
        assertEquals(shown.getWord(), text(R.id.txttext));
        assertEquals(shown.getMeaning(), text(R.id.txttext1));
        assertEquals(shown.getCoding(), text(R.id.txttext2));
        assertEquals("like", icon(widget(R.id.imgfav)));
        // Two previous clicks step ids.get(2), then ids.get(1), then ids.get(0), which is no
        // favourite, so the icon reads "unlike".
        click(R.id.imgprevious);
        click(R.id.imgprevious);
        assertEquals((int) ids.get(0), current());
        assertEquals(db.get_sentence(ids.get(0)).getWord(), text(R.id.txttext));
        assertEquals("unlike", icon(widget(R.id.imgfav)));
    }

    @Test
    public void previousAtTheFirstAndNextAtTheLastKeepTheCurrentWord() {
        setCurrent(ids.get(0));
        // Previous at the first id and next at the last id leave the current word as it was, with
        // no wrap-around.
        click(R.id.imgprevious);
        assertEquals((int) ids.get(0), current());
        int last = ids.get(ids.size() - 1);
        setCurrent(last);
        click(R.id.imgnext);
        assertEquals(last, current());
    }

    @Test
    public void bodyAndAllButtonOpenTheWordList() {
        // The body and the all button both open ListSen, with FLAG_ACTIVITY_NEW_TASK, which
        // Android requires when an activity is started from a non-activity context.
        for (int control : new int[]{R.id.main, R.id.imgall}) {
            click(control);
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(ListSen.class.getName(), opened.getComponent().getClassName());
            assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    @Test
    public void listRowShowsTheCurrentWordAndResyncsTheLikeIcon() {
        int word = ids.get(3);
        setCurrent(word);
        // The current word is favourited before the factory loads its row.
        db.change_fav(word);
        WidgetService service = Robolectric.buildService(WidgetService.class).create().get();
        RemoteViewsFactory rows = service.onGetViewFactory(listIntent());
        rows.onDataSetChanged();
        // The factory holds exactly one row, the current word.
        assertEquals(1, rows.getCount());
        View row = rows.getViewAt(0).apply(app, new FrameLayout(app));

        Model shown = db.get_sentence(word);
        assertEquals(shown.getWord(), ((TextView) row.findViewById(R.id.txt1)).getText().toString());
        assertEquals(shown.getMeaning(), ((TextView) row.findViewById(R.id.text2)).getText().toString());
        assertEquals(shown.getCoding(), ((TextView) row.findViewById(R.id.text3)).getText().toString());
        // After the row loads, the widget's icon reads "like" for the favourited word, and the
        // other controls stay wired.
        assertEquals("like", icon(widget(R.id.imgfav)));
        assertTrue(widget(R.id.imgnext).hasOnClickListeners());
    }

    @Test
    public void alarmStartOfWidgetServicePicksAWordAndReloadsTheList() {
        // The intent of the first scheduled alarm starts the service as the alarm would.
        Intent alarm = shadowOf(shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE))
                .getNextScheduledAlarm().operation).getSavedIntent();
        Robolectric.buildService(WidgetService.class, alarm).create().startCommand(0, 1);
        // The service stores one of the existing ids as the current word and reloads the list.
        assertTrue(ids.contains(current()));
        assertEquals(R.id.words, host().reloadedList);
    }

    @Test
    public void myServicesStartedExplicitlyDrawsARandomWordWithItsFavIcon() {
        Intent start = new Intent(app, MyServices.class);
        // A non-null resolveService means the manifest declares MyServices for this explicit
        // intent.
        assertNotNull(app.getPackageManager().resolveService(start, 0));
        Robolectric.buildService(MyServices.class, start).create().startCommand(0, 1);
        assertTrue(ids.contains(current()));
        assertEquals(db.get_sentence(current()).getWord(), ((TextView) widget(R.id.txttext)).getText().toString());
        // MyServices draws the icon with the "fav" and "faved" drawables, not the provider's
        // "like" and "unlike".
        assertEquals("fav", icon(widget(R.id.imgfav)));
        // Every word is favourited, so whichever word the next start picks at random, the icon has
        // to read "faved".
        for (int id : ids) {
            db.change_fav(id);
        }
        Robolectric.buildService(MyServices.class, start).create().startCommand(0, 1);
        assertEquals("faved", icon(widget(R.id.imgfav)));
    }
}
