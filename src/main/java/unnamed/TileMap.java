/*
 * Holds the map's spherical mercator projection state. That state is the screen size, the tile
 * size, five zoom levels (13 to 17) with their metres-per-pixel resolutions, and a center point in
 * mercator metres. The constructor reads the tile size and lat/lng bounds from brand_config, turns
 * the bounds into a mercator extent, and starts at the second zoom level centred on that extent.
 * Every change of center, screen size or zoom recomputes the viewport and notifies registered
 * MapUpdateListeners. The tile helpers convert mercator rectangles into tile index ranges and
 * pixel offsets, reusing scratch point fields between calls.
 */
package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParserException;

public final class TileMap
{
    private Vector<MapUpdateListener> listeners = new Vector<MapUpdateListener>();
    private Rectangle clampedViewport, viewport, maxExtent;
    private IntPoint center = new IntPoint();
    private Size screenSize, tileSize;

    private Bitmap emptyTileImage;
    private Bitmap seaTileImage;

    private int zoomIndex;
    private double[] resolutions;
    /**
     * zoomIndex indexes into this array, and getZoomLevel adds zoomLevels[0], so the levels must
     * be consecutive.
     */
    private static final int[] zoomLevels = { 13, 14, 15, 16, 17 };

    private double tileScale;
    private float scale;

    private IntPoint3 scratchPoint;
    private IntPoint3 scratchMin;
    private IntPoint3 scratchMax;
    private IntPoint3 scratchRectMin;
    private IntPoint3 scratchRectMax;
    private IntPoint3 scratchResolutionPoint;
    
    /**
     * Returned by getClampedViewport and overwritten on each call.
     */
    private Rectangle tmpRect;

    public TileMap(Context context)
    {
        // Store screen metrics
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.screenSize = new Size(displayMetrics.widthPixels, displayMetrics.heightPixels);

        scratchPoint = new IntPoint3();
        scratchMin = new IntPoint3();
        scratchMax = new IntPoint3();
        scratchRectMin = new IntPoint3();
        scratchRectMax = new IntPoint3();
        scratchResolutionPoint = new IntPoint3();
        tmpRect = new Rectangle();

        this.clampedViewport = new Rectangle();
        this.viewport = new Rectangle();

        this.scale = 1.0f;


        XmlResourceParser parser = context.getResources().getXml(ArrayIds.brand_config);
        try
        {
            // Walks the whole document; each details element sets up the map, so a later one
            // overwrites an earlier one.
            while (parser.getEventType() != XmlResourceParser.END_DOCUMENT)
            {
                if (parser.getEventType() == XmlResourceParser.START_TAG && parser.getName().equals("details"))
                {
                    // Falls back to 256 when the attribute is missing; the bounds fall back to 0.
                    int tileSize = parser.getAttributeIntValue(null, "tilesize", 256);
                    float tileTop = parser.getAttributeFloatValue(null, "max_latitude", 0);
                    float tileRight = parser.getAttributeFloatValue(null, "max_longitude", 0);
                    float tileLeft = parser.getAttributeFloatValue(null, "min_latitude", 0);
                    float tileBottom = parser.getAttributeFloatValue(null, "min_longitude", 0);

                    // Called while zoomIndex is 0, so both corners carry zoom 13; the Rectangle
                    // constructor orders the corners.
                    IntPoint3 min = latLngToMercator(tileLeft, tileBottom);
                    IntPoint3 max = latLngToMercator(tileTop, tileRight);
                    this.maxExtent = new Rectangle(min, max);
                    this.tileSize = new Size(tileSize, tileSize);
                    this.emptyTileImage = BitmapFactory.decodeResource(context.getResources(), DrawableIds.empty_tile);
                    this.seaTileImage = BitmapFactory.decodeResource(context.getResources(), DrawableIds.sea);
                    
                    initResolutions();
                    
                    // With five levels this always selects index 1 (zoom 14); the viewport here is
                    // still built around center (0,0).
                    if (1 < resolutions.length)
                    {
                        zoomIndex = 1;
                        updateViewport();
                    }
                    
                    // setCenter recomputes the viewport around the middle of the extent and
                    // notifies listeners again.
                    this.setCenter(this.maxExtent.getCenter().mercatorX, this.maxExtent.getCenter().mercatorY);
                }

                parser.next();
            }
            parser.close();
        }
        catch (XmlPullParserException ex)
        {
            
        }
        catch (IOException ex)
        {
            
        }
    }

