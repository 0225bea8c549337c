/*
 * Callback interface receiving the parsed entity list or a load failure.
 */
package unnamed;

import java.util.Vector;

public interface EntityListListener
    extends BaseListener 
{
    public void onEntitiesLoaded(Vector<MapEntity> entities);
    public void onLoadFailed();
}
