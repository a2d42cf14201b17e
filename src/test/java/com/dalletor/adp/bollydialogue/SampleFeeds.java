/*
 * Helpers shared by the screen tests. serve() points the database property and DialogueLinks at
 * files under stubs/sample, served over HTTP by a local HttpServer. The other helpers drive
 * Robolectric screens: they wait for asynchronous loads, switch connectivity, press retry, take
 * started intents, read row texts and tap rows. serve() must run before a screen is built, because
 * the screens read those links and the database when they load.
 */
package com.dalletor.adp.bollydialogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Serves stubs/sample on 127.0.0.1:18089 for the tests, and helps them drive the screens. */
final class SampleFeeds {

    /**
     * Every link and sample page is under this base, so tests build page URLs by appending a file
     * name such as 2019a.xml.
     */
    static final String URL = "http://127.0.0.1:18089/";
    /**
     * Name of the system property that DatabaseReference reads to find its JSON file.
     */
    static final String DATABASE_FILE = "firebase.database.file";

    /** Serves the sample feeds and points the database and DialogueLinks at them. */
    static void serve() throws IOException {
        // The path is relative, so it resolves against the working directory the tests run in.
        System.setProperty(DATABASE_FILE, "stubs/sample/database.json");
        DialogueLinks.link1 = URL + "films2018.xml";
        DialogueLinks.link2 = URL + "films2017.xml";
        DialogueLinks.link3 = URL + "trending.xml";
        DialogueLinks.link4 = URL + "films2019.xml";
        // one server for the whole run, though each Robolectric sandbox loads this class anew
        if (System.getProperty("sample.feeds.served") == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18089), 0);
            server.createContext("/", exchange -> {
                File file = new File("stubs/sample", exchange.getRequestURI().getPath());
                // A path that is not a regular file, either missing or a directory such as "/",
                // gets an empty body and a 404.
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                // A length of -1 tells HttpServer that no body follows, so an empty file is
                // answered with a 200 and no body.
                exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            // The flag is a system property rather than a static field because the static would be
            // fresh in each sandbox, and a second bind to the port would fail.
            System.setProperty("sample.feeds.served", "true");
        }
    }

    /** Runs the main looper, while the feeds answer, until done holds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 seconds, before the final assertion fails with
        // "timed out".
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives the server and any background thread time to answer before the
            // looper runs again.
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // null makes getActiveNetworkInfo return null, which is the offline case; online is a
        // connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    /** Offline, the retry views show and goRetry animates; once online, goRetry hides them. */
    static void retryOfflineThenOnline(Activity screen) {
        View retry = screen.findViewById(R.id.btnRetry);
        View retryText = screen.findViewById(R.id.txtRetry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.VISIBLE, retryText.getVisibility());
        retry.performClick();
        assertNotNull(retryText.getAnimation());
        setOnline(true);
        retry.performClick();
        // assertNotEquals accepts either INVISIBLE or GONE after the online retry.
        assertNotEquals(View.VISIBLE, retry.getVisibility());
        assertNotEquals(View.VISIBLE, retryText.getVisibility());
    }

    /** The intent of the activity that the app started last, taken off the list. */
    static Intent nextStarted() {
        // Returns null once no started intent is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text of each row's TextView with the given id. */
    static List<String> rowTexts(RecyclerView rv, int id) {
        List<String> texts = new ArrayList<>();
        // Only attached children are read, so rows scrolled out of view are left out.
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Fails with an exception if a row has no view with that id or the view is not a
            // TextView.
            texts.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Taps a row as a finger would: a down and an up on it. */
    static void tapRow(RecyclerView rv, int row) {
        View child = rv.getChildAt(row);
        // One pixel inside the row's top-left corner, in the RecyclerView's coordinates, so the
        // touch lands on that row.
        float x = child.getLeft() + 1;
        float y = child.getTop() + 1;
        long now = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 10 ms after the down, far below the long-press delay, so it counts as a
        // tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        // The click runs from a message posted on the up event, so idling here lets callers check
        // started intents right away.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
