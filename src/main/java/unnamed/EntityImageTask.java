/*
 * Fetches an image and caption for a map entity. fetchImage builds the request, reports the chosen
 * type to the listener and starts the task. EntityTask then passes the raw response stream to
 * readStream on a background thread, and onResult hands the decoded bitmap and caption to the
 * listener on the UI thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public final class EntityImageTask extends EntityTask
{
    private ImageListener listener;

    private Bitmap image;
    private String caption;

    @Override
    protected final void onPostExecute(Object result)
    {
        onResult((Boolean) result);
    }

    public EntityImageTask(Context target)
    {
        super(target);
    }

    public final void fetchImage(ImageListener listener, MapEntity entity, int width, int height)
    {
        this.listener = listener;

        // Cameras keep their own type and every other entity is requested as LOCAL_SEARCH_IMAGE.
        // Both types make EntityTask route the response to readStream instead of text decoding.
        entityType = (entity.getType() == EntityType.CCTV) ? EntityType.CCTV : EntityType.LOCAL_SEARCH_IMAGE;

        try
        {
            // The query carries the app version, device id, entity id, type code, requested width
            // and height, and the current time in milliseconds.
            url = new URL("http://client.transit-info.example/TransitInfo/v3/EntityInformation2?" +
                    "appVersion=" + getAppVersion() + "&" +
                    "guid=" + getAndroidId() + "&" +
                    "map=York&" +
                    "build=34&" +
                    "id=" + entity.getId() + "&" +
                    "type=" + entityType.getCode() + "&" +
                    "w=" + width + "&" +
                    "h=" + height + "&" +
                    "timestamp=" + System.currentTimeMillis());
        }

        catch (MalformedURLException e) { }

        if (this.listener != null) this.listener.onTypeSelected(entityType);

        // An AsyncTask instance can execute only once, so each fetch needs a new task.
        execute();
    }

    protected final void readStream(DataInputStream inputStream)
    {
        int numBytes;

        try
        {
            // After the outer length read by EntityTask, the body holds a caption in
            // DataInputStream UTF form (a two-byte length, then modified UTF-8). Next comes an int
            // byte count, then that many image bytes.
            caption = inputStream.readUTF();
            numBytes = inputStream.readInt();

            if (numBytes < 0) throw new IOException("Invalid image length: " + numBytes);

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            for (int x = 0; x < numBytes; x++) buffer.write(inputStream.readByte());

            byte[] bytes = buffer.toByteArray();

            // decodeByteArray returns null when the bytes do not form a decodable image.
            image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }

        catch (IOException e) { e.printStackTrace(); }
    }

    @Override
    protected final void onResult(Boolean success)
    {
        // The listener receives whatever was read, whatever the success flag says; image and
        // caption stay null when reading stopped early.
        if (listener != null) listener.onImageLoaded(image, caption);
    }
}
