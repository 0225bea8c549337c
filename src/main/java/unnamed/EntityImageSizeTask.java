/*
 * Runnable that requests the activity's entity image as a square sized from the screen width.
 */
package unnamed;

import com.teldera.metrotv.LocalSearchDetailsActivity;

public final class EntityImageSizeTask
    implements Runnable
{

    public EntityImageSizeTask(LocalSearchDetailsActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        // Uses 40% of the entity_screen width, truncated, so a width of 480 gives 192. Before
        // layout the width is 0, so the size would be 0.
        int size = (int)(activity.findViewById(ViewIds.entity_screen).getWidth() * 0.4);
        (new EntityImageTask(activity)).fetchImage(activity, LocalSearchDetailsActivity.getEntity(activity), size, size);
    }

    final LocalSearchDetailsActivity activity;
}
