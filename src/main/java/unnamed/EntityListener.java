package unnamed;

import java.util.Vector;

/**
 * Receives from EntityListTask either the filled single entity or the parsed list.
 */
public interface EntityListener extends BaseListener
{
    void onEntityLoaded(LocalSearchEntity entity);

    void onEntityListLoaded(Vector<LocalSearchEntity> entities);
}