    private void initResolutions()
    {
        
        resolutions = new double[zoomLevels.length];
        
        // Half the equator's circumference, about 20,037,508 m. Dividing the full circumference by
        // the tile width gives metres per pixel at zoom 0, about 156,543 for 256, which is then
        // halved per level: zoom 13 gives about 19.109.
        double originShift = Math.PI * 6378137;
        double initialResolution = (2 * originShift) / tileSize.width;
        
        for (int i = 0; i < zoomLevels.length; i++)
        {
        	resolutions[i] = initialResolution / Math.pow(2, zoomLevels[i]);
        }
        
    }

    public final void addListener(MapUpdateListener whiner)
    {
        if (!this.listeners.contains(whiner))
        {
            this.listeners.addElement(whiner);
        }
    }

    /**
     * Returns a copy of maxExtent's position and size in the shared tmpRect, not the
     * clampedViewport field.
     */
    public final Rectangle getClampedViewport()
    {
    	tmpRect.copyFrom(maxExtent);
        return tmpRect;
    }

    public final IntPoint getCenter()
    {
        return new IntPoint(this.center);
    }

    public final Rectangle getViewport()
    {
        // A copy, so callers cannot move the map through it; the zoom is not carried over.
        return new Rectangle(this.viewport);
    }

    public final Rectangle getScaledViewport()
    {
        Rectangle scaledViewport = new Rectangle(this.viewport);
        // Int divided by float truncates: height 1000 at scale 1.5 becomes 666.
        scaledViewport.size.height /= this.scale;
        scaledViewport.size.width /= this.scale;

        // Re-centering makes the scaled rectangle grow or shrink around the same middle point.
        scaledViewport.centerOn(this.viewport.getCenter());

        return scaledViewport;
    }

    public final Size getTileSize()
    {
        return new Size(this.tileSize.width, this.tileSize.height);
    }

    private void updateViewport()
    {
        // Screen pixels times the resolution gives the width in metres: 1080 px at zoom 14 (about
        // 9.554 m/px) gives 10318 after truncation.
        int currentMapWidth = scaleToPixels(screenSize.width);
        int currentMapHeight = scaleToPixels(screenSize.height);

        this.viewport.setBounds(center.x - (currentMapWidth / 2), center.y - (currentMapHeight / 2), currentMapWidth, currentMapHeight);

        this.clampedViewport.setBounds(maxExtent.origin.mercatorX, maxExtent.origin.mercatorY, maxExtent.size.width, maxExtent.size.height);

        // Extent width per quarter of the screen width
        int tail = screenSize.width / 4;
        // Both operands are ints, so this divides as integers before widening; a screen narrower
        // than 4 pixels makes tail 0, and the division throws ArithmeticException.
        this.tileScale = getClampedViewport().size.width / tail;

        // Listeners are called synchronously on every viewport change.
        for (int i = 0; i < listeners.size(); i++)
        {
            listeners.elementAt(i).onDataChanged();
        }
    }

    public final void setScale(float scale)
    {
        this.scale = scale;
    }

    public final void setCenter(int x, int y)
    {
        this.center.x = x;
        this.center.y = y;
        updateViewport();
    }

    public final void setScreenSize(int width, int height)
    {
        this.screenSize.width = width;
        this.screenSize.height = height;
        updateViewport();
    }
    
    /**
     * Only zooms in: at level 16 or 17 it leaves the zoom unchanged.
     */
    public final void zoomToLevel15(){
    	
    	boolean atLevel = false;
    	
    	while (!atLevel){
    		
    		if (getZoomLevel() < 15){
    			zoomIn();
    		}else{
    			atLevel = true;
    		}
    		
    	}    	
    }   

