/*
 * Robolectric tests of the BDList films screen, fed by the local server that SampleFeeds starts
 * before each test. Each test builds the activity with start() and then waits with idleUntil,
 * because the feeds answer over HTTP and rows appear only after the main looper has run. The year
 * and sort dialogs are driven by clicking their button and then an item in the latest
 * AlertDialog's list. Row taps are checked through the intents the activity starts: the target
 * class, the page URL in dkey and the row in numkey.
 */
package com.dalletor.adp.bollydialogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BDListTest {

    /**
     * Rows of the 2019 feed in feed order; the sort test also uses their indexes to find each
     * title's page, so Monsoon Letters goes with 2019a.xml, Blue Harbour with 2019b.xml and Zero
     * Hour Express with 2019c.xml.
     */
    private static final List<String> FILMS_2019 =
            Arrays.asList("Monsoon Letters", "Blue Harbour", "Zero Hour Express");

    private BDList films;
    private RecyclerView rv;

    @Before
    public void serveSampleFeeds() throws Exception {
        SampleFeeds.serve();
    }

    /**
     * Rebuilding replaces films and rv, so a second start() in one test reads the links as they
     * stand at that moment, for example after link4 has been pointed at a missing file.
     */
    private void start() {
        films = Robolectric.buildActivity(BDList.class).setup().get();
        rv = films.findViewById(R.id.rv_films);
    }

    /**
     * The button must open a list dialog, and the dialog must be the latest one shown, so this is
     * called right after the click; item is the position in that list.
     */
    private void choose(int buttonId, int item) {
        films.findViewById(buttonId).performClick();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(null, item, item);
    }

    private List<String> shownFilms() {
        // Film titles are read from each visible row's tv_date view, which holds the title on this
        // screen.
        return SampleFeeds.rowTexts(rv, R.id.tv_date);
    }

    @Test
    public void loadsTheFeedOrToastsItsError() throws Exception {
        start();
        SampleFeeds.idleUntil(() -> rv.getChildCount() == 3);
        assertEquals(FILMS_2019, shownFilms());

        // The server has no such file and answers 404, which the screen reports with this toast.
        DialogueLinks.link4 = SampleFeeds.URL + "missing.xml";
        start();
        SampleFeeds.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("That didn't work!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineShowsRetryThatReloadsOnceOnline() throws Exception {
        SampleFeeds.setOnline(false);
        start();
        // Offline at creation, the list container is hidden; retryOfflineThenOnline brings it back
        // and the load then runs.
        assertEquals(View.INVISIBLE, films.findViewById(R.id.swipe_container).getVisibility());
        SampleFeeds.retryOfflineThenOnline(films);
        assertEquals(View.VISIBLE, films.findViewById(R.id.swipe_container).getVisibility());
        SampleFeeds.idleUntil(() -> rv.getChildCount() == 3);
        assertEquals(FILMS_2019, shownFilms());
    }

    @Test
    public void yearDialogLoadsThatYearOrEmptiesTheListOffline() throws Exception {
        start();
        SampleFeeds.idleUntil(() -> rv.getChildCount() == 3);
        // Item 1 is 2018 and item 2 is 2017, as the titles and the button label show; item 0 goes
        // back to 2019.
        choose(R.id.btn_year_selector, 1);
        SampleFeeds.idleUntil(() -> shownFilms().equals(Arrays.asList("Paper Kites", "Glass Palace")));
        assertEquals("2018", ((Button) films.findViewById(R.id.btn_year_selector)).getText().toString());

        choose(R.id.btn_year_selector, 2);
        SampleFeeds.idleUntil(() -> shownFilms().equals(Arrays.asList("Winter Raga", "River of Stars")));
        assertEquals("2017", ((Button) films.findViewById(R.id.btn_year_selector)).getText().toString());

        // Offline, choosing a year still relabels the button, but the adapter is emptied and the
        // retry views show instead of a load.
        SampleFeeds.setOnline(false);
        choose(R.id.btn_year_selector, 0);
        assertEquals("2019", ((Button) films.findViewById(R.id.btn_year_selector)).getText().toString());
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, films.findViewById(R.id.btnRetry).getVisibility());
        assertEquals(View.VISIBLE, films.findViewById(R.id.txtRetry).getVisibility());
    }

    /** Each sort keeps every link with its title: a tap on a row opens that row's film. */
    @Test
    public void sortsAndEachRowOpensItsOwnFilm() throws Exception {
        start();
        SampleFeeds.idleUntil(() -> rv.getChildCount() == 3);
        // Expected orders for sort items 1, 2 and 3; item 0 restores feed order, which is why
        // index 3 holds FILMS_2019.
        List<List<String>> sorted = Arrays.asList(
                Arrays.asList("Zero Hour Express", "Blue Harbour", "Monsoon Letters"),
                Arrays.asList("Blue Harbour", "Monsoon Letters", "Zero Hour Express"),
                Arrays.asList("Zero Hour Express", "Monsoon Letters", "Blue Harbour"),
                FILMS_2019);
        String[] pages = {"2019a.xml", "2019b.xml", "2019c.xml"};
        for (int order : new int[] {1, 2, 3, 0}) {
            choose(R.id.btn_sort, order);
            // Order 0 maps to index 3 and orders 1 to 3 map to index order - 1; for example, order
            // 2 expects Blue Harbour first.
            List<String> expected = sorted.get(order == 0 ? 3 : order - 1);
            SampleFeeds.idleUntil(() -> shownFilms().equals(expected));
            for (int row = 0; row < 3; row++) {
                SampleFeeds.tapRow(rv, row);
                Intent open = SampleFeeds.nextStarted();
                assertEquals(FullDialoguesActivity.class.getName(), open.getComponent().getClassName());
                // Worked case: with order 1, row 0 is Zero Hour Express, index 2 in FILMS_2019, so
                // dkey must end in 2019c.xml. This proves the links moved with their titles.
                assertEquals(SampleFeeds.URL + pages[FILMS_2019.indexOf(expected.get(row))],
                        open.getStringExtra("dkey"));
                // numkey carries the row's position in the sorted list, not its place in the feed.
                assertEquals(row, open.getIntExtra("numkey", -1));
            }
        }
    }

    @Test
    public void refreshReloadsAndButtonsAndMenuNavigate() throws Exception {
        start();
        SampleFeeds.idleUntil(() -> rv.getChildCount() == 3);
        RecyclerView.Adapter loaded = rv.getAdapter();
        SwipeRefreshLayout swipe = films.findViewById(R.id.swipe_container);
        // SwipeRefreshLayout has no public getter for its listener, so the private mListener field
        // is read by reflection and called as a pull would call it.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // A refresh installs a new adapter, so waiting until the adapter instance changes tells
        // that the reload has finished.
        SampleFeeds.idleUntil(() -> rv.getAdapter() != loaded);
        assertNotSame(loaded, rv.getAdapter());
        assertEquals(FILMS_2019, shownFilms());
        SampleFeeds.tapRow(rv, 0);
        assertEquals(FullDialoguesActivity.class.getName(), SampleFeeds.nextStarted().getComponent().getClassName());
        assertNull("a reload made one tap open the film twice", SampleFeeds.nextStarted());

        films.findViewById(R.id.btn_trending).performClick();
        assertEquals(TrendingDialogues.class.getName(), SampleFeeds.nextStarted().getComponent().getClassName());
        // The trending menu item must start the same screen as the button.
        shadowOf(films).clickMenuItem(R.id.trending);
        assertEquals(TrendingDialogues.class.getName(), SampleFeeds.nextStarted().getComponent().getClassName());

        films.findViewById(R.id.btn_back).performClick();
        assertTrue(films.isFinishing());
        // A finishing activity cannot be reused, so a fresh one is built before the home menu item
        // is tried.
        start();
        shadowOf(films).clickMenuItem(android.R.id.home);
        assertTrue(films.isFinishing());
    }
}
