/*
 * Keeps a capacity-bounded queue of map tiles for the viewport a TileMap reports, and hands their
 * bitmaps to a renderer as a grid. The layer registers itself with the provider. Each
 * onDataChanged copies the scaled viewport, clips it to whole tiles and calls updateTiles.
 * updateTiles requeues every visible tile so that tiles nearer the view centre come first, resets
 * some tile states, and starts a TileDownloadTask when any visible tile is in state 0 or 2.
 * getTiles builds its grid under the same lock, using the fallback bitmaps for tiles not in state
 * 5. Trimming removes tiles from the far end of the queue.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Vector;

//##############################################################################
public final class TileLayer implements MapUpdateListener {
    /**
     * Despite its name, this is the tile queue, and findTile searches it linearly. After
     * updateTiles, the tiles requeued in that pass are ordered by distance at the front.
     */
    public final Vector<Tile> listeners = new Vector<Tile>();
    /**
     * The most tiles the queue may hold; insertTile and trimTiles both enforce it.
     */
    public int capacity;
    protected final TileMap provider;
    /**
     * Redraw listeners that notifyListeners calls; the constructor adds the first one.
     */
    protected final Vector<MapRedrawListener> listenerList = new Vector<MapRedrawListener>();
    protected final TileCacheDatabase tileSet;

    private Context context;
    /**
     * pendingView is the last viewport copied, and currentView is that viewport clipped to tiles.
     * Both are null until the first onDataChanged, and updateTiles does nothing until then.
     */
    private Rectangle pendingView;
    protected Rectangle currentView;

    //--------------------------------------------------------------------------
    public TileLayer(Context context, int capacity, TileMap provider, MapRedrawListener mapRedrawListener) {
        this.listenerList.addElement(mapRedrawListener);
        this.tileSet = null;
        this.context = context;
        this.capacity = capacity;
        this.provider = provider;
        // From here on, provider changes reach onDataChanged.
        provider.addListener(this);
    }

    //--------------------------------------------------------------------------
    public final synchronized Bitmap[] getTiles(int left, int top, int width, int height, int scale, Bitmap missing,Bitmap outOfBounds) {
        // Row-major grid. For example, with width 3, the tile at i=2, j=1 goes to index 3*1+2 = 5.
        Bitmap[] bitmaps = new Bitmap[width * height];

        for (int j = 0; j < height; ++j) {
            for (int i = 0; i < width; ++i) {
                // Look up a queued tile for the current position
                Tile tile = this.findTile(left + i, top + j, scale);
                // Only tiles in state 5 supply their image. Any other position gets outOfBounds if
                // it lies outside the map bounds, or missing if it lies inside.
                if (tile != null && tile.hasState(5)) {
                    bitmaps[width * j + i] = tile.image;
                } else if (!this.provider.getMapBounds().contains(left + i, top + j)) {
                    bitmaps[width * j + i] = outOfBounds;
                } else {
                    bitmaps[width * j + i] = missing;
                }
            }
        }
        return bitmaps;
    }

    //--------------------------------------------------------------------------
    public final void notifyListeners() {
        // Iterates over an array copy, so adding or removing a listener during onMapRedraw does
        // not disturb this loop.
        MapRedrawListener[] listeners = new MapRedrawListener[this.listenerList.size()];
        this.listenerList.toArray(listeners);

        // Notify each redraw listener
        for (MapRedrawListener listener : listeners) {
            listener.onMapRedraw();
        }
    }

    //--------------------------------------------------------------------------
    protected final void updateTiles() {
        IntPoint center;
        Vector<Integer> sorted;
        int i;
        int j;
        int k;
        int order = 0;
        boolean downloadRequired = false;

        // Loop through all visible tiles synchronising the map
        synchronized (this) {
            // Returns early until onDataChanged has set a view.
            if (this.currentView == null) {
                return;
            }
            // Find the current center in map coordinates
            center = this.provider.pixelToTileScaled(this.pendingView.getCenter());

            // Distances of the queued tiles from the center, in queue order
            sorted = new Vector<Integer>();

            //------------------------------------------------------------------
            for (j = 0; j < this.currentView.size.height; ++j) {
                for (i = 0; i < this.currentView.size.width; ++i) {
                    Tile tile;
                    int distance;
                    int zoom = this.currentView.origin.zoom;
                    int mercatorX = this.currentView.origin.mercatorX + i;
                    int mercatorY = this.currentView.origin.mercatorY + j;
                    // The tile's centre is taken from the provider's bounds for that tile, then
                    // compared with the pendingView centre found above.
                    IntPoint3 tileCenter = this.provider.getTileBounds(mercatorX, mercatorY).getCenter();

                    //----------------------------------------------------------
                    // Squared distance between the tile and the view center
                    distance = (tileCenter.mercatorX - center.x) * (tileCenter.mercatorX - center.x) + (tileCenter.mercatorY - center.y) * (tileCenter.mercatorY - center.y);

                    // Find the queue position that keeps nearer tiles first
                    if (sorted.isEmpty()) {
                        order = 0;
                    } else {
                        // Finds the first stored distance strictly greater than this one; equal
                        // distances go after the ones already stored. For example, with sorted [4,
                        // 9, 20], a distance of 9 gives order 2, and 25 gives order 3, which
                        // appends it.
                        for (k = 0, order = -1;
                             k < sorted.size() && order == -1; ++k) {
                            if (distance < sorted.elementAt(k)) {
                                order = k;
                            }
                        }
                        if (order == -1) {
                            order = sorted.size();
                        }
                    }

                    //----------------------------------------------------------
                    tile = this.findTile(mercatorX, mercatorY, zoom);
                    // An unknown position gets a new tile. A known tile is taken out of the queue
                    // and reinserted at its distance position.
                    if (tile == null) {
                        tile = new Tile(new IntPoint3(mercatorX, mercatorY, zoom));
                        sorted.insertElementAt(distance, order);
                        this.insertTile(tile, order);
                    } else if (this.listeners.removeElement(tile)) {
                        sorted.insertElementAt(distance, order);
                        this.insertTile(tile, order);
                    }
                    // State 4 is moved to 2 and state 6 to 0. downloadRequired is then set when
                    // any visible tile ends up in state 0 or 2.
                    if (tile.hasState(4)) {
                        tile.state = 2;
                    }

                    if (tile.hasState(6)) {
                        tile.state = 0;
                    }
                    downloadRequired |= tile.hasState(0) || tile.hasState(2);
                }
            }
        }

        // The download task is started after the synchronized block has been left, and it is given
        // this layer.
        if (downloadRequired) {
            (new TileDownloadTask(this.context, this)).start();
        }
    }

    //--------------------------------------------------------------------------
    private void insertTile(Tile tile, int index) {
        // A full queue first drops one tile from its end. With a capacity of 0, nothing is ever
        // inserted.
        if (this.listeners.size() >= this.capacity) {
            this.trimTiles(1);
        }

        if (this.listeners.size() < this.capacity) {
            // An index past the end appends the tile instead of inserting it.
            if (index > this.listeners.size()) {
                this.listeners.add(tile);
            } else {
                this.listeners.insertElementAt(tile, index);
            }
        }
    }

    //--------------------------------------------------------------------------
    public final int trimTiles(int count) {
        int removed = 0;

        // count is clamped to capacity, and enough tiles are removed from the end to leave room
        // for that many. For example, capacity 10, size 10 and count 1 give removed = 10+1-10 = 1,
        // leaving 9. Returns 0 when there is already room.
        int limit = Math.min(count, this.capacity);

        if (this.listeners.size() > (this.capacity - limit)) {
            removed = this.listeners.size() + limit - this.capacity;
            int i = removed;
            while (i > 0) {
                this.listeners.removeElementAt(this.listeners.size() - 1);
                i--;
            }
        }
        return removed;
    }

    //--------------------------------------------------------------------------
    public final TileMap getProvider() {
        return this.provider;
    }

    //--------------------------------------------------------------------------
    public final Rectangle getCurrentView() {
        return this.currentView;
    }

    //--------------------------------------------------------------------------
    private Tile findTile(int x, int y, int zoom) {
        Tile tile = null;

        // Returns the first tile at the given position, or null if none is queued.
        for (int j = 0; tile == null && j < this.listeners.size(); ++j) {
            tile = this.listeners.elementAt(j);
            if (!tile.position.isAt(x, y, zoom)) {
                tile = null;
            }
        }
        return tile;
    }

    //--------------------------------------------------------------------------
    @Override
    public final void onDataChanged() {
        // The viewport is read from the provider before the lock is taken.
        Rectangle rectangle = this.provider.getScaledViewport();

        synchronized (this) {

            if (this.pendingView == null) {
                this.pendingView = new Rectangle();
            }

            if (this.currentView == null) {
                this.currentView = new Rectangle();
            }

            // Copy the new viewport into the pending view
            this.pendingView.copyFrom(rectangle);
            this.pendingView.origin.zoom = rectangle.origin.zoom;

            // currentView becomes whatever clipBoundsToTiles returns; the existing rectangle is
            // passed to it as the second argument.
            this.currentView = this.provider.clipBoundsToTiles(this.pendingView, this.currentView);
            this.currentView.getClipFlags(this.provider.getMapBounds());
        }

        // Called outside the block; updateTiles takes the lock again itself.
        this.updateTiles();
    }
}
