package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;
import java.util.Map;

//##############################################################################
// getBitmap(int id) calls decodeResource to decode a resource into a bitmap and then stores
// its id and the bitmap in a map for subsequent calls
public final class BitmapCache
{
  private final Resources  resources;
  /**
   * Bitmaps are never evicted, and the map is not synchronised.
   */
  public final Map<Integer, Bitmap> bitmaps;

  //--------------------------------------------------------------------------
  public BitmapCache(Resources resources)
  {
    this.resources = resources;
    this.bitmaps   = new HashMap<Integer, Bitmap>();
  }

  //--------------------------------------------------------------------------
  public final Bitmap getBitmap(int id)
  {
    // Each id is decoded once. A null decode result is not stored, so it is retried on every call.
    Bitmap bitmap = this.bitmaps.get(id);
    // If it does not exist, then a new bitmap will be created
    if (bitmap == null)
    {
      // Decodes the resource into a bitmap object
      bitmap = BitmapFactory.decodeResource(this.resources, id);
      // Stores the resource ID and the bitmap to retrieve later
      // if the same resource is requested
      if (bitmap != null)
      {
        this.bitmaps.put(id, bitmap);
      }
    }
    return bitmap;
  }
}
