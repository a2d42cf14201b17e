/*
 * Activity that lists films of a chosen year, fetched as XML over Volley. Each fetch replaces the
 * parallel titles and links lists in populateFilms, which orders them by sortOrder and shows the
 * titles in a RecyclerView through DateAdapter. Tapping a row opens FullDialoguesActivity with
 * that row's link and position. The year dialog changes currentUrl and the sort dialog changes
 * sortOrder, and both then fetch again. When offline, the list is hidden and a retry button and
 * text are shown instead, and a banner ad is rebuilt in the ll1 layout on create and on a
 * successful retry.
 */
package com.dalletor.adp.bollydialogue;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dalletor.adp.bollydialogue.helper.ConnectivityUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class BDList extends AppCompatActivity {

    /**
     * Film elements of the most recently parsed document; it is replaced on each load.
     */
    NodeList films ;
    /**
     * Index into sortOptions, from 0 to 3; it is set by the sort dialog and read by populateFilms
     * after each fetch.
     */
    int sortOrder = 0;
    String[] sortOptions;
    RecyclerView.Adapter adapter;

    /**
     * Parallel to links: the title at index i belongs to the link at index i, and both are
     * reordered together.
     */
    private ArrayList<String> titles;
    private ArrayList<String> links;
    int clickedPosition;
    /**
     * Becomes true once the tap listener is attached, so later loads do not stack a second
     * listener.
     */
    boolean tapListenerAdded;

    /**
     * Checked item of the year dialog: 0 is 2019, 1 is 2018 and 2 is 2017.
     */
    int yearIndex = 0;
    String year2018Url = DialogueLinks.link1;
    String year2017Url = DialogueLinks.link2;
    String year2019Url = DialogueLinks.link4;
    /**
     * Starts at the 2019 feed to match yearIndex 0.
     */
    String currentUrl = year2019Url;

    /**
     * Progress dialog dismissed in onPause; loadFilms shows its own local dialog instead.
     */
    ProgressDialog dialog;
    Button yearBtn;
    Button sortBtn;
    SwipeRefreshLayout swipeRefresh;

    Button btn_retry;
    TextView txt_retry;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView installs the content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bdlist);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setTitle("Films List");

        dialog = new ProgressDialog(this);
        // Runs after setContentView because it adds the banner to the ll1 layout.
        loadAd();
        sortOptions = new String[]{"Newest First", "Oldest First",
                "A to Z", "Z to A"};
        titles = new ArrayList<>();
        links = new ArrayList<>();

        yearBtn = (Button) findViewById(R.id.btn_year_selector);
        sortBtn = (Button) findViewById(R.id.btn_sort);
        btn_retry = (Button) findViewById(R.id.btnRetry);
        txt_retry= (TextView) findViewById(R.id.txtRetry);
        Typeface typeface = Typeface.createFromAsset(getAssets()
                , "fonts/AlegreyaSans-Regular.otf");

        btn_retry.setTypeface(typeface);
        txt_retry.setTypeface(typeface);
        sortBtn.setTypeface(typeface);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // An adapter over the empty titles list exists before any load, so reloadFilms can notify
        // it even if no fetch has succeeded.
        adapter = new DateAdapter(titles);

        loadFilms(currentUrl);
        // Pull-to-refresh fetches the current year's feed again.
        swipeRefresh.setOnRefreshListener(() -> refreshFilms());
    }

    /**
     * Returns the value of the first child node of the first descendant with this tag; for title
     * text Sholay inside a title element, it returns Sholay. If the element is absent or has no
     * children, item(0) gives null and the call throws a NullPointerException.
     */
    private static String getElementText(String tag, Element element) {
        NodeList nl = element.getElementsByTagName(tag);
        Node ele = nl.item(0);
        return ele.getChildNodes().item(0).getNodeValue();
    }

    /**
     * When online, shows the list, queues a GET for url and parses the body into a DOM document
     * handed to populateFilms. When offline, only the list and retry views are swapped, and the
     * old rows stay in the adapter.
     */
    private void loadFilms(String url) {
        if(ConnectivityUtil.isOnline(getApplicationContext())) {
            btn_retry.setVisibility(View.INVISIBLE);
            txt_retry.setVisibility(View.INVISIBLE);
            swipeRefresh.setVisibility(View.VISIBLE);

            // Captured by both callbacks so each request dismisses the dialog it opened.
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("Loading...");
            dialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                        // Entity references are left as reference nodes instead of being replaced
                        // with their text.
                        dbFactory.setExpandEntityReferences(false);
                        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                        Document doc = dBuilder.parse(new InputSource(new StringReader(response)));
                        // The list is filled before the dialog closes, so the rows are ready when
                        // it disappears.
                        BDList.this.populateFilms(doc);
                        dialog.dismiss();
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    } catch (SAXException e) {
                        e.printStackTrace();
                        dialog.dismiss();
                        Toast.makeText(BDList.this.getApplicationContext(), "That didn't work!", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    Toast.makeText(BDList.this.getApplicationContext(), "That didn't work!", Toast.LENGTH_SHORT).show();
                    Log.e("adplog", error.toString());
                }
            });
            // A new request queue is built for every load.
            Volley.newRequestQueue(getApplicationContext()).add(stringRequest);
        }else{
            btn_retry.setVisibility(View.VISIBLE);
            txt_retry.setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Selecting an option stores its index in sortOrder even when offline, so the choice applies
     * to the next successful fetch; when online, it fetches the current feed again at once.
     */
    private void showSortDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Sort Films By");
        dialogBuilder.setSingleChoiceItems(this.sortOptions,
                this.sortOrder, (dialog, selection) -> {
                    sortOrder = selection;
                    if (ConnectivityUtil.isOnline(BDList.this.getApplicationContext())) {
                        btn_retry.setVisibility(View.INVISIBLE);
                        txt_retry.setVisibility(View.INVISIBLE);
                        swipeRefresh.setVisibility(View.VISIBLE);
                        loadFilms(currentUrl);
                    }
                    dialog.dismiss();
                });
        dialogBuilder.create().show();
    }

    /**
     * The order of yearOptions must match the switch cases, which map each index to its feed URL
     * and button label.
     */
    private void showYearDialog() {
        final String[] yearOptions = {"2019", "2018", "2017"};
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        dialogBuilder.setTitle("Select films of year:");
        dialogBuilder.setSingleChoiceItems(yearOptions,
                yearIndex, (dialog, updatedYearIndex) -> {
                    yearIndex = updatedYearIndex;
                    switch (yearIndex) {
                        case 0:
                            currentUrl = year2019Url;
                            yearBtn.setText("2019");
                            break;
                        case 1:
                            currentUrl = year2018Url;
                            yearBtn.setText("2018");
                            break;
                        case 2:
                            currentUrl = year2017Url;
                            yearBtn.setText("2017");
                            break;
                    }
                    // Fetches again whether or not the year changed.
                    reloadFilms();
                    dialog.dismiss();
        });
        dialogBuilder.create().show();
    }

    /**
     * Offline, it also empties both lists and refreshes the adapter, so films of the previous year
     * are not left showing under the new year's label.
     */
    private void reloadFilms() {
        if (ConnectivityUtil.isOnline(getApplicationContext())){
            btn_retry.setVisibility(View.INVISIBLE);
            txt_retry.setVisibility(View.INVISIBLE);
            swipeRefresh.setVisibility(View.VISIBLE);
            loadFilms(currentUrl);
        }else {
            titles.clear();
            links.clear();
            adapter.notifyDataSetChanged();
            btn_retry.setVisibility(View.VISIBLE);
            txt_retry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The spinner is stopped as soon as the request is queued, not when it finishes; the progress
     * dialog shows loading instead.
     */
    private void refreshFilms() {
        loadFilms(currentUrl);
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Rebuilds titles and links from the film elements, each of which needs title and link
     * children, then reorders them and binds a new adapter.
     */
    public void populateFilms(Document document) {
        titles.clear();
        links.clear();
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_films);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);

        // Merges adjacent text nodes so that getElementText's first child holds the whole text.
        document.getDocumentElement().normalize();
        films = document.getElementsByTagName("film");

        for (int i = 0; i < films.getLength(); i++) {
            Node node = films.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element element = (Element) node;
                // Both lists are filled at the same index, which keeps each title paired with its
                // link.
                titles.add(i, getElementText("title", element));
                links.add(i, getElementText("link", element));
            }
        }

        // 0 keeps the feed order, 1 reverses it, 2 and 3 sort by title; each link moves with its title
        if (sortOrder != 0) {
            // Feed [A, B, C] becomes [C, B, A] in both lists.
            if (sortOrder == 1) {
                Collections.reverse(titles);
                Collections.reverse(links);
            } else if (sortOrder == 2 || sortOrder == 3) {
                // sorts the feed positions by title, then puts each title and its link in place
                ArrayList<Integer> order = new ArrayList<>();
                // Example: titles [b, a, c] give order [1, 0, 2] for A to Z, so titles become [a,
                // b, c]; Z to A gives [2, 0, 1] and [c, b, a]. String.compareTo is case-sensitive,
                // so capitalised titles sort before lowercase ones.
                for (int i = 0; i < titles.size(); i++) {
                    order.add(i);
                }
                Comparator<Integer> byTitle = (x, y) -> titles.get(x).compareTo(titles.get(y));
                Collections.sort(order, sortOrder == 2 ? byTitle : byTitle.reversed());
                // Copies are needed because set overwrites entries that later positions still read
                // from.
                ArrayList<String> feedTitles = new ArrayList<>(titles);
                ArrayList<String> feedLinks = new ArrayList<>(links);
                for (int i = 0; i < order.size(); i++) {
                    titles.set(i, feedTitles.get(order.get(i)));
                    links.set(i, feedLinks.get(order.get(i)));
                }
            }
        }

        // A fresh adapter over the reordered titles list replaces the one from the last load.
        adapter = new DateAdapter(titles);
        recyclerView.setAdapter(adapter);
        // the tap listener reads the links field, so the one added on the first load serves each reload
        if (tapListenerAdded) {
            return;
        }
        tapListenerAdded = true;
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Reports true only on a single tap up, so drags and flings do not open a film.
            GestureDetector gestureDetector = new GestureDetector(getApplicationContext() , new
                            GestureDetector.SimpleOnGestureListener() {
                                @Override
                                public boolean onSingleTapUp(MotionEvent event) {
                                    return true;
                                }
                            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent ev) {
                // Returns false so the RecyclerView still handles scrolling; a tap on a row starts
                // the next activity as a side effect.
                View childView = recyclerView.findChildViewUnder(ev.getX(), ev.getY());
                if (childView != null && this.gestureDetector.onTouchEvent(ev)) {
                    // The adapter position indexes the current links list, which holds the sorted
                    // order.
                    clickedPosition = recyclerView.getChildAdapterPosition(childView);
                    Intent fullDialogueIntent = new Intent(BDList.this.getApplicationContext(), FullDialoguesActivity.class);
                    // dkey carries the film's link and numkey its position in the sorted list.
                    fullDialogueIntent.putExtra("dkey", links.get(clickedPosition));
                    fullDialogueIntent.putExtra("numkey", clickedPosition);
                    fullDialogueIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(fullDialogueIntent);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {
            }
        });
    }

    public void sortFilmsList(View view) {
        showSortDialog();
    }


    public void goBack(View view) {
        finish();
    }

    /**
     * Online, it rebuilds the ad and fetches the current feed; offline, it only animates the retry
     * text.
     */
    public void goRetry(View view) {
        if (ConnectivityUtil.isOnline(BDList.this.getApplicationContext())) {
            loadAd();
            btn_retry.setVisibility(View.INVISIBLE);
            txt_retry.setVisibility(View.INVISIBLE);
            swipeRefresh.setVisibility(View.VISIBLE);
            loadFilms(currentUrl);
        }else {
                animateRetryText();
        }
    }

    public void goTrending(View view) {
        Intent intent = new Intent(this, TrendingDialogues.class);
        startActivity(intent);
    }

    public void handleYearSelection(View view) {
        showYearDialog();
    }

    public void animateRetryText() {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_out);
        txt_retry.startAnimation(anim);
    }

    /**
     * Any previous banner is destroyed and removed from ll1 before a new one is added, so each
     * retry leaves only one banner.
     */
    public void loadAd() {
        if (mAdView != null) {
            mAdView.destroy();
            ((LinearLayout) findViewById(R.id.ll1)).removeView(mAdView);
        }
        mAdView = new AdView(getApplicationContext());
        // The ad unit ID comes from the bdb1 string resource.
        mAdView.setAdUnitId(getString(R.string.bdb1));
        mAdView.setAdSize(AdSize.SMART_BANNER);
        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.ll1);
        linearLayout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        if (mAdView.getAdSize() != null || mAdView.getAdUnitId() != null) {
            mAdView.loadAd(adRequest);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_bdlist, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action bar's home button closes the activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        if (id == R.id.trending) {
            Intent intent = new Intent(this, TrendingDialogues.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        // Dismisses the field dialog; the local dialog shown by loadFilms is dismissed by its own
        // request callbacks.
        dialog.dismiss();
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }
}
