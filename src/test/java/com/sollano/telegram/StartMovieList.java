/*
 * Builds MovieListActivity with the cat extra taken from the cat system property, then idles the
 * main looper so that queued reads and callbacks run. It lays out the list and prints whether the
 * spinner and the searching view show, followed by each row's name and the resource name of its
 * image. It asserts nothing; it only reports what is on screen.
 */
package com.sollano.telegram;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts MovieListActivity under Robolectric, the app's host here, and prints what it shows:
 * mvn -q test -Dtest=StartMovieList -Dcat=action -Dfirebase.database=stubs/movies.json
 */
@RunWith(RobolectricTestRunner.class)
public class StartMovieList {
    @Test
    public void start() {
        // Without -Dcat the extra is null.
        Intent intent = new Intent().putExtra("cat", System.getProperty("cat"));
        MovieListActivity activity = Robolectric.buildActivity(MovieListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        recyclerView.measure(0, 0);
        // A tall fixed layout makes every row a child view that the loop can print.
        recyclerView.layout(0, 0, 1080, 10000);
        System.out.println("spinner visible: " + activity.findViewById(R.id.progressBar2).isShown());
        System.out.println("\"searching\" visible: " + activity.findViewById(R.id.searching).isShown());
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View row = recyclerView.getChildAt(i);
            Drawable drawable = ((ImageView) row.findViewById(R.id.movieItemImage)).getDrawable();
            // A row with no drawable prints "no image" instead of failing; otherwise its resource
            // entry name is shown, e.g. camera.
            String image = drawable == null ? "no image"
                    : activity.getResources().getResourceEntryName(shadowOf(drawable).getCreatedFromResId());
            System.out.println(((TextView) row.findViewById(R.id.name)).getText() + "  [" + image + "]");
        }
    }
}
