/*
 * Drives ListSen and Fav under Robolectric and reads their RecyclerView holders directly. After
 * each change the main looper is idled for a second so posted work and the 300 ms fold animation
 * finish before anything is asserted. Favourite state is set through Db and read back both from Db
 * and from icon drawable resource names. The last test adds the WidgetHost shadow to check that
 * leaving Fav refreshes the placed widget.
 */
package com.melvelor.zartosht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The all-words list (ListSen) and the favourites (Fav), with their word cards.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Db db = new Db(app);
    /**
     * Read when the test class is instantiated, which JUnit does once per test.
     */
    private final List<Integer> ids = db.getAllIds();

    private RecyclerView list(Fav screen) {
        // Idling first lets the adapter bind and lay out its holders before the lookup.
        idle();
        return (RecyclerView) screen.findViewById(R.id.recycler_view);
    }

    private FoldAdapter.PhotoViewHolder card(RecyclerView list, int position) {
        // Returns null when the position is not laid out, so tests only ask for positions the list
        // has bound.
        return (FoldAdapter.PhotoViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static void idle() {
        // idleFor advances the looper clock by one second, longer than FoldableLayout's 300 ms
        // rotation, so animation end actions have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private String icon(ImageView view) {
        // Maps an ImageView's drawable back to the resource entry name it was created from, for
        // example "like" or "unlike".
        return app.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void allWordsShowEveryWordAndTheLikeIconFlipsItsFavourite() {
        RecyclerView list = list(Robolectric.buildActivity(ListSen.class).setup().get());
        // In "all" mode the list holds one item per id in the table.
        assertEquals(ids.size(), list.getAdapter().getItemCount());
        FoldAdapter.PhotoViewHolder card = card(list, 1);
        Model word = db.get_all_Sentences().get(1);
        assertEquals(word.getWord(), card.mTextViewCover.getText().toString());
        assertEquals(word.getMeaning(), card.textview_cover_mani.getText().toString());
        // The remove control is hidden in "all" mode; in Fav the like icon is the one hidden.
        assertEquals(View.GONE, card.mImageViewCover2.getVisibility());

        // The like icon toggles the favourite: each click flips the Db flag and swaps the
        // drawable.
        assertEquals("unlike", icon(card.mImageViewCover));
        card.mImageViewCover.performClick();
        assertEquals(1, db.check_fav(word.getId()));
        assertEquals("like", icon(card.mImageViewCover));
        card.mImageViewCover.performClick();
        assertEquals(0, db.check_fav(word.getId()));
        assertEquals("unlike", icon(card.mImageViewCover));
    }

    @Test
    public void tapUnfoldsACardToItsDetailKeptOnRebindAndASecondTapFoldsIt() {
        RecyclerView list = list(Robolectric.buildActivity(ListSen.class).setup().get());
        FoldAdapter.PhotoViewHolder card = card(list, 0);
        Model word = db.get_all_Sentences().get(0);
        assertTrue(card.mFoldableLayout.isFolded());
        assertFalse(card.word.isShown());

        // A click on the card toggles it; idling lets the unfold animation finish.
        card.mFoldableLayout.performClick();
        idle();
        assertFalse(card.mFoldableLayout.isFolded());
        assertTrue(card.word.isShown());
        assertFalse(card.mTextViewCover.isShown());
        assertEquals(word.getWord(), card.word.getText().toString());
        assertEquals(word.getSynonym(), card.synonym.getText().toString());
        assertEquals(word.getMeaning(), card.meaning.getText().toString());
        assertEquals(word.getCoding(), card.codings.getText().toString());

        // Scrolled away and back, the card comes back on another, recycled holder.
        list.scrollToPosition(ids.size() - 1);
        // Scrolling to the last position and back forces position 0 to be rebound; the detail
        // still shows afterwards, so the unfolded state survives rebinding.
        idle();
        list.scrollToPosition(0);
        idle();
        // The holder is fetched again, because the earlier reference may now be bound to another
        // position.
        card = card(list, 0);
        assertFalse(card.mFoldableLayout.isFolded());
        assertEquals(word.getWord(), card.word.getText().toString());
        assertEquals(word.getCoding(), card.codings.getText().toString());

        card.mFoldableLayout.performClick();
        idle();
        assertTrue(card.mFoldableLayout.isFolded());
        assertTrue(card.mTextViewCover.isShown());
        assertFalse(card.word.isShown());
    }

    @Test
    public void favouritesShowOnlyFavouritesAndRemoveDropsOne() {
        // Two words are favourited before Fav is built, and position 0 shows ids.get(1), so the
        // favourites keep their id order.
        db.change_fav(ids.get(1));
        db.change_fav(ids.get(3));
        RecyclerView list = list(Robolectric.buildActivity(Fav.class).setup().get());
        assertEquals(2, list.getAdapter().getItemCount());
        FoldAdapter.PhotoViewHolder card = card(list, 0);
        assertEquals(db.get_sentence(ids.get(1)).getWord(), card.mTextViewCover.getText().toString());
        assertEquals(View.GONE, card.mImageViewCover.getVisibility());

        // The remove control drops the row and clears its flag, leaving ids.get(3) alone at
        // position 0.
        card.mImageViewCover2.performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(0, db.check_fav(ids.get(1)));
        assertEquals(1, db.check_fav(ids.get(3)));
        assertEquals(db.get_sentence(ids.get(3)).getWord(), card(list, 0).mTextViewCover.getText().toString());
        // A null latest toast means no toast appeared at all, since the list never became empty.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFavouritesShowTheToast() {
        // With no favourites, setup alone shows the empty-list toast.
        Robolectric.buildActivity(Fav.class).setup();
        assertEquals("در حال حاضر لیست علاقه مندی های شما خالی می باشد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = WidgetHost.class)
    public void backRefreshesTheWidgetLikeIconKeepsItsWordAndCloses() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Places one widget of the provider with its layout.
        int widgetId = shadowOf(manager).createWidget(MyAppWidgetProvider.class, R.layout.widgetlayout);
        // The current word is set to ids.get(1), then a NEXT broadcast moves it to ids.get(2) and
        // draws the widget.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("id", ids.get(1)).commit();
        new MyAppWidgetProvider().onReceive(app, new Intent(MyAppWidgetProvider.ACTION_WIDGET_NEXT));
        // The favourite is set after the widget was drawn, so the widget still shows the old icon
        // until Fav refreshes it.
        db.change_fav(ids.get(2));
        Fav screen = Robolectric.buildActivity(Fav.class).setup().get();

        // The back control is taken as the first child of the header's parent, so this test
        // depends on that position.
        View header = screen.findViewById(R.id.header);
        ((ViewGroup) header.getParent()).getChildAt(0).performClick();
        View widget = shadowOf(manager).getViewFor(widgetId);
        // After back, the widget shows "like" for the same word, ids.get(2), and Fav is finishing.
        assertEquals("like", icon((ImageView) widget.findViewById(R.id.imgfav)));
        assertEquals(db.get_sentence(ids.get(2)).getWord(), ((TextView) widget.findViewById(R.id.txttext)).getText().toString());
        assertTrue(screen.isFinishing());
    }
}
