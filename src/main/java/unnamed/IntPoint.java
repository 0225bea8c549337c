/*
 * Mutable integer 2D point whose equality and hash depend only on x and y.
 */
package unnamed;

public final class IntPoint
{
    public int x;
    public int y;

    public IntPoint()
    {
    }

    public IntPoint(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public IntPoint(IntPoint p)
    {
        // Copies the two values, so later changes to p do not affect this point; a null p throws
        // NullPointerException.
        this.setLocation(p.x, p.y);
    }

    public final void setLocation(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    @Override
    public final String toString()
    {
        return String.format("Point = [%d,%d]", this.x, this.y);
    }

    @Override
    public final boolean equals(Object comparand)
    {
        boolean matches = false;
        if (comparand instanceof IntPoint)
        {
            IntPoint point = (IntPoint) comparand;
            int x = point.x;
            int y = point.y;
            if (this.x == x && this.y == y)
            {
                matches = true;
            }
        }
        return matches;
    }

    @Override
    public final int hashCode()
    {
        // Consistent with equals, but collisions are possible: (1,2) gives 33, and so does (0,33).
        return 31 * this.x + this.y;
    }
}
