/*
 * A CCTV camera map entity with an optional photo bitmap set after construction. Its Parcel form
 * is the MapEntity fields, then a presence flag, then the bitmap when there is one.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public final class CctvCamera extends MapEntity
{
    public static final Parcelable.Creator<CctvCamera> CREATOR = new CctvCameraCreator();

    private Bitmap photo;

    CctvCamera(Parcel source, byte marker)
    {
        this(source);
    }

    public CctvCamera(int x, int y, String id, String name)
    {
        super(EntityType.CCTV, x, y, id, name);

        mapIcon = DrawableIds.map_cctv;
    }

    public final Bitmap getPhoto()
    {
        return photo;
    }

    public final void setPhoto(Bitmap photo)
    {
        this.photo = photo;
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);

        // The 1/0 flag lets the reading side know whether bitmap data follows, since a null photo
        // writes nothing more.
        if (photo != null)
        {
            dest.writeInt(1);
            photo.writeToParcel(dest, flags);
        }

        else dest.writeInt(0);
    }

    private CctvCamera(Parcel source)
    {
        super(source);

        // Reads the bitmap only when the flag is 1, mirroring writeToParcel; otherwise photo stays
        // null.
        if (source.readInt() == 1) photo = Bitmap.CREATOR.createFromParcel(source);
    }
}
