package unnamed;

/**
 * Told by TileLayer when a tile has loaded and the map needs drawing again.
 */
public interface MapRedrawListener
{
    public void onMapRedraw();
}
