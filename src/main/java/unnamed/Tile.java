/*
 * Map tile at a fixed position holding a bitmap and an integer state code that TileDownloadTask
 * moves through 0 to 6.
 */
package unnamed;

import android.graphics.Bitmap;

public final class Tile
{
    IntPoint3 position;
    public int state;
    public Bitmap image;

    @Override
    public final String toString()
    {
        return new StringBuilder("[").append(position.mercatorX).append(", ").append(position.mercatorY).append(", ").append(position.zoom)
        .append("] Has image [").append(image != null).append("] State [").append(state).append("]").toString();
    }

	public Tile(IntPoint3 p)
	{
        // Keeps its own copy, and getPosition returns another copy, so callers cannot move the
        // tile through either.
        this.position = new IntPoint3(p);
        this.image = null;
        this.state = 0;
	}

    public final IntPoint3 getPosition()
    {
        return new IntPoint3(this.position);
    }

    public final boolean hasState(int state)
    {
        return this.state == state;
    }
}