    /**
     * Only zooms in: at level 15 or higher it leaves the zoom unchanged.
     */
    public final void zoomToLevel14(){
    	
    	boolean atLevel = false;
    	
    	while (!atLevel){
    		
    		if (getZoomLevel() < 14){
    			zoomIn();
    		}else{
    			atLevel = true;
    		}
    		
    	}    	
    }    
    
    private double getResolution(){
        double res = resolutions[zoomIndex];    	
    	return res;
    }
    
    public final int getZoomLevel(){
		return zoomIndex + zoomLevels[0];
    }
    
    public final void zoomIn()
    {
        if (canZoomIn())
        {
            zoomIndex++;
            updateViewport();
        }
    }
    
    public final void zoomOut()
    {
        if (canZoomOut())
        {
            zoomIndex--;
            updateViewport();
        }
    }
    
    public final boolean canZoomIn()
    {
        // Together with canZoomOut, this keeps zoomIndex within the bounds of resolutions (0 to
        // 4).
        return zoomIndex + 1 < resolutions.length;
    }

    public final boolean canZoomOut()
    {
        return zoomIndex - 1 >= 0;
    }

    public final IntPoint toTile(IntPoint pixel)
    {
    	// Fills the shared scratchPoint with the current zoom before converting it.
    	scratchPoint.set(pixel.x, pixel.y, getZoomLevel());
        return pixelToTile(scratchPoint);
    }

    /**
     * Shifts x east by half the world so the west edge maps to 0, shifts y down by the same
     * amount, then divides by the resolution. At zoom 13, x = 0 gives 1,048,576 and y = 0 gives
     * -1,048,576; the casts truncate toward zero.
     */
    public final IntPoint pixelToTile(IntPoint3 pixel)
    {
    	double res = getResolution();
        IntPoint result = new IntPoint();
        
        double originShift = Math.PI * 6378137;

        result.x = (int)((pixel.mercatorX + originShift) / res);
        result.y = (int)((pixel.mercatorY - originShift) / res);

        return result;
    }

    public final IntPoint pixelToTileScaled(IntPoint3 pixel)
    {
        IntPoint tile = pixelToTile(pixel);
        // The compound multiply converts through float, which leaves ints up to 16,777,216 in
        // magnitude unchanged and rounds larger ones to the nearest float.
        tile.x *= 1.0f;
        tile.y *= 1.0f;

        return tile;
    }

    public final IntPoint3 fromMercatorToPixel(IntPoint3 p, boolean flipY)
    {
    	double res = getResolution();

        // Mutates p and returns it. The constant equals the originShift used elsewhere (pi times
        // 6378137); when flipY is set it is subtracted from x and added to y.
        p.mercatorX = (int)((p.mercatorX * res) - (flipY ? 2.0037508342789244E7 : 0));
        p.mercatorY = (int)((p.mercatorY * res) + (!flipY ? 0 : 2.0037508342789244E7));

        return p;
    }

    public final int scaleToPixels(int value)
    {

    	// Example: 100 at zoom 13 gives 1910 metres after truncation.
    	double res = getResolution();
        
        double result = value * res;
        
        return (int)result;

    }
    
    public final IntPoint3 latLngToMercator(double lat, double lng)
    {
    	// Clamping to this latitude keeps the tangent below finite.
    	double maxLat = 85.05112878D;

    	// Clip input parameters
    	if (lat > maxLat)
    	{
    		lat = maxLat;
    	}
    	else if(lat < -maxLat)
    	{
    		lat = -maxLat;
    	}

    	// Wraps longitude using Java's sign-keeping remainder: 190 becomes 10 - 180 = -170, and
    	// -190 becomes -10 + 180 = 170.
    	if(lng > 180)
    	{
    		lng = (lng + 180) % 360 - 180;
    	}
    	else if(lng < -180)
    	{
    		lng = (lng - 180) % 360 + 180;
    	}

    	// Perform projection
    	double y = Math.log(Math.tan(0.0087266462599716477D * lat + Math.PI / 4.0D)) * 6378137D;
    	
    	double equator = 6378137D;
        
        IntPoint3 result = new IntPoint3();

        //Spherical
        result.mercatorX = (int)(equator * lng * Math.PI / 180.0D);
        result.mercatorY = (int)y;
        
    	result.zoom = getZoomLevel();
    	
    	return result;
    }
    
