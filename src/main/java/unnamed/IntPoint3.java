/*
 * Mutable integer point holding mercator x, mercator y and a zoom level. Equality and hashing use
 * all three fields, so the same spot at two zooms gives two unequal points. Copying goes through
 * copyFrom and set, which overwrite every field.
 */
package unnamed;

public final class IntPoint3
{
    public int mercatorX;
    public int mercatorY;
    public int zoom;

    public IntPoint3()
    {
    }

    public IntPoint3(int mercatorX, int mercatorY)
    {
        // Zoom defaults to 0 when only coordinates are given.
        this(mercatorX, mercatorY, 0);
    }

    public IntPoint3(int mercatorX, int mercatorY, int zoom)
    {
        this.mercatorX = mercatorX;
        this.mercatorY = mercatorY;
        this.zoom = zoom;
    }

    @Override
    public boolean equals(Object comparand)
    {
        boolean matches = false;
        if (comparand instanceof IntPoint3)
        {
            IntPoint3 point = (IntPoint3) comparand;
            matches = this.isAt(point.mercatorX, point.mercatorY, point.zoom);
        }
        return matches;
    }

    @Override
    public int hashCode()
    {
        // Example: (1,2,3) gives (31*1+2)*31+3 = 1026.
        return (31 * this.mercatorX + this.mercatorY) * 31 + this.zoom;
    }

    public final boolean isAt(int mercatorX, int mercatorY, int zoom)
    {
        // Lets callers compare against raw values without allocating a point, as equals does.
        if (this.mercatorX == mercatorX &&
                this.mercatorY == mercatorY &&
                this.zoom == zoom)
            return true;

        return false;
    }

    public IntPoint3(IntPoint3 p)
    {
    	// Copies p's three fields; a null p throws NullPointerException.
    	this.copyFrom(p);
    }

    public final void copyFrom(IntPoint3 p)
    {
        this.set(p.mercatorX, p.mercatorY, p.zoom);
    }

    public final void set(int x, int y, int z)
    {
        this.mercatorX = x;
        this.mercatorY = y;
        this.zoom = z;
    }

    @Override
    public final String toString()
    {
        return String.format("Point = [%d,%d,%d]", this.mercatorX, this.mercatorY, this.zoom);
    }
}
