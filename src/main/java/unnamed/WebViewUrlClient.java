package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teldera.metrotv.WebActivity;

public final class WebViewUrlClient extends WebViewClient {
   
   private WebViewUrlClient(WebActivity webactivity) {
      
      activity = webactivity;
   }

   /**
    * Every link loads in this same WebView, and returning true keeps the page from leaving it.
    */
   @Override
   public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
      
      webview.loadUrl(url);
      return true;
   }

   final WebActivity activity;

   /**
    * The byte argument is ignored.
    */
   public WebViewUrlClient(WebActivity webactivity, byte ignored) {
      this(webactivity);
   }
}
