/*
 * Holds a version number, its creation time in milliseconds, and text.
 */
package unnamed;

public final class CacheEntry
{
    private int version;
    private long createdAt;
    String text;

    CacheEntry(int version)
    {
        this.version = version;

        createdAt = System.currentTimeMillis();
    }
}
