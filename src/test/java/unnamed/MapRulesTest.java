/*
 * Tests the map rules under Robolectric. EntityListLoader's parse of a comma-separated entity list
 * is checked through its private entities field. TileMap's Mercator and tile arithmetic is checked
 * next, then Rectangle's inclusive edges, clipping and centring. TileLayer's queue order, trimming
 * and image choice come after that. Last, TileCacheDatabase's save, update and lookup are checked
 * against its SQLite file. The TileMap and TileLayer tests rely on setScreenSize to make the layer
 * queue the tiles for the view.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the map rests on: the entity list's parsing, map arithmetic and the tile layer. */
@RunWith(RobolectricTestRunner.class)
public class MapRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Text as EntityTask hands it on: one char a byte, then one more. */
    private static char[] text(String body) {
        return (body + "\0").toCharArray();
    }

    /**
     * The parsed entities are kept in a private field, so they are read by reflection with an
     * unchecked cast.
     */
    private Vector<MapEntity> parse(String body) throws Exception {
        EntityListLoader loader = new EntityListLoader(context);
        loader.readText(text(body));
        java.lang.reflect.Field entities = EntityListLoader.class.getDeclaredField("entities");
        entities.setAccessible(true);
        return (Vector<MapEntity>) entities.get(loader);
    }

    @Test
    public void entityListUnescapesCommasAndReadsTransportLinksFiveFieldsLonger() throws Exception {
        // After the count 4, each entity begins with a type code, x, y, id and name. "\\U+002C" in
        // a name comes back as a comma. Code 51 makes an Alert, which takes five more numbers.
        Vector<MapEntity> entities = parse("4,21,100,200,INC01,Lendal Bridge\\U+002C lorry,"
                + "51,5,6,TL01,A64,45,240,310,50,39,11,7,8,CP01,Marygate,44,9,10,BS01,Rougier Street/0451,");
        assertEquals(4, entities.size());
        assertEquals("Lendal Bridge, lorry", entities.get(0).getName());
        assertEquals(EntityType.INCIDENT, entities.get(0).getType());
        assertEquals(200, entities.get(0).getY());
        assertTrue(entities.get(1) instanceof Alert);
        assertEquals("A64", entities.get(1).getName());
        // The entity after a link starts at the right field
        assertTrue(entities.get(2) instanceof CarPark);
        // The car park's x is 7 only if the Alert's five extra fields were consumed.
        assertEquals(7, entities.get(2).getX());
        assertEquals("0451", ((BusStop) entities.get(3)).getStopCode());
    }

    @Test
    public void accidentsKeepTheirTypeAndAShortListFailsTheLoad() throws Exception {
        Vector<MapEntity> entities = parse("1,22,1,2,ACC01,Fishergate,");
        assertEquals(EntityType.ACCIDENT, entities.get(0).getType());
        // Type 22 keeps ACCIDENT but gets the incident map icon.
        assertEquals(DrawableIds.map_incident, entities.get(0).getMapIcon());
        // Fewer entities than counted: the parse throws, and EntityTask reports the load failed
        try {
            parse("3,22,1,2,ACC01,Fishergate,");
            // This line is reached only if the short list parses, which fails the test.
            throw new AssertionError("A short list was taken");
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void mercatorAndTileArithmetic() {
        TileMap map = new TileMap(context);
        IntPoint3 origin = map.latLngToMercator(0, 0);
        assertEquals(0, origin.mercatorX);
        assertEquals(0, origin.mercatorY);
        // Longitude 180 maps to half the Web Mercator width, about 20037508 m, kept as an int.
        assertEquals(20037508, map.latLngToMercator(0, 180).mercatorX);
        // Latitude is clamped where the world turns square
        assertEquals(map.latLngToMercator(85.05112878, 0).mercatorY, map.latLngToMercator(89, 0).mercatorY);
        assertEquals(14, map.getZoomLevel());
        // The left edge of the world is pixel 0; x 0 is half of 2^14 tiles of 256 pixels
        assertEquals(2097152, map.toTile(new IntPoint(0, 0)).x);
        // The far west edge, -20037508, maps to pixel 0.
        assertEquals(0, map.toTile(new IntPoint(-20037508, 0)).x);
        // The origin is the tile indices times 256 pixels: 3 gives 768 and 2 gives 512.
        Rectangle tile = map.getTileBounds(3, 2);
        assertEquals(768, tile.origin.mercatorX);
        assertEquals(512, tile.origin.mercatorY);
        // The map's tiles cover the York extent of brand_config
        Rectangle bounds = map.getMapBounds();
        assertTrue(bounds.size.width > 1 && bounds.size.height > 1);
        IntPoint3 york = map.latLngToMercator(53.96, -1.08);
        // York lies inside the clamped viewport, while Mercator 0,0 lies outside it.
        assertTrue(map.getClampedViewport().contains(york.mercatorX, york.mercatorY));
        assertFalse(map.getClampedViewport().contains(0, 0));
    }

    @Test
    public void rectangleEdgesAreInclusiveAndClippingShrinks() {
        // Corners (10,20) and (0,0) both count, so the size is 11 by 21.
        Rectangle r = new Rectangle(new IntPoint3(10, 20), new IntPoint3(0, 0));
        assertEquals(11, r.size.width);
        assertEquals(21, r.size.height);
        assertTrue(r.contains(10, 20) && r.contains(0, 0));
        assertFalse(r.contains(11, 20));

        // Read as x, y, width, height, the clip spans x 3 to 22 and y 0 to 9. Clipping r in place
        // gives x 3 to 10 (width 8) and y 0 to 9 (height 10).
        Rectangle clip = new Rectangle().setBounds(3, 0, 20, 10);
        byte flags = r.getClipFlags(clip);
        assertEquals(Rectangle.CLIP_X | Rectangle.CLIP_Y, flags);
        assertEquals(3, r.origin.mercatorX);
        assertEquals(8, r.size.width);
        assertEquals(10, r.size.height);
        // A 2 by 2 box at 4,4 lies wholly inside the clip, so it sets no flags.
        assertEquals(0, new Rectangle().setBounds(4, 4, 2, 2).getClipFlags(clip));

        // Centring keeps the 8 by 10 size: the origin x is 100 minus 8/2, which is 96.
        r.centerOn(new IntPoint3(100, 100));
        assertEquals(96, r.origin.mercatorX);
        assertEquals(new IntPoint3(100, 100, 0), r.getCenter());
    }

    @Test
    public void tileLayerQueuesNearestTilesFirstAndTrimsTheFarthest() {
        TileMap map = new TileMap(context);
        TileLayer layer = new TileLayer(context, 100, map, () -> { });
        // A 600 by 600 screen needs at least three 256-pixel tiles on each side, hence at least 9
        // queued tiles.
        map.setScreenSize(600, 600);
        Vector<Tile> tiles = layer.listeners;
        assertTrue(tiles.size() >= 9);
        Rectangle view = layer.getCurrentView();
        IntPoint3 first = tiles.get(0).getPosition();
        IntPoint3 last = tiles.get(tiles.size() - 1).getPosition();
        IntPoint3 centre = view.getCenter();
        // This compares the Manhattan distances of the first and last queued tiles from the view
        // centre, checking that nearer tiles come first.
        assertTrue(Math.abs(first.mercatorX - centre.mercatorX) + Math.abs(first.mercatorY - centre.mercatorY)
                < Math.abs(last.mercatorX - centre.mercatorX) + Math.abs(last.mercatorY - centre.mercatorY));

        int before = tiles.size();
        // With the capacity equal to the count, trimTiles(1) removes one tile, the farthest
        // (last).
        layer.capacity = before;
        assertEquals(1, layer.trimTiles(1));
        assertEquals(before - 1, tiles.size());
        assertFalse(tiles.contains(last));
        layer.capacity = before - 3;
        // The count is before - 1 and the capacity before - 3, so 2 tiles go, and a second call
        // removes none.
        assertEquals(2, layer.trimTiles(0));
        assertEquals(0, layer.trimTiles(0));
    }

    @Test
    public void tileLayerGivesLoadedMissingAndOutOfBoundsImages() {
        TileMap map = new TileMap(context);
        TileLayer layer = new TileLayer(context, 100, map, () -> { });
        map.setScreenSize(300, 300);
        Bitmap loaded = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Tile tile = layer.listeners.get(0);
        // The first queued tile is given an image and a state so that a request at its position
        // returns that image.
        tile.image = loaded;
        tile.state = 5;
        IntPoint3 at = tile.getPosition();
        Bitmap missing = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        Bitmap sea = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        // This asks for two tiles across from the loaded one: the first is the loaded image and
        // its neighbour gets the missing image.
        Bitmap[] images = layer.getTiles(at.mercatorX, at.mercatorY, 2, 1, at.zoom, missing, sea);
        assertSame(loaded, images[0]);
        assertSame(missing, images[1]);
        // Mercator 0,0 lies outside the map's bounds, so it gets the sea image.
        Bitmap[] far = layer.getTiles(0, 0, 1, 1, at.zoom, missing, sea);
        assertSame(sea, far[0]);
    }

    @Test
    public void tileCacheSavesUpdatesAndGetsTiles() {
        // The databases directory must exist before the cache file is copied into it.
        new java.io.File(com.teldera.metrotv.AppDriver.DATABASES).mkdirs();
        // A fresh install: the cache is copied from the app's asset
        new java.io.File(com.teldera.metrotv.AppDriver.DATABASES, "TileCache.db").delete();
        TileCacheDatabase cache = new TileCacheDatabase(context);
        // A tile that was never saved gives null.
        assertNull(cache.getTile(-1, -2, 99));
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        assertTrue(cache.saveTile(-1, -2, 99, png.toByteArray()));
        // A second save of the same key also succeeds; the row count below shows that it replaces
        // the row and adds none.
        assertTrue(cache.saveTile(-1, -2, 99, png.toByteArray()));
        assertEquals(4, cache.getTile(-1, -2, 99).getWidth());
        // The file is opened directly, so the count checks the stored rows rather than what the
        // cache object returns.
        android.database.Cursor rows = android.database.sqlite.SQLiteDatabase.openDatabase(
                com.teldera.metrotv.AppDriver.DATABASES + "/TileCache.db", null, 0)
                .rawQuery("SELECT COUNT(*) FROM Tiles WHERE z = ?", new String[] {"99"});
        rows.moveToFirst();
        assertEquals(1, rows.getInt(0));
        rows.close();
        cache.close();
    }
}
