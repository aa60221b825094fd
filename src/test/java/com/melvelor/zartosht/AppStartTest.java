/*
 * Runs under Robolectric with the app's own Application, so WidgetApplication's start has already
 * run when each test begins. The tests read and change the words through a Db built on that
 * Application, checking the ten seeded rows, favourite flipping and what an unknown id returns.
 */
package com.melvelor.zartosht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (WidgetApplication) and the Db rules every job reads through.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Db db = new Db(app);

    @Test
    public void startLoadsBothFontsAndFillsTheWordsOnce() {
        assertNotNull(WidgetApplication.typeface_per);
        assertNotNull(WidgetApplication.typeface_eng);
        List<Model> words = db.get_all_Sentences();
        // Ten rows are seeded; the first row's fields are checked to pin down how the columns map
        // onto Model.
        assertEquals(10, words.size());
        assertEquals("abandon", words.get(0).getWord());
        assertEquals("desert", words.get(0).getSynonym());
        assertEquals("ترک کردن، رها کردن", words.get(0).getMeaning());
        assertNotNull(words.get(0).getCoding());

        // A second onCreate must not seed again: the count stays at 10, so the seeding skips rows
        // that are already present.
        app.onCreate();
        assertEquals(10, db.getAllIds().size());
    }

    @Test
    public void changeFavFlipsAndGetAllFavedKeepsOnlyFavOne() {
        int id = db.getAllIds().get(0);
        // change_fav returns the new flag: 0 becomes 1 on the first call and 1 becomes 0 on the
        // second, and check_fav agrees each time.
        assertEquals(1, db.change_fav(id));
        assertEquals(1, db.check_fav(id));
        assertEquals(0, db.change_fav(id));
        assertEquals(0, db.check_fav(id));

        // The id is set back to 1, and the inserted row has fav 2, so get_all_faved keeps only
        // rows whose flag equals exactly 1, not every non-zero flag.
        db.change_fav(id);
        db.insertSentence("odd", "strange", "عجیب", "اُد", 2);
        List<Model> faved = db.get_all_faved();
        assertEquals(1, faved.size());
        assertEquals(id, faved.get(0).getId());
    }

    @Test
    public void unknownIdHasNoFavAndABlankWord() {
        // Id 999 reads as 0, change_fav on it returns 0, and get_sentence gives a Model with null
        // fields rather than null.
        assertEquals(0, db.check_fav(999));
        assertEquals(0, db.change_fav(999));
        assertNull(db.get_sentence(999).getWord());
    }
}
