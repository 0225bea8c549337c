/*
 * Callback interface that receives an entity once its details have been loaded.
 */
package unnamed;

public interface DetailsListener
    extends BaseListener 
{
    public void onDetailsLoaded(MapEntity entity);
}
