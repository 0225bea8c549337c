/*
 * AsyncTask that snapshots the tiles of a TileLayer needing work and then processes them in the
 * background. Each tile still listed and inside the layer's current view at its zoom is looked up
 * in the TileCacheDatabase first. Otherwise it is fetched as a PNG over HTTP, decoded, saved to
 * the cache, and the layer is notified. State codes drive the flow: the constructor takes 0 to 1
 * and 2 to 3, and background work ends each tile at 5 (image set), 4 (failed) or 6 (out of view).
 * The layer object serves as the lock for reading its tile list and view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public final class TileDownloadTask extends AsyncTask
{    
	private TileLayer tileSet;
	private Tile[] tiles;
    private TileCacheDatabase cache;
    private int tileCount;
        
    public TileDownloadTask(Context context, TileLayer tiles)
    {
        this.tileSet = tiles;
        this.cache = new TileCacheDatabase(context);

        // Locking the layer keeps the list size and elements consistent while tiles are selected
        // and their states changed.
        synchronized (this.tileSet)
        {
            int lenRequested = tileSet.listeners.size();
            if (lenRequested > 0)
            {
	            // Sized for every listed tile, but only the first tileCount slots get filled.
	            this.tiles = new Tile[lenRequested];
	            for (int i = 0; i < this.tiles.length; i++)
	            {
	            	Tile tile = null;
	
	            	if (!tileSet.listeners.isEmpty() && i >= 0 && i < tileSet.listeners.size())
	            	{
	            		tile = tileSet.listeners.elementAt(i);
	            	}
	            	
	                if (tile != null)
	                {
	                	// new tile: queue a cache lookup
	                	if (tile.hasState(0))
	                	{
	                        tile.state = 1;
	                        this.tiles[this.tileCount] = tile;
	                        this.tileCount++;
	                	}
	                    // not in the cache: queue a download
	                    else if (tile.hasState(2))
	                    {
	                        tile.state = 3;
	                        this.tiles[this.tileCount] = tile;
	                        this.tileCount++;	                    
	                    }
	                }
	            }
            }
        }
    }

    /**
     * Runs with no parameters; the work list was fixed in the constructor.
     */
    public final void start()
    {
        this.execute();
    }

    @Override
    protected final Object doInBackground(Object[] param)
    {
        return downloadTiles();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        if (cache != null)
        {
            cache.close();
        }
    }

    private Void downloadTiles()
    {
        for (int i = 0; i < this.tileCount; i++)
        {
            Tile tile = this.tiles[i];
            boolean tileActive = false;

            try
            {
            	// Only load tiles that are still wanted and inside the current view
            	synchronized (tileSet)
            	{
            		// The list membership, zoom and view are checked again under the lock because
            		// the layer can change between construction and this pass.
            		tileActive = tile != null && tileSet.listeners.contains(tile);
                    tileActive = tileActive && tileSet.getCurrentView().origin.zoom == tile.getPosition().zoom;
                    tileActive = tileActive && tileSet.getCurrentView().contains(tile.getPosition().mercatorX, tile.getPosition().mercatorY);
            	}

                if (tileActive)
                {
                    IntPoint3 pos = tile.getPosition();

                    // cache lookup pending
                    if (tile.hasState(1))
                    {
                        Bitmap cachedImage = cache.getTile(pos.mercatorX, pos.mercatorY, pos.zoom);

                        if (cachedImage == null)
                        {
                            // A cache miss falls through to the download below in the same pass.
                            tile.state = 2;
                        }
                        else
                        {
                            tile.image = cachedImage;
                            tile.state = 5;
                            // A cache hit sets state 5, which skips the download below.
                            tileSet.notifyListeners();
                        }
                    }

                    // not loaded yet: download it
                    if (!tile.hasState(5))
                    {
                        tile.state = 3;

                        pos = tile.getPosition();

                        // Path is tile width, zoom, x and y: a 256 tile at zoom 15, x 10, y 20
                        // ends in /256/15/10/20.png.
                        String url = new StringBuilder("http://tiles.example").append("/").
                        						append("TileSetC").append("/").
                        						append("v1").append("/").
                        						append(tileSet.getProvider().getTileSize().width).append("/").
                        						append(pos.zoom).append("/").
                        						append(pos.mercatorX).append("/").
                        						append(pos.mercatorY).
                        						append(".png").toString();

                        URLConnection conn = new URL(url).openConnection();
                        DataInputStream in = new DataInputStream(conn.getInputStream());
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	                    BufferedOutputStream out = new BufferedOutputStream(baos, 2048);

                        try
                        {
                            copyStream(in, out);
                        }
                        finally
                        {
                            // The input is closed even if copying throws.
                            in.close();
                        }
                        // Flushing moves the last buffered bytes, up to 2048, into baos before its
                        // size and contents are read.
                        out.flush();

                        int length = baos.size();
                        byte[] dowloadData = baos.toByteArray();
                        // Bytes that cannot be decoded give null, which marks the tile failed
                        // below.
                        Bitmap image = BitmapFactory.decodeByteArray(dowloadData, 0, length);

                        synchronized (tileSet)
                        {
		                    if (image == null)
		                    {
		                        tile.state = 4;
		                    }
		                    else
		                    {
		                    	tile.image = image;
		                        tile.state = 5;
		                        // The raw downloaded bytes are stored, not a re-encoded bitmap.
		                        cache.saveTile(tile.getPosition().mercatorX, tile.getPosition().mercatorY, tile.getPosition().zoom, dowloadData);
		                    }
                        }

                        // Runs after every download attempt, whether it succeeded or failed.
                        tileSet.updateTiles();
                        tileSet.notifyListeners();
                    }
                }
                else
                {
                    // no longer in view
                    tile.state = 6;
                }
            }
            catch (Exception e)
            {
                // Any network, decode or cache exception marks this tile failed, and the loop
                // continues with the next one.
                tile.state = 4;
            }
        }

        return null;
    }

	/**
	 * Copies until end of stream in 2048-byte chunks; it does not close or flush out.
	 */
	private static void copyStream(InputStream in, OutputStream out) throws IOException
	{
		final int BUFFER_SIZE = 2048;
        byte[] data = new byte[BUFFER_SIZE];

        while (true)
        {
            int count = in.read(data);
            if (count == -1)
            {
                break;
            }
            out.write(data, 0, count);
        }
	}
}
