/*
 * Drives MovieListActivity under Robolectric against a JSON file named by the firebase.database
 * system property, then checks the shown rows, search filtering, link clicks with the interstitial
 * ad, a failed read and the ad consent bundle. Each test writes its JSON into a temporary folder
 * through open and builds the activity with the extra cat set to romantic. It then idles the main
 * looper so that work posted there, such as the database read, runs before the checks. rows lays
 * the RecyclerView out over a tall fixed area so that every row of the three-movie data becomes a
 * child view.
 */
package com.sollano.telegram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MovieListActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<MovieListActivity> open(String json) throws Exception {
        File database = new File(folder.getRoot(), "movies.json");
        // A null json writes no file, so the later read fails; failedReadShowsToast depends on
        // this.
        if (json != null) {
            Files.write(database.toPath(), json.getBytes("UTF-8"));
        }
        // The property is set before the activity is built, because the read looks up this path
        // only when it runs on the main looper.
        System.setProperty("firebase.database", database.getPath());
        Intent intent = new Intent().putExtra("cat", "romantic");
        return Robolectric.buildActivity(MovieListActivity.class, intent);
    }

    private MovieListActivity start(String json) throws Exception {
        MovieListActivity activity = open(json).setup().get();
        // setup only queues the database read and the ad load; idling runs them before the caller
        // inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static final String MOVIES =
            "{\"Movies\": {\"a\": {\"name\": \"Night Train\", \"link\": \"https://example.com/night-train\"},"
                + " \"b\": {\"name\": \"Red Horizon\", \"link\": \"https://example.com/red-horizon\"},"
                + " \"c\": {\"name\": \"Nightfall\", \"link\": \"https://example.com/nightfall\"}}}";

    private static List<View> rows(MovieListActivity activity) {
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // Measuring and laying out by hand over 1080 by 10000 pixels attaches the rows as child
        // views, so that getChildCount sees all of them.
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1080, 10000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            rows.add(recyclerView.getChildAt(i));
        }
        return rows;
    }

    private static List<String> names(MovieListActivity activity) {
        List<String> names = new ArrayList<>();
        for (View row : rows(activity)) {
            names.add(((TextView) row.findViewById(R.id.name)).getText().toString());
        }
        // Sorting keeps the checks independent of the order in which rows are shown; for example,
        // "Night Train" sorts before "Nightfall" because a space comes before "f".
        Collections.sort(names);
        return names;
    }

    @Test
    public void listShowsEveryMovieWithTheCategoryImage() throws Exception {
        MovieListActivity activity = start(MOVIES);
        assertEquals(Arrays.asList("Night Train", "Nightfall", "Red Horizon"), names(activity));
        for (View row : rows(activity)) {
            ImageView image = row.findViewById(R.id.movieItemImage);
            // Every row must show the drawable created from R.drawable.camera, the image expected
            // with cat romantic.
            assertEquals(R.drawable.camera, shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        // Once the data has arrived, neither the progress spinner nor the searching view may still
        // show.
        assertFalse(activity.findViewById(R.id.progressBar2).isShown());
        assertFalse(activity.findViewById(R.id.searching).isShown());
    }

    @Test
    public void closedScreenTakesNoMoreMovies() throws Exception {
        // Closed before the data arrives.
        ActivityController<MovieListActivity> controller = open(MOVIES).create().start().resume();
        // The read is still queued when the activity is destroyed, so idling afterwards checks
        // that a closed screen adds nothing to list.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, controller.get().list.size());
    }

    @Test
    public void searchKeepsMatchingNamesInAnyCase() throws Exception {
        MovieListActivity activity = start(MOVIES);
        SearchView search = activity.findViewById(R.id.search);
        // "NIGHT" must keep Night Train and Nightfall but drop Red Horizon, which shows that
        // matching ignores case; false sets the query without submitting it.
        search.setQuery("NIGHT", false);
        assertEquals(Arrays.asList("Night Train", "Nightfall"), names(activity));
        // An empty query must bring back all three rows.
        search.setQuery("", false);
        assertEquals(3, names(activity).size());
    }

    @Test
    public void clickOpensTheLinkThenShowsTheLoadedInterstitial() throws Exception {
        MovieListActivity activity = start(MOVIES);
        View row = rows(activity).get(0);
        String name = ((TextView) row.findViewById(R.id.name)).getText().toString();
        // The ad load queued during start has already run by this point.
        assertTrue(activity.appLovinInterstitialAd.isReady());
        row.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.com/" + name.toLowerCase().replace(' ', '-')), opened.getData());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The click showed the ad, and a shown ad is no longer ready.
        assertFalse(activity.appLovinInterstitialAd.isReady());
    }

    @Test
    public void failedReadShowsToast() throws Exception {
        // With no file written the read fails, and the activity must show this toast.
        start(null);
        assertEquals("Something Wrong...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nonPersonalizedAdsBundleAsksForNpa() throws Exception {
        // The activity is made with new, outside Robolectric's lifecycle, so the bundle must not
        // depend on onCreate.
        assertEquals("1", new MovieListActivity().getNonPersonalizedAdsBundle().getString("npa"));
    }
}
