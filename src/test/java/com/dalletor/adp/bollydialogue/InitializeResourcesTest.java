/*
 * Robolectric tests of InitializeResources, the screen that reads the feed links from the database
 * and then opens BDList. The database is the JSON file named by the system property
 * SampleFeeds.DATABASE_FILE, so the tests swap databases by setting that property. Results are
 * posted to the main looper, which each test idles before asserting.
 */
package com.dalletor.adp.bollydialogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InitializeResourcesTest {

    @Before
    public void serveSampleFeeds() throws Exception {
        SampleFeeds.serve();
        // Clearing link4 lets the first test prove that the link was read from the database and
        // not left over from serve().
        DialogueLinks.link4 = "";
    }

    /** The app's start: the links are read from the database and the films list opens with 2019. */
    @Test
    public void readsLinksAndOpensFilmsList() throws Exception {
        Robolectric.buildActivity(InitializeResources.class).setup();
        // One idle runs the posted database result and the start of the next screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SampleFeeds.URL + "films2019.xml", DialogueLinks.link4);
        assertEquals(SampleFeeds.URL + "trending.xml", DialogueLinks.link3);

        Intent next = SampleFeeds.nextStarted();
        assertEquals(BDList.class.getName(), next.getComponent().getClassName());
        // Robolectric only records the started intent, so BDList is built from it by hand to check
        // that the links it read lead to a working list.
        BDList films = Robolectric.buildActivity(BDList.class, next).setup().get();
        RecyclerView rv = films.findViewById(R.id.rv_films);
        SampleFeeds.idleUntil(() -> rv.getChildCount() == 3);
        System.out.println("Films list: " + SampleFeeds.rowTexts(rv, R.id.tv_date));
        assertEquals(Arrays.asList("Monsoon Letters", "Blue Harbour", "Zero Hour Express"),
                SampleFeeds.rowTexts(rv, R.id.tv_date));
    }

    @Test
    public void noValueOrUnreadableDatabaseToasts() throws Exception {
        // This file parses but holds an empty links array; the second path names no file, so its
        // read fails outright.
        File empty = File.createTempFile("database", ".json");
        Files.write(empty.toPath(), "{\"links\": []}".getBytes());
        InitializeResources start = null;
        for (String database : new String[] {empty.getPath(), "no/such/database.json"}) {
            System.setProperty(SampleFeeds.DATABASE_FILE, database);
            // Clears the toast from the previous round, so each check sees only its own toast.
            ShadowToast.reset();
            start = Robolectric.buildActivity(InitializeResources.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Unknown Error occured!", ShadowToast.getTextOfLatestToast());
            // No screen is started after either failure.
            assertNull(SampleFeeds.nextStarted());
        }
        // link4 keeps the empty value set in @Before, since neither database supplied one.
        assertEquals("", DialogueLinks.link4);
        // a database error stops the progress and offers retry
        assertEquals(View.GONE, start.findViewById(R.id.progressBar1).getVisibility());
        assertEquals(View.VISIBLE, start.findViewById(R.id.btnRetry).getVisibility());
    }

    @Test
    public void offlineShowsRetryThatFetchesOnceOnline() {
        SampleFeeds.setOnline(false);
        InitializeResources start = Robolectric.buildActivity(InitializeResources.class).setup().get();
        // Offline at creation, the progress bar is gone; after retryOfflineThenOnline it is
        // visible again, and the fetch runs once the looper idles.
        assertEquals(View.GONE, start.findViewById(R.id.progressBar1).getVisibility());
        SampleFeeds.retryOfflineThenOnline(start);
        assertEquals(View.VISIBLE, start.findViewById(R.id.progressBar1).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = SampleFeeds.nextStarted();
        assertEquals(BDList.class.getName(), next.getComponent().getClassName());
    }
}
