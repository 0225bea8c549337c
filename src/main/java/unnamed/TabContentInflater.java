package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import com.teldera.metrotv.EntityDetailsActivity;

public final class TabContentInflater
    implements TabHost.TabContentFactory
{

    public TabContentInflater(EntityDetailsActivity entitydetailsactivity, int i)
    {
        activity = entitydetailsactivity;
        layoutId = i;
    }

    /**
     * Inflates a new view for every tab, ignoring the tag. With a null root, the layout's root
     * params are dropped.
     */
    public final View createTabContent(String s)
    {
        LayoutInflater layoutinflater = LayoutInflater.from(activity);
        return layoutinflater.inflate(layoutId, null);
    }

    final EntityDetailsActivity activity;
    final int layoutId;
}
