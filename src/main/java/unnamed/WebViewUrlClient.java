/*
 * WebViewClient for a WebActivity that loads each requested URL into the same WebView.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teldera.metrotv.WebActivity;

public final class WebViewUrlClient extends WebViewClient {
   
   private WebViewUrlClient(WebActivity activity) {
      
      this.activity = activity;
   }

   @Override
   public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      
      // Returning true after loadUrl tells the WebView that this override has handled the request.
      view.loadUrl(url);
      return true;
   }

   final WebActivity activity;

   public WebViewUrlClient(WebActivity activity, byte ignored) {
      this(activity);
   }
}
