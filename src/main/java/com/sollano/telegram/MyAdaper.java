/*
 * Binds each MovieModel to a movie_item row that shows its name and the shared imageResource
 * drawable. A row tap opens the movie's link in whatever app handles ACTION_VIEW and then shows
 * the interstitial if it has loaded. The list is held by reference, and imageResource must be set
 * before rows are created because the view holder constructor reads it.
 */
package com.sollano.telegram;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

public class MyAdaper extends RecyclerView.Adapter<MyAdaper.adapterViewholder> {

    Context context;
    MaxInterstitialAd appLovinInterstitialAd;
    ArrayList<MovieModel> list;
    /**
     * Read once when each view holder is constructed, so a change only affects holders created
     * afterwards.
     */
    public int imageResource;

    public MyAdaper(Context context, ArrayList<MovieModel> list,MaxInterstitialAd appLovinInterstitialAd) {
        this.context = context;
        // Keeps the caller's list itself; later changes to it show only after a notify or a new
        // adapter.
        this.list = list;
        // May be null when the adapter is built before the SDK callback creates the ad.
        this.appLovinInterstitialAd=appLovinInterstitialAd;

    }

    @NonNull
    @Override
    public adapterViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.movie_item, parent, false);
        adapterViewholder viewHolder = new adapterViewholder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(adapterViewholder holder, int position) {
        MovieModel movie = list.get(position);
        holder.name.setText(movie.getName());
        // Stored on the holder so the click reads the link of the movie currently bound to this
        // recycled view.
        holder.link = movie.getLink();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri webpage = Uri.parse(holder.link);
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                // Needed because the context may be an application context, which can start an
                // activity only with FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                if (intent != null) {
                    // Throws ActivityNotFoundException if no installed app handles the URI.
                    context.startActivity(intent);
                }
                // The ad opens after the link is launched, and only when one is loaded.
                if(appLovinInterstitialAd!=null && appLovinInterstitialAd.isReady()) {
                    appLovinInterstitialAd.showAd();
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class adapterViewholder extends RecyclerView.ViewHolder {
        TextView name;
        String link;

        public adapterViewholder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            ImageView imageView=itemView.findViewById(R.id.movieItemImage);
            imageView.setImageResource(imageResource);
        }
    }

}
