/*
 * Plain holder pairing a title with an untyped list of items; both fields start null.
 */
package unnamed;

import java.util.List;

public final class TitledList
{

    public TitledList()
    {
    }

    public String title;
    public List items;
}
