package unnamed;

/**
 * Told by TileMap each time its viewport changes.
 */
public interface MapUpdateListener
{
    public void onDataChanged();
}
