/*
 * Robolectric tests of the two dialogue screens, FullDialoguesActivity for one film's page and
 * TrendingDialogues for the link3 feed, plus the banner every screen adds. Film pages are opened
 * with the extras BDList sends: dkey for the page URL and numkey for the row. The private helpers
 * hold the checks both screens share (sharing a tapped row, a failed load, and an offline retry),
 * so each screen is driven the same way. All of them wait with SampleFeeds.idleUntil, because the
 * rows come from the local HTTP server.
 */
package com.dalletor.adp.bollydialogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialoguePagesTest {

    @Before
    public void serveSampleFeeds() throws Exception {
        SampleFeeds.serve();
    }

    /**
     * Builds the film screen as if BDList had started it for the given row; the first test varies
     * the row to check when an interstitial is created.
     */
    private static FullDialoguesActivity openFilm(String page, int row) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullDialoguesActivity.class)
                .putExtra("dkey", SampleFeeds.URL + page)
                .putExtra("numkey", row);
        return Robolectric.buildActivity(FullDialoguesActivity.class, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    /** goShare and goWhapp send the tapped dialogue; goWhapp toasts where WhatsApp is missing. */
    private static void assertSharesRow(Activity screen, int listId, String shared) throws Exception {
        RecyclerView list = screen.findViewById(listId);
        SampleFeeds.idleUntil(() -> list.getChildCount() == 2);
        // Row 1 is tapped, so the shared text must come from the second dialogue; this proves the
        // selected row is sent and not the first one.
        SampleFeeds.tapRow(list, 1);

        screen.findViewById(R.id.btn_share).performClick();
        // The chooser wraps the ACTION_SEND intent, so the send intent is taken out of
        // EXTRA_INTENT before its fields are checked.
        Intent chooser = SampleFeeds.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(screen.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // startsWith lets the screen append further text after the film line.
        assertTrue(text, text.startsWith(shared));

        screen.findViewById(R.id.btn_whapp).performClick();
        Intent whapp = SampleFeeds.nextStarted();
        // The WhatsApp intent is restricted to the package com.whatsapp and must carry exactly the
        // text that went through the chooser.
        assertEquals("com.whatsapp", whapp.getPackage());
        assertEquals(text, whapp.getStringExtra(Intent.EXTRA_TEXT));

        // With checkActivities(true), Robolectric throws on an intent that no installed activity
        // resolves, so the WhatsApp start fails and the toast appears. The setting is switched
        // back so that later starts are recorded again.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.findViewById(R.id.btn_whapp).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
    }

    /** A failed load toasts, closes its progress dialog and shows the retry views again. */
    private static void assertErrorShowsRetry(Activity screen) throws Exception {
        SampleFeeds.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
        // The latest dialog is the load's progress dialog, and it must be dismissed once the load
        // has failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnRetry).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtRetry).getVisibility());
    }

    /** Offline, goWhapp with nothing loaded toasts as goShare does, and retry once online loads the list. */
    private static void assertOfflineRetryLoads(Activity screen, int listId) throws Exception {
        screen.findViewById(R.id.btn_whapp).performClick();
        assertEquals("Unknown error occured", ShadowToast.getTextOfLatestToast());
        SampleFeeds.retryOfflineThenOnline(screen);
        RecyclerView list = screen.findViewById(listId);
        SampleFeeds.idleUntil(() -> list.getChildCount() == 2);
    }

    @Test
    public void filmPageShowsInfoAndDialoguesAndEveryThirdAsksForAnInterstitial() throws Exception {
        // Of rows 3, 0 and 4, only row 3 is expected to set interstitialAd; the others leave it
        // null while showing the same page.
        for (int row : new int[] {3, 0, 4}) {
            FullDialoguesActivity film = openFilm("2019a.xml", row);
            RecyclerView dialogues = film.findViewById(R.id.card_recycler_view);
            SampleFeeds.idleUntil(() -> dialogues.getChildCount() == 2);
            assertEquals(row == 3, film.interstitialAd != null);
            // 2019a.xml holds two dialogues, and each row shows them in its thin and teng views,
            // in feed order.
            assertEquals(Arrays.asList("Baarish ruk jaayegi, khat nahi.", "Har lafz ek vaada hai."),
                    SampleFeeds.rowTexts(dialogues, R.id.thin));
            assertEquals(Arrays.asList("The rain will stop, the letters won't.", "Every word is a promise."),
                    SampleFeeds.rowTexts(dialogues, R.id.teng));
            // Each fact is split over two views whose joined texts form the line; for example,
            // tv_fname and tv_fname2 together read "Film Name: Monsoon Letters".
            assertEquals("Film Name: Monsoon Letters", text(film, R.id.tv_fname) + text(film, R.id.tv_fname2));
            assertEquals("Release Date: 12 July 2019", text(film, R.id.tv_rdate) + text(film, R.id.tv_rdate2));
            assertEquals("Main Cast: Asha Rao, Vikram Sen", text(film, R.id.tv_mcast) + text(film, R.id.tv_mcast2));
        }
    }

    @Test
    public void filmPageErrorToastsAndOfflineRetries() throws Exception {
        // The server has no missing.xml and answers 404, which drives the error path.
        assertErrorShowsRetry(openFilm("missing.xml", 1));

        // Offline at creation, the page shows the retry views instead of loading.
        SampleFeeds.setOnline(false);
        assertOfflineRetryLoads(openFilm("2019a.xml", 1), R.id.card_recycler_view);
    }

    @Test
    public void trendingShowsLink3AndAsksForAnInterstitialAndGoesBack() throws Exception {
        TrendingDialogues trending = Robolectric.buildActivity(TrendingDialogues.class).setup().get();
        assertEquals("Trending", trending.getSupportActionBar().getTitle().toString());
        RecyclerView rv = trending.findViewById(R.id.rv_trending_dialogues);
        SampleFeeds.idleUntil(() -> rv.getChildCount() == 2);
        assertEquals(Arrays.asList("Har lafz ek vaada hai.", "Dor mere haath mein hai."),
                SampleFeeds.rowTexts(rv, R.id.tv_dig_hin));
        assertEquals(Arrays.asList("Every word is a promise.", "The string is in my hand."),
                SampleFeeds.rowTexts(rv, R.id.tv_dig_eng));
        assertEquals(Arrays.asList("Monsoon Letters", "Paper Kites"),
                SampleFeeds.rowTexts(rv, R.id.tv_film_name));
        // Online, the trending screen creates its interstitial as soon as it opens; compare the
        // offline build below, where it stays null.
        assertNotNull(trending.interstitialAd);

        trending.findViewById(R.id.btn_back).performClick();
        assertTrue(trending.isFinishing());
        // The first activity is finishing, so a new one is built to test the home menu item.
        trending = Robolectric.buildActivity(TrendingDialogues.class).setup().get();
        shadowOf(trending).clickMenuItem(android.R.id.home);
        assertTrue(trending.isFinishing());
    }

    @Test
    public void trendingErrorToastsAndOfflineRetries() throws Exception {
        // The trending feed URL comes from link3, so pointing it at a file the server lacks makes
        // the load fail.
        DialogueLinks.link3 = SampleFeeds.URL + "missing.xml";
        assertErrorShowsRetry(Robolectric.buildActivity(TrendingDialogues.class).setup().get());

        // serve() again restores link3 after the change above.
        SampleFeeds.serve();
        SampleFeeds.setOnline(false);
        TrendingDialogues trending = Robolectric.buildActivity(TrendingDialogues.class).setup().get();
        assertNull(trending.interstitialAd);
        assertOfflineRetryLoads(trending, R.id.rv_trending_dialogues);
    }

    @Test
    public void shareSendsTheTappedDialogueFromBothPages() throws Exception {
        // Each shared text is the row's two dialogue lines and then the film line, separated by
        // blank lines; the film page labels it "Film Name:" and the trending page "Film:".
        assertSharesRow(openFilm("2019a.xml", 1), R.id.card_recycler_view,
                "Har lafz ek vaada hai.\n\nEvery word is a promise.\n\nFilm Name: Monsoon Letters");
        assertSharesRow(Robolectric.buildActivity(TrendingDialogues.class).setup().get(),
                R.id.rv_trending_dialogues,
                "Dor mere haath mein hai.\n\nThe string is in my hand.\n\nFilm: Paper Kites");
    }

    @Test
    public void eachScreenAddsItsBannerAndPausesResumesAndDestroysIt() {
        SampleFeeds.setOnline(false);
        for (Class<? extends Activity> screen : Arrays.<Class<? extends Activity>>asList(
                BDList.class, FullDialoguesActivity.class, TrendingDialogues.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            // Every screen's layout has an ll1 container, and the banner must be its first child.
            LinearLayout ll1 = controller.get().findViewById(R.id.ll1);
            AdView banner = (AdView) ll1.getChildAt(0);
            // Activity pause and resume must reach the banner's pause and resume, which this
            // AdView records in public flags.
            controller.pause();
            assertTrue(banner.paused);
            controller.resume();
            assertFalse(banner.paused);
            // Lifecycle order is kept, pause then stop then destroy, before the banner's destroyed
            // flag is checked.
            controller.pause().stop().destroy();
            assertTrue(banner.destroyed);
        }
    }
}
