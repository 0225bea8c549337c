/*
 * Shows Tweet items from a Vector. Each row has the tweet's text, posted time, poster name and an
 * avatar bitmap looked up by avatar URL. Nothing is passed to the super constructor, so only the
 * overridden getCount and getView see the tweets. The avatars map is held by reference, so bitmaps
 * the caller adds to it appear the next time a row is bound.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Vector;

public final class TweetListAdapter extends ArrayAdapter<MapEntity> {
    private Context context;
    private Vector<Tweet> tweets;
    /**
     * Avatar bitmaps keyed by a tweet's avatarUrl. A URL with no entry gives null.
     */
    private HashMap<String, Bitmap> avatars;

    public TweetListAdapter(Context context, Vector<Tweet> tweets, HashMap<String, Bitmap> avatars) {
        // Always uses the twitter_list_row layout, and passes no items to the superclass.
        super(context, LayoutIds.twitter_list_row);
        this.context = context;
        this.tweets = tweets;
        this.avatars = avatars;
    }

    @Override
    public final int getCount() {
        // A null Vector gives zero rows.
        if (this.tweets != null) {
            return this.tweets.size();
        }
        return 0;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public final boolean isEnabled(int position) {
        return false;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TweetViewHolder holder;
        if (convertView == null) {
            // The context must be an Activity, because it is cast to one here to get the inflater.
            convertView = ((Activity) this.context).getLayoutInflater().inflate(LayoutIds.twitter_list_row,parent, false);
            holder = new TweetViewHolder();
            holder.text = (TextView) convertView.findViewById(ViewIds.label);
            holder.image = (ImageView) convertView.findViewById(ViewIds.twitter_post_image);
            holder.postedTime = (TextView) convertView.findViewById(ViewIds.posted_time);
            holder.posterName = (TextView) convertView.findViewById(ViewIds.poster_name);
            convertView.setTag(holder);
        }
        else {
            holder = (TweetViewHolder) convertView.getTag();
        }
        holder.text.setText(tweets.get(position).text);
        holder.postedTime.setText(tweets.get(position).postedTime);
        holder.posterName.setText(tweets.get(position).posterName);
        // Looks up the avatar by the tweet's URL. An absent entry falls to the else branch, which
        // clears the image.
        Bitmap image = this.avatars.get(tweets.get(position).avatarUrl);
        if (image != null) {
            holder.image.setImageBitmap(image);
        } else {
            // A recycled row would otherwise keep its last tweet's avatar
            holder.image.setImageDrawable(null);
        }
        // Applied on every bind, so recycled rows keep the selector background.
        convertView.setBackgroundResource(DrawableIds.entity_list_selector);
        return convertView;
    }
}
