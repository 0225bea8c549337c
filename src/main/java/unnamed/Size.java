/*
 * Mutable width and height pair with no validation, so zero or negative values are stored as
 * given.
 */
package unnamed;

public final class Size
{
    public int width;
    public int height;

    public Size()
    {
    }

    public Size(int width, int height)
    {
        this.setSize(width, height);
    }
    
    public final void setSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    @Override
    public final String toString()
    {
        return new StringBuilder("Size = {width : ").append(this.width).append(", height : ").append(this.height).append("}").toString();
    }
}
