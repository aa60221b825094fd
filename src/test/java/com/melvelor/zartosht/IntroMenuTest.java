/*
 * Builds Info, the launcher activity, and checks that its ViewPager holds three slides and that
 * back starts Menu and finishes Info. It then builds Menu and clicks its first two controls by
 * their position in the layout, expecting ListSen and then Fav to be started.
 */
package com.melvelor.zartosht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The intro (Info, the launcher activity) and the Menu it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroMenuTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void introShowsThreeSlidesAndBackOpensMenuAndCloses() {
        Info info = Robolectric.buildActivity(Info.class).setup().get();
        // The pager's id comes from the appintro library's R class, not the app's.
        ViewPager slides = (ViewPager) info.findViewById(com.github.paolorotolo.appintro.R.id.view_pager);
        assertEquals(3, slides.getAdapter().getCount());

        // Back on the intro starts Menu and finishes Info, which isFinishing confirms.
        info.onBackPressed();
        assertEquals(Menu.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(info.isFinishing());
    }

    @Test
    public void menuControlsOpenTheWordListAndTheFavourites() {
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        // The menu layout is the first child of the content frame; its controls are found by
        // position, so reordering the layout's children breaks this test.
        ViewGroup controls = (ViewGroup) menu.findViewById(android.R.id.content);
        controls = (ViewGroup) controls.getChildAt(0);
        controls.getChildAt(0).performClick();
        assertEquals(ListSen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        controls.getChildAt(1).performClick();
        assertEquals(Fav.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
