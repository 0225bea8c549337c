/*
 * Downloads a JSON list of tweets from a web service and turns each one into a Tweet with a
 * relative age string. loadTweets stores the listener and starts a TweetFetchTask, whose
 * background step calls fetchTweets. fetchTweets reads the whole response with readStream, parses
 * it, caches each user icon by its URL in iconCache and formats each creation date with
 * formatTimeAgo. The tweets vector is replaced on every fetch and is shared with the task, which
 * passes it to the listener. Network or parse failures give a shorter or empty list instead of an
 * exception.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Produces content for Twitter map when accessing a web service
 */
public final class TweetFeed {

	/* Context */
	private final Context context;

	/* Date format */
	private final SimpleDateFormat dateformat;

	/* Tweets */
	Vector<Tweet> tweets;

	/* callback */
	TweetListener listener;

	/* Icon cache */
	public final HashMap<String, Bitmap> iconCache;

	/**
	 * Constructor
	 */
	public TweetFeed(Context context) {

		this.context = context;

		/* Initialise date formatter */
		this.dateformat = new SimpleDateFormat("EEE MMM dd HH:mm:ss ZZZZZ yyyy", Locale.ENGLISH);
		// Lenient parsing rolls out-of-range fields over into the next unit instead of failing the
		// parse.
		this.dateformat.setLenient(true);

		/* Build logo cache */
		iconCache = new HashMap<String, Bitmap>();
	}

	/**
	 * Queries the web service API to retrieve tweets
	 */
	final Vector<Tweet> fetchTweets() {

		/* Prepare response */
		this.tweets = new Vector<Tweet>();
		// If the request fails, this stays empty, so the JSON constructor throws, the error is
		// swallowed and an empty list is returned.
		String responseString = "";

		try {

			/* Prepare query */
			URL url = new URL("http://tweets.example/request/execute?cid=citytwitter:1&rid=twitterlist");
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

			/* Execute query */
			try {
				InputStream in = new BufferedInputStream(urlConnection.getInputStream());
				responseString = readStream(in);
			} finally {
				/* Close connection */
				urlConnection.disconnect();
			}

		} catch (IOException e) {}

		try {

			/* Decode JSON */
			JSONObject responseObject = new JSONObject(responseString);

			// Expects a response object that holds a tweets array. A missing key in any entry ends
			// the loop, and the tweets added before it are kept.
			JSONArray tweetList = responseObject.getJSONObject("response").getJSONArray("tweets");
			for (int i = 0; i < tweetList.length(); i++) {

				JSONObject tweetObject = tweetList.getJSONObject(i);
				String user = tweetObject.getString("user");
				String text = tweetObject.getString("text");
				String age = tweetObject.getString("created-date");
				String userUrl = tweetObject.getString("icon-url");

				/* Lookup user profile image */
				if (!iconCache.containsKey(userUrl)) {

					try {

						URL tmpUrl = new URL(userUrl);
						InputStream content = (InputStream) tmpUrl.getContent();
						Bitmap logo = BitmapFactory.decodeStream(content);
						content.close();
						// Only decoded icons are cached, so a failed icon is fetched again for the
						// next tweet that has the same URL.
						if (logo != null)
							iconCache.put(userUrl, logo);

					} catch (MalformedURLException e) {
					} catch (IOException e) {}
				}

				/* Format date time */
				age = formatTimeAgo(age);

				/* Add to post list */
				this.tweets.add(new Tweet(user, age, text, userUrl));
			}
		} catch (Exception e) {} // Gracefully deal with exceptions

		/* Build tweet feed */
		return this.tweets;
	}

	/**
	 * Parses inputstream from web service to produce string
	 */
	private static String readStream(InputStream is) throws IOException {
		StringBuilder sb = new StringBuilder();

		// Lines are joined without their line breaks, which JSON tolerates because its strings
		// cannot hold raw newlines.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is), 1024);
		for (String line = reader.readLine(); line != null; line = reader.readLine())
			sb.append(line);

		return sb.toString();
	}

	public final void loadTweets(TweetListener listener) {
		this.listener = listener;
		// The task runs fetchTweets off the UI thread and calls the stored listener back on the UI
		// thread.
		new TweetFetchTask(this, (byte) 0).startLoading();
	}

	/**
	 * Formats date-time string 
	 */
	private String formatTimeAgo(String dateString) {

		Date oldDate;

		try {

			oldDate = this.dateformat.parse(dateString);

			/* Create calendar object */
			Calendar oldDateCal = Calendar.getInstance();
			oldDateCal.setTime(oldDate);

			Calendar currentDateCal = Calendar.getInstance();

			/* Get the represented date in milliseconds */
			long difference = currentDateCal.getTimeInMillis() - oldDateCal.getTimeInMillis();

			/* Convert milliseconds to computable units */
			long days = difference / (24 * 60 * 60 * 1000);
			// Each unit is truncated on its own. A difference of 90 minutes gives minutes 90,
			// hours 1 and days 0, which selects hour_ago. A difference of 30 hours gives days 1,
			// which selects one_day_ago.
			long hours = difference / (60 * 60 * 1000);
			long minutes = difference / (60 * 1000);

			// A difference under one minute gives 0 and takes the plural minutes_ago branch.
			if (minutes == 1)
				return String.valueOf(minutes) + " " + context.getString(StringIds.minute_ago);
			else if (minutes < 60)
				return String.valueOf(minutes) + " " + context.getString(StringIds.minutes_ago);
			else if (hours == 1)
				return String.valueOf(hours) + " " + context.getString(StringIds.hour_ago);
			else if (days < 1)
				return String.valueOf(hours) + " " + context.getString(StringIds.hours_ago);
			else if (days == 1)
				return context.getString(StringIds.one_day_ago);
			else
				return String.valueOf(days) + " " + context.getString(StringIds.multi_days_ago);

		} catch (ParseException e) {
			// An unparseable date gives the Tweet a null age.
			return null;
		}
	}
}
