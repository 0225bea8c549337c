package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.teldera.metrotv.Metro_TVActivity;

public final class SearchClickListener
    implements android.view.View.OnClickListener
{

    public SearchClickListener(Metro_TVActivity mainactivity)
    {
        activity = mainactivity;
    }

    public final void onClick(View view)
    {
        // Every space is stripped from the query, for example "a b c" becomes "abc". Other
        // whitespace is kept.
        String s = com.teldera.metrotv.Metro_TVActivity.getSearchEdit(activity).getText().toString().replace(" ", "");
        (new LocateMeTask(activity)).locate(s, activity);
        ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    final Metro_TVActivity activity;
}
