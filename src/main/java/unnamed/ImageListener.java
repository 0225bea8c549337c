package unnamed;

import android.graphics.Bitmap;

/**
 * Receives from EntityImageTask the decoded bitmap and caption, either of which may be null.
 */
public interface ImageListener extends BaseListener
{
    public void onImageLoaded(Bitmap image, String caption);
}
