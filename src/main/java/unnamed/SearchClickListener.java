/*
 * Click handler for search. It reads the search field, strips every space, passes the query to a
 * new LocateMeTask and hides the soft keyboard.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.teldera.metrotv.Metro_TVActivity;

public final class SearchClickListener
    implements android.view.View.OnClickListener
{

    public SearchClickListener(Metro_TVActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        // replace removes every space, not only those at the ends, so "12 High St" becomes
        // "12HighSt".
        String query = Metro_TVActivity.getSearchEdit(activity).getText().toString().replace(" ", "");
        (new LocateMeTask(activity)).locate(query, activity);
        ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    final Metro_TVActivity activity;
}
