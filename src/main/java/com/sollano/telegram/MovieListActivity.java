/*
 * Shows the movies stored under the "Movies" node of the Firebase Realtime Database in a shuffled
 * RecyclerView list, live-filtered by a SearchView, with one row image chosen from the "cat"
 * intent extra. onCreate picks that image, attaches an empty adapter and registers one database
 * listener. onStart registers a second listener that rebuilds the list and swaps in a new adapter
 * on each snapshot, and onStop and onDestroy remove the two listeners. In parallel the AppLovin
 * SDK starts, creates an interstitial and loads it, and when the load succeeds the adapter is
 * rebuilt so row taps can show that ad. The fields list, adapter, imageID and
 * appLovinInterstitialAd are the state these callbacks share.
 */
package com.sollano.telegram;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;

public class MovieListActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * Full movie list from the latest snapshot, used as the source for search filtering; each
     * snapshot replaces it with a new ArrayList.
     */
    ArrayList<MovieModel> list;
    MyAdaper adapter;
    DatabaseReference database;
    DatabaseReference mDatabase;
    TextView searching;
    SearchView search;
    private ProgressBar progress;
    private ImageView stopImage;
    private int retryAttempt;
    String admobID;
    /**
     * Stays null until the SDK initialization callback runs, and adapters built before then keep
     * that null reference.
     */
    MaxInterstitialAd appLovinInterstitialAd;
    Boolean appLovinAds;
    /**
     * Stays 0 when "cat" matches none of the values checked below.
     */
    int imageID;
    /**
     * Handles returned by addValueEventListener, kept so the same instances can be passed to
     * removeEventListener later.
     */
    ValueEventListener moviesListener;
    ValueEventListener startMoviesListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_list);
        progress = findViewById(R.id.progressBar2);
        stopImage = findViewById(R.id.imageView3);
        FirebaseApp.initializeApp(this);
        search = findViewById(R.id.search);
        searching = findViewById(R.id.searching);
        // Starts SDK setup asynchronously, so appLovinInterstitialAd is still null when the
        // adapters below are built.
        SetAppLovinAds();
        database = FirebaseDatabase.getInstance().getReference().child("Movies");
        Intent intent = getIntent();
        // The caller must supply a "cat" extra, because equals is called on it directly.
        String cat = intent.getStringExtra("cat");
        if (cat.equals("romantic")) {
            imageID = R.drawable.camera;
        } else if (cat.equals("action")) {
            imageID = R.drawable.cinema;
        } else if (cat.equals("old")) {
            imageID = R.drawable.popcorn;
        } else if (cat.equals("indian")) {
            imageID = R.drawable.clapperboarq;
        } else if (cat.equals("world")) {
            imageID = R.drawable.video_player;
        } else if (cat.equals("hollywood")) {
            imageID = R.drawable.video;
        } else if (cat.equals("american")) {
            imageID = R.drawable.movie;
        } else if (cat.equals("sci-fi")) {
            imageID = R.drawable.multimedia;
        }
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        // Attaches an adapter over the empty list so the RecyclerView has one before any data
        // arrives.
        adapter = new MyAdaper(getApplicationContext(), list,appLovinInterstitialAd);
        adapter.imageResource = imageID;
        recyclerView.setAdapter(adapter);

        moviesListener = database.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A fresh list per snapshot, so the list an attached adapter holds is never
                // changed behind its back.
                list = new ArrayList<>();
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    MovieModel movie = dataSnapshot.getValue(MovieModel.class);
                    list.add(movie);
                }
                Collections.shuffle(list);
                // This adapter is only stored in the field. onStart's listener, which runs after
                // this one, puts its own adapter on the screen.
                adapter=new MyAdaper(getApplicationContext(),list,appLovinInterstitialAd);
                adapter.imageResource=imageID;
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(MovieListActivity.this, "Something Wrong...", Toast.LENGTH_SHORT).show();
            }
        });
        // Firebase delivers snapshots asynchronously, so this still logs the size of the empty
        // list created above.
        Log.i("ContentValues", "seach aaaaaaaaaaaaaa: "+list.size());
        recyclerView.setAdapter(adapter);
        // Shows the list and hides the progress bar and placeholder image at once, without waiting
        // for data or an ad.
        SetItemsToVisible();

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (database != null) {
            // Each snapshot puts a fresh adapter over the full list on screen, which drops any
            // active search filter until the next query change.
            startMoviesListener = database.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    searching.setVisibility(View.GONE);
                    list = new ArrayList<>();
                    for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                        MovieModel movie = dataSnapshot.getValue(MovieModel.class);
                        list.add(movie);
                    }
                    Collections.shuffle(list);
                    adapter=new MyAdaper(getApplicationContext(),list,appLovinInterstitialAd);
                    adapter.imageResource=imageID;
                    recyclerView.setAdapter(adapter);
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
        }
        // Attaches whatever adapter the field holds right now, possibly one built by onCreate's
        // listener.
        recyclerView.setAdapter(adapter);
        if (search != null) {
            // A change returns true to mark it handled, while a submit returns false so the
            // SearchView keeps its default submit handling.
            search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String searchText) {
                    seach(searchText);
                    return true;
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart adds a listener each time, so each stop removes it.
        if (database != null) {
            database.removeEventListener(startMoviesListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        database.removeEventListener(moviesListener);
    }

    /**
     * Keeps the movies whose names contain the query, ignoring case. For example, "MAN" matches
     * "Batman" and "Manhattan", and an empty query matches every movie. The result is shown
     * through a new adapter without altering list.
     */
    private void seach(String searchText) {
        ArrayList<MovieModel> mylist = new ArrayList<>();
        if(list.size()==0){
            mylist=new ArrayList<>();
        }
        // With an empty list nothing is added and an empty adapter is shown.
        for (MovieModel object : list) {
            if (object.getName().toLowerCase().contains(searchText.toLowerCase())) {
                mylist.add(object);
            }
        }
        // Shuffles the source list in place after filtering, so mylist keeps the earlier order and
        // the next search starts from a new one.
        Collections.shuffle(list);
        MyAdaper secondSearchResultAdapter = new MyAdaper(this, mylist,appLovinInterstitialAd);
        secondSearchResultAdapter.imageResource=imageID;
        recyclerView.setAdapter(secondSearchResultAdapter);
        secondSearchResultAdapter.notifyDataSetChanged();
    }

    /**
     * The mediation provider is set before initializeSdk. The interstitial is created only inside
     * the initialization callback, and the listeners are attached before loadAd so the load
     * outcome reaches them.
     */
    void SetAppLovinAds(){
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                Log.i("Max","Ad Inititlized");
                Log.i("ContentValues","Max ad !");

                MaxAdListener maxAdListener=new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        Log.i("Max","Ad Loaded");
                        // Rebuilt so the adapter holds the now-created interstitial reference. It
                        // shares the list field rather than copying it.
                        MyAdaper fullListAdapter = new MyAdaper(getApplicationContext(), list,appLovinInterstitialAd);
                        fullListAdapter.imageResource=imageID;
                        recyclerView.setAdapter(fullListAdapter);
                        // A search typed before the ad loaded stays applied.
                        if (search.getQuery().length() > 0) {
                            seach(search.getQuery().toString());
                        }
                        SetItemsToVisible();
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        Log.i("Max","Ad not Loaded "+error.getMessage());
                        // A failed load still reveals the list, and no new load is requested here.
                        SetItemsToVisible();
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {

                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {

                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                    }
                };
                MaxAdRevenueListener maxAdRevenueListener=new MaxAdRevenueListener() {
                    @Override
                    public void onAdRevenuePaid(MaxAd ad) {

                    }
                };
                appLovinInterstitialAd=new MaxInterstitialAd("YOUR_AD_UNIT_ID",MovieListActivity.this);
                appLovinInterstitialAd.setListener(maxAdListener);
                appLovinInterstitialAd.setRevenueListener(maxAdRevenueListener);
                appLovinInterstitialAd.loadAd();
            }
        });
    }


    void SetItemsToVisible(){

            recyclerView.setVisibility(View.VISIBLE);
            stopImage.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);

    }

    // Ad request extras asking for non-personalized ads
        public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        return extras;
    }
}
