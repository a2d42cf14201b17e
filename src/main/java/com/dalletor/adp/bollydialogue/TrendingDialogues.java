/*
 * Shows a list of trending dialogues, each made of a Hindi line, an English line and a film name,
 * loaded as XML from the address in DialogueLinks.link3. loadDialogues downloads the XML with
 * Volley, and populateLists parses every ad element into three parallel lists and passes them to
 * one adapter. A tap on a row stores its index, which the share and messaging handlers use. An
 * interstitial is requested after every successful load, and a banner follows the activity
 * lifecycle. Failures reveal the retry controls, and goRetry reloads the same address when online.
 */
package com.dalletor.adp.bollydialogue;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.dalletor.adp.bollydialogue.helper.ConnectivityUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TrendingDialogues extends AppCompatActivity {

    /**
     * Parallel lists: index i in each list comes from the same ad element.
     */
    ArrayList<String> englishDialogues;
    ArrayList<String> hindiDialogues;
    ArrayList<String> filmNames;
    NodeList adNodes;
    /**
     * Copied once when the activity object is created, so DialogueLinks.link3 must already be set
     * at launch; retries reuse this copy.
     */
    String dialogueLink = DialogueLinks.link3;
    /**
     * Adapter position of the last tapped row; it stays 0 until a tap.
     */
    int selectedIndex;
    Button retryButton;
    TextView retryText;

    InterstitialAd interstitialAd;
    private AdView adView;

    /**
     * Returns the value of the first child node of the first element named tag; a missing or empty
     * tag throws, and populateLists catches it.
     */
    private static String getTagValue(String tag, Element element) {
        NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodes.item(0);
        return node.getNodeValue();
    }

    /**
     * Shared failure path for network errors and malformed XML: it shows a toast, logs the error
     * and shows the retry controls.
     */
    private void onLoadError(VolleyError volleyError) {
        Toast.makeText(this.getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
        Log.e("adplog", volleyError.toString());
        retryButton.setVisibility(View.VISIBLE);
        retryText.setVisibility(View.VISIBLE);
    }

    private void loadDialogues(String link) {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Loading...");
        // This dialog stays cancelable, so back can dismiss it while the request keeps running.
        pd.show();
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Runs on the main thread and closes the dialog before showing the retry controls.
        Response.ErrorListener errorListener = volleyError -> {
            pd.dismiss();
            TrendingDialogues.this.onLoadError(volleyError);
        };
        // parseNetworkResponse decodes the body as UTF-8 on a worker thread, and deliverResponse
        // parses it with DOM on the main thread.
        Request stringRequest = new Request(Request.Method.GET, link, errorListener) {
            @Override
            protected Response parseNetworkResponse(NetworkResponse response) {
                String strRespons = null;
                try {
                    strRespons = new String(response.data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return Response.success(strRespons, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(Object response) {
                try {
                    // Dismissed first so a parse failure below still closes the dialog.
                    pd.dismiss();

                    String res = response.toString();

                    DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();

                    Document doc = db.parse(new InputSource(new StringReader(res)));
                    populateLists(doc);
                    // Unlike FullDialoguesActivity, which checks a counter, this requests an
                    // interstitial after every successful load.
                    loadInterstitialAd();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                } catch (SAXException e) {
                    e.printStackTrace();
                    // Only malformed XML shows the retry controls; the other exceptions are only
                    // printed.
                    TrendingDialogues.this.onLoadError(new VolleyError(e));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public int compareTo(Object another) {
                return 0;
            }

        };
        requestQueue.add(stringRequest);
    }

    /**
     * Rebuilds the three lists from scratch and attaches a new adapter on each call.
     */
    private void populateLists(Document doc) {


        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_trending_dialogues);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        hindiDialogues = new ArrayList<>();
        englishDialogues = new ArrayList<>();
        filmNames = new ArrayList<>();

        try {
            doc.getDocumentElement().normalize();
            // Each ad element carries adhin, adeng and fname, and getElementsByTagName yields only
            // elements, so add(s, ...) appends in document order; for example, the third ad
            // element fills index 2 of all three lists.
            adNodes = doc.getElementsByTagName("ad");

            for (int s = 0; s < adNodes.getLength(); s++) {
                Node firstNode = adNodes.item(s);
                if (firstNode.getNodeType() == Node.ELEMENT_NODE) {

                    Element eElement1 = (Element) firstNode;

                    hindiDialogues.add(s, getTagValue("adhin", eElement1));
                    englishDialogues.add(s, getTagValue("adeng", eElement1));
                    filmNames.add(s, getTagValue("fname", eElement1));

                }
            }
        } catch (Exception e) {
            // The lists keep the entries parsed before the error, and the adapter below is still
            // attached with them.
            Toast.makeText(getApplicationContext(),"Unknown error occured!", Toast.LENGTH_LONG).show();
        }

        //set adapter cardview
        recyclerView.setAdapter(new TrendingDialoguesAdapter(hindiDialogues, englishDialogues, filmNames));

        // remembers the tapped dialogue for sharing
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            // Reports only the up event of a single tap, so scrolls and flings leave selectedIndex
            // unchanged.
            GestureDetector gestureDetector = new GestureDetector(TrendingDialogues.this.getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Null when the touch lands outside any row.
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null && gestureDetector.onTouchEvent(e)) {
                    int position = rv.getChildAdapterPosition(child);
                    selectedIndex = position;
                }
                // Never intercepts, so children and scrolling still get every event.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

    }

    /**
     * Called by the ad listener once the interstitial has loaded.
     */
    private void showInterstitialAd() {
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }
    }

    /**
     * Click handler from the layout that closes the screen, just as the action bar home button
     * does.
     */
    public void goBack(View view){
        finish();
    }

    /**
     * When offline only the retry text animates, and the controls stay visible.
     */
    public void goRetry(View view){
        if (ConnectivityUtil.isOnline(getApplicationContext())) {
            retryButton.setVisibility(View.INVISIBLE);
            retryText.setVisibility(View.INVISIBLE);
            loadDialogues(dialogueLink);
        }
        else{
            animateRetry();
        }
    }

    public void goShare(View view){
        shareDialogue();
    }

    public void goWhapp(View view){
        // Stops sharing before any film name has been parsed.
        if (filmNames == null || filmNames.isEmpty()) {
            Toast.makeText(this,"Unknown error occured", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent waIntent = new Intent(android.content.Intent.ACTION_SEND);
        waIntent.setType("text/plain");
        // Targets one messaging app package; the ActivityNotFoundException catch below covers the
        // case where it is absent.
        waIntent.setPackage("com.whatsapp");
        // Example: selectedIndex 2 gives the third Hindi line, a blank line, the third English
        // line, a blank line, then "Film: " and the third film name.
        String extra1 = hindiDialogues.get(selectedIndex) + "\n\n" + englishDialogues.get(selectedIndex) + "\n\n" + "Film: " + filmNames.get(selectedIndex);
        String extra2 = "Check this app!\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "";
        waIntent.putExtra(android.content.Intent.EXTRA_TEXT, extra1 + "\n\n" + extra2);

        try {
            startActivity(waIntent);
        }
        catch (ActivityNotFoundException ex){
            Toast.makeText(this,"Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * No empty-list check here; the catch turns any failure, including an index outside the lists,
     * into a toast.
     */
    public void shareDialogue(){
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            String extra1 = hindiDialogues.get(selectedIndex) + "\n\n" + englishDialogues.get(selectedIndex) + "\n\n" + "Film: " + filmNames.get(selectedIndex);
            String extra2 = "Check this app!\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "";
            shareIntent.putExtra(Intent.EXTRA_TEXT, extra1 + "\n\n" + extra2);
            startActivity(Intent.createChooser(shareIntent, "Choose one"));
        }
        catch (Exception e){
            Toast.makeText(this,"Unknown error occured", Toast.LENGTH_SHORT).show();
        }
    }

    public void animateRetry(){
        Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_out);
        retryText.startAnimation(myAnim);
    }

    /**
     * Builds the banner in code, places it in the ll1 container and requests an ad; adView is kept
     * for pause, resume and destroy.
     */
    public void loadBannerAd() {
        adView = new AdView(this.getApplicationContext());
        adView.setAdUnitId(getString(R.string.bdb1));
        adView.setAdSize(AdSize.SMART_BANNER);
        final LinearLayout ll = ((LinearLayout) findViewById(R.id.ll1));
        ll.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        if (adView.getAdSize() != null || adView.getAdUnitId() != null) {
            adView.loadAd(adRequest);
        }
    }

    /**
     * Replaces any earlier interstitial with a new one and shows it as soon as it loads.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.bdi1));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitialAd();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_trending_dialogues);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("Trending");
        }
        retryButton = (Button) findViewById(R.id.btnRetry);
        retryText = (TextView) findViewById(R.id.txtRetry);

        Typeface typeFaced = Typeface.createFromAsset(getAssets(), "fonts/AlegreyaSans-Regular.otf");

        retryButton.setTypeface(typeFaced);
        retryText.setTypeface(typeFaced);

        loadBannerAd();

        // When offline nothing is requested until goRetry succeeds.
        if (ConnectivityUtil.isOnline(getApplicationContext())) {
            retryButton.setVisibility(View.INVISIBLE);
            retryText.setVisibility(View.INVISIBLE);
            loadDialogues(dialogueLink);
        }
    }

    @Override
    public void onDestroy() {

        // The banner is destroyed before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home/up button closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {

        // Pause and resume are forwarded to the banner so it stops and restarts with the activity.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }



}
