/*
 * Startup screen that reads the four dialogue request addresses from Firebase Realtime Database,
 * stores them in DialogueLinks and then opens BDList. A progress bar and text show while the read
 * runs. When the device is offline, or the read fails or returns nothing, the retry controls
 * replace them. goRetry checks connectivity again and repeats the read, so the list screen opens
 * only after the links are set.
 */
package com.dalletor.adp.bollydialogue;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalletor.adp.bollydialogue.helper.ConnectivityUtil;
import com.dalletor.adp.bollydialogue.helper.Film;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class InitializeResources extends AppCompatActivity {

    ProgressBar progressBar;
    TextView retryText,progressText ;
    Button retryButton;

    /**
     * Uses the same toggle as onCreate: offline swaps the progress views for the retry controls
     * and animates the text, and online does the reverse and reads again. GONE also frees the
     * hidden views' layout space.
     */
    public void goRetry(View view){
        if (!ConnectivityUtil.isOnline(getApplicationContext())) {
            retryButton.setVisibility(View.VISIBLE);
            retryText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            animateRetry();
        }
        else{
            retryButton.setVisibility(View.GONE);
            retryText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            fetchLinks();
        }
    }

    public void fetchLinks(){
        // reads the dialogue links from the "links/0" node, then opens the main screen
        FirebaseDatabase.getInstance().getReference("links").child("0").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing node maps to null, which is handled like a failed read.
                Film film = dataSnapshot.getValue(Film.class);
                if(film == null){
                    Toast.makeText(getApplicationContext(), "Unknown Error occured!", Toast.LENGTH_LONG).show();
                    retryButton.setVisibility(View.VISIBLE);
                    retryText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    progressText.setVisibility(View.GONE);
                }
                else{
                    // These must be set before startActivity, because screens such as
                    // TrendingDialogues copy a link when they are created and would not see a
                    // later change.
                    DialogueLinks.link1 = film.link1;
                    DialogueLinks.link2 = film.link2;
                    DialogueLinks.link3 = film.link3;
                    DialogueLinks.link4 = film.link4;
                    Intent i = new Intent(getApplicationContext(),BDList.class);
                    startActivity(i);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(getApplicationContext(), "Unknown Error occured!", Toast.LENGTH_SHORT).show();
                retryButton.setVisibility(View.VISIBLE);
                retryText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Plays the zoom animation on the retry text as a sign that the device is still offline.
     */
    public void animateRetry(){
        Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_out);
        retryText.startAnimation(myAnim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_initialize_resources);

        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        progressText = (TextView) findViewById(R.id.tv_pb);
        retryButton = (Button) findViewById(R.id.btnRetry);
        retryText = (TextView) findViewById(R.id.txtRetry);

        Typeface typeFaceBellota = Typeface.createFromAsset(getAssets(),
                "fonts/Bellota-Bold.otf");

        Typeface typeFaceAlegreya = Typeface.createFromAsset(getAssets(),
                "fonts/AlegreyaSans-Regular.otf");

        retryText.setTypeface(typeFaceAlegreya);

        progressText.setTypeface(typeFaceBellota);

        if (!ConnectivityUtil.isOnline(getApplicationContext())) {
            retryButton.setVisibility(View.VISIBLE);
            retryText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
        }
        else{
            retryButton.setVisibility(View.GONE);
            retryText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            fetchLinks();
        }
    }
}
