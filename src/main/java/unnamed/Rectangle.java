/*
 * Integer axis-aligned rectangle in mercator units, with an origin that also carries a zoom and a
 * size. The right and bottom edges are inclusive, so right = x + width - 1. getCenter and
 * getBottomRight return internal points that are overwritten on every call, so callers must copy
 * them before calling again. getClipFlags shrinks this rectangle in place to fit another and
 * reports which axes changed.
 */
package unnamed;

public final class Rectangle
{
	/**
	 * Bit flags combined with OR in getClipFlags; CLIP_X | CLIP_Y is 0x03.
	 */
	public static byte CLIP_X = 0x01;
	public static byte CLIP_Y = 0x02;

    public IntPoint3 origin;
    public Size size;

    /**
     * Reused as return values by getCenter and getBottomRight, which avoids an allocation per
     * call.
     */
    private IntPoint3 centerPoint;
    private IntPoint3 cornerPoint;

    public Rectangle()
    {
    	this.initPoints();
    }

    private Rectangle(int x, int y, int w, int h)
    {
    	this.initPoints();
        this.setBounds(x, y, w, h);
    }

    public Rectangle(Rectangle r)
    {
    	// Copies position and size only; the new origin's zoom stays 0.
    	this(r.origin.mercatorX, r.origin.mercatorY,r.size.width, r.size.height);
    }

    public Rectangle(IntPoint3 tl, IntPoint3 br)
    {
    	this.initPoints();
        // Corners may come in either order: tl (5,2) and br (1,8) give origin (1,2), width 5 and
        // height 7.
        int mercatorX = Math.min(tl.mercatorX, br.mercatorX);
        int mercatorY = Math.min(tl.mercatorY, br.mercatorY);

        // +1 as both corners are inclusive
        this.setBounds(mercatorX, mercatorY,
            1 + Math.max(tl.mercatorX, br.mercatorX) - mercatorX,
            1 + Math.max(tl.mercatorY, br.mercatorY) - mercatorY);
        
        // Only tl's zoom is kept.
        this.origin.zoom = tl.zoom;
    }
    
    private void initPoints()
    {
        this.origin = new IntPoint3();
        this.size = new Size();
        this.centerPoint = new IntPoint3();
        this.cornerPoint = new IntPoint3();
    }

    public final boolean contains(int x, int y)
    {
        // Both edges are inclusive; a width or height of 0 contains nothing.
        return origin.mercatorX <= x && x <= this.getRight() &&
               origin.mercatorY <= y && y <= this.getBottom();
    }
    
    public final int getBottom()
    {
        return origin.mercatorY + size.height - 1;
    }

    public final IntPoint3 getCenter()
    {
    	// Halves by shifting, rounding down for positive sizes: width 5 puts the center at x + 2.
    	centerPoint.set(origin.mercatorX + (size.width >> 1),
                origin.mercatorY + (size.height >> 1), origin.zoom);
        return centerPoint;
    }

    public final int getRight()
    {
        return origin.mercatorX + size.width - 1;
    }

    public final IntPoint3 getBottomRight()
    {
        cornerPoint.set(this.getRight(), this.getBottom(), origin.zoom);
        return cornerPoint;
    }

    /**
     * Mutates this rectangle. Example: this at x 0 with width 10, clip at x 3 with width 4 (right
     * 6). The left check moves x to 3 and width to 7 (right 9), then the right check removes 3,
     * giving width 4, right 6 and CLIP_X.
     */
    public final byte getClipFlags(Rectangle clipR)
    {
    	byte retVal = 0x00;
    	
        // These hold clipR's right and bottom edge coordinates, read before this rectangle
        // changes.
        int rWidth = clipR.getRight();
        int rHeight = clipR.getBottom();

        if (this.origin.mercatorX < clipR.origin.mercatorX)
        {
        	this.size.width -= (clipR.origin.mercatorX - this.origin.mercatorX);
        	this.origin.mercatorX = clipR.origin.mercatorX;
        	
            retVal = (byte) (retVal | Rectangle.CLIP_X);
        }

        if (this.origin.mercatorY < clipR.origin.mercatorY)
        {
        	this.size.height -= (clipR.origin.mercatorY - this.origin.mercatorY);
        	this.origin.mercatorY = clipR.origin.mercatorY;
        	
            retVal = (byte) (retVal | Rectangle.CLIP_Y);
        }

        // getRight is recomputed after any left clip, so both adjustments add up correctly.
        if (rWidth < this.getRight())
        {
        	this.size.width -= (this.getRight() - rWidth);
        	retVal = (byte) (retVal | Rectangle.CLIP_X);
        }

        if (rHeight < this.getBottom())
        {
        	this.size.height -= (this.getBottom() - rHeight);
        	retVal = (byte) (retVal | Rectangle.CLIP_Y);
        }
        
        return retVal;
    }

    public final void centerOn(IntPoint3 position)
    {
    		// Keeps the size and zoom and moves only the origin; division truncates, so width 5
    		// puts the origin at x - 2.
    		origin.mercatorX = position.mercatorX - (this.size.width / 2);
    		origin.mercatorY = position.mercatorY - (this.size.height / 2);
    }
     
    public final Rectangle setBounds(int x, int y, int w, int h)
    {
        this.origin.mercatorX = x;
        this.origin.mercatorY = y;
        this.size.width = w;
        this.size.height = h;

        return this;
    }

    public final Rectangle setBoundsFromCorners(IntPoint3 tl, IntPoint3 br)
    {
        int x1 = Math.min(tl.mercatorX, br.mercatorX);
        int y1 = Math.min(tl.mercatorY, br.mercatorY);

        // +1 as both corners are inclusive
        this.setBounds(x1, y1,
                       1 + Math.max(tl.mercatorX, br.mercatorX) - x1,
                       1 + Math.max(tl.mercatorY, br.mercatorY) - y1);

        this.origin.zoom = tl.zoom;
        
        return this;
    }
    
    public final void copyFrom(Rectangle source)
    {
    	// Guards against a self-copy. Zoom is not copied.
    	if (this != source)
    	{
    		this.setBounds(source.origin.mercatorX, source.origin.mercatorY,
                     source.size.width, source.size.height);
    	}
    }
    
    @Override
    public final String toString()
    {
        return new StringBuilder("Rectangle = {x : ").
        					   append(this.origin.mercatorX).
        					   append(", y : ").
        					   append(this.origin.mercatorY).
        					   append(", width : ").
        					   append(this.size.width).
        					   append(", height : ").
        					   append(this.size.height).
        					   append("}").toString();
    }

}
