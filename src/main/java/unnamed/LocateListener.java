/*
 * Callback interface that receives a pair of integer map coordinates.
 */
package unnamed;

public interface LocateListener
    extends BaseListener 
{
    public void onLocated(int mapX, int mapY);
}
