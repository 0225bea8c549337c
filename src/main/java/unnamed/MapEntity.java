/*
 * Base for parcelable map items, holding a type, an integer location, id, name, description, icon
 * id, an optional bitmap and a last-update string. Subclasses set mapIcon in their constructors.
 * Each subclass calls super.writeToParcel first and appends its own fields, then reads them after
 * super(source) in the same order. The base layout is the type code, x, y, id, name, description,
 * icon, an image flag with the bitmap when present, and lastUpdate.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class MapEntity implements Parcelable
{
    private EntityType type;

    private String id;
    private String name;
    private String description;
    protected String lastUpdate;

    int mapIcon;

    private IntPoint location;

    private Bitmap image;

    protected MapEntity(EntityType type, int x, int y, String id, String name)
    {
        this.type = type;

        location = new IntPoint(x, y);

        this.id = id;
        this.name = name;
    }

    private MapEntity() { }

    public final EntityType getType()
    {
        return type;
    }

    public final int getX()
    {
        return location.x;
    }

    public final int getY()
    {
        return location.y;
    }

    public final IntPoint getLocation()
    {
        return location;
    }

    public final String getId()
    {
        return id;
    }

    public final String getName()
    {
        return name;
    }

    public final String getDescription()
    {
        return description;
    }

    public final String getLastUpdate()
    {
        return lastUpdate;
    }

    public final void setDescription(String description)
    {
        this.description = description;
    }

    public final int getMapIcon()
    {
        return mapIcon;
    }

    public final void setLastUpdate(String lastUpdate)
    {
        this.lastUpdate = lastUpdate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The type is stored as its code; any change to this write order must be mirrored in the
        // Parcel constructor.
        dest.writeInt(type.getCode());
        dest.writeInt(location.x);
        dest.writeInt(location.y);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(mapIcon);

        // The 1/0 flag tells the reader whether bitmap data follows.
        if (image != null)
        {
            dest.writeInt(1);
            image.writeToParcel(dest, flags);
        }

        else dest.writeInt(0);

        dest.writeString(lastUpdate);
    }

    protected MapEntity(Parcel source)
    {
        // fromCode gives null for a code with no matching EntityType.
        type = EntityType.fromCode(source.readInt());

        // Java evaluates arguments left to right, so x is read before y, matching the write order.
        location = new IntPoint(source.readInt(), source.readInt());

        id = source.readString();
        name = source.readString();
        description = source.readString();

        mapIcon = source.readInt();

        if (source.readInt() == 1) image = Bitmap.CREATOR.createFromParcel(source);

        lastUpdate = source.readString();
    }
}
