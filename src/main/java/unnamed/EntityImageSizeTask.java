package unnamed;

import com.teldera.metrotv.LocalSearchDetailsActivity;

public final class EntityImageSizeTask
    implements Runnable
{

    public EntityImageSizeTask(LocalSearchDetailsActivity localsearchdetailsactivity)
    {
        activity = localsearchdetailsactivity;
    }

    public final void run()
    {
        // The image is square, with a side of 40% of the screen width. For example, 480 px gives
        // 192. Before layout the width is 0, giving size 0.
        int i = (int)((double)activity.findViewById(ViewIds.entity_screen).getWidth() * 0.40000000000000002D);
        (new EntityImageTask(activity)).fetchImage(activity, LocalSearchDetailsActivity.getEntity(activity), i, i);
    }

    final LocalSearchDetailsActivity activity;
}
