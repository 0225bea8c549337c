/*
 * Tab content factory that inflates the given layout id for the activity's tabs. The tag is
 * ignored, and each call inflates a new view tree with no parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import com.teldera.metrotv.EntityDetailsActivity;

public final class TabContentInflater
    implements TabHost.TabContentFactory
{

    public TabContentInflater(EntityDetailsActivity activity, int layoutId)
    {
        this.activity = activity;
        this.layoutId = layoutId;
    }

    public final View createTabContent(String tag)
    {
        LayoutInflater inflater = LayoutInflater.from(activity);
        return inflater.inflate(layoutId, null);
    }

    final EntityDetailsActivity activity;
    final int layoutId;
}