    /**
     * Writes the tile index range covering clipBounds at the current zoom into mapBounds and
     * returns it. The corners are first converted to pixels, then paired so that after y is
     * negated they become tile rows.
     */
    public final Rectangle clipBoundsToTiles(Rectangle clipBounds, Rectangle mapBounds)
    {
    	Rectangle tileBounds = mapBounds;
        
        int zoom = getZoomLevel();
        
    	// Find the top-left and bottom-right corners
        scratchRectMin.set(clipBounds.origin.mercatorX, clipBounds.origin.mercatorY, zoom);
    	// getBottomRight returns a shared point, so each coordinate is read straight from it.
    	scratchRectMax.set(clipBounds.getBottomRight().mercatorX, clipBounds.getBottomRight().mercatorY, zoom);
    	
    	// Tile coordinates of both corners
    	IntPoint tileStart = pixelToTileScaled(scratchRectMin);
    	IntPoint tileStop = pixelToTileScaled(scratchRectMax);

    	tileBounds.setBounds(tileStart.x, tileStart.y, tileStop.x - tileStart.x + 1, tileStop.y - tileStart.y + 1);

    	// Pairs the left edge with the bottom and the right edge with the top;
    	// setBoundsFromCorners reorders the pair anyway, and tileIndexFromPixel replaces the zoom
    	// 0.
    	scratchMin.set(tileBounds.origin.mercatorX, tileBounds.getBottomRight().mercatorY, 0);
    	scratchMax.set(tileBounds.getBottomRight().mercatorX, tileBounds.origin.mercatorY, 0);
        
    	// Turn the tile coordinates into tile indices
    	tileBounds.setBoundsFromCorners(this.tileIndexFromPixel(scratchMin), this.tileIndexFromPixel(scratchMax));

    	return tileBounds;

    }

    private IntPoint3 tileIndexFromPixel(IntPoint3 p)
    {
    	// Negating turns the negative pixel y values below the north edge into positive row
    	// numbers.
    	p.mercatorY = -p.mercatorY;
    	
    	// Integer division truncates toward zero before Math.floor sees the value: -300 / 256
    	// gives -1.
    	p.mercatorX = (int) Math.floor(p.mercatorX / tileSize.width);
        p.mercatorY = (int) Math.floor(p.mercatorY / tileSize.height);

        p.zoom = getZoomLevel();
        
    	return p;
    }

    public final IntPoint getTileOffset(Rectangle tileBounds)
    {
    	// Uses the left edge and bottom row of tileBounds at the current zoom, then converts
    	// through pixelToTile.
    	scratchResolutionPoint.set(tileBounds.origin.mercatorX, tileBounds.getBottomRight().mercatorY, this.getZoomLevel());
        IntPoint offset = pixelToTile(scratchResolutionPoint);

        // flip Y
        offset.y = -offset.y;

        // Java's remainder keeps the sign, so a negative coordinate gives an offset between -(size
        // - 1) and 0; with 256, 1000 gives 232.
        offset.x %= tileSize.width;
        offset.y %= tileSize.height;

        return offset;
    }

    public final Rectangle getTileBounds(int x, int y)
    {
        Rectangle b = new Rectangle();

        // Tile (3,2) with 256-pixel tiles gives origin (768,512) and size 256; the zoom stays 0.
        b.origin.mercatorX = x * tileSize.width;
        b.origin.mercatorY = y * tileSize.height;

        b.size.width = tileSize.width;
        b.size.height = tileSize.height;

        return b;
        
    }

    public final Rectangle getMapBounds()
    {
        // Allocates a new rectangle on each call and fills it with the extent's tile range at the
        // current zoom.
        return clipBoundsToTiles(maxExtent, new Rectangle());
    }

    public final Bitmap getEmptyTile()
    {
        return emptyTileImage;
    }
    
    public final Bitmap getSeaTile()
    {
        return seaTileImage;
    }
}
