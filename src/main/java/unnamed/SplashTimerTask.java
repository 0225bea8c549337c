/*
 * Timer task that, when run, closes the given SplashActivity and then opens Metro_TVActivity in
 * its place.
 */
package unnamed;

import android.content.Intent;

import com.teldera.metrotv.Metro_TVActivity;
import com.teldera.metrotv.SplashActivity;

import java.util.TimerTask;

public final class SplashTimerTask extends TimerTask {
   
   public SplashTimerTask(SplashActivity activity) {
      
      this.activity = activity;
   }

   @Override
   public final void run() {
      
      // When scheduled on a java.util.Timer, this runs on the timer's own thread.
      activity.finish();
      Intent intent = new Intent(activity, Metro_TVActivity.class);
      activity.startActivity(intent);
   }

   final SplashActivity activity;
}
