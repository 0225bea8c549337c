/*
 * Base AsyncTask for entity requests. A subclass sets url and entityType and then calls execute.
 * doInBackground runs performRequest off the UI thread, which reads a four-byte length, then hands
 * the stream to readStream for image types or decodes that many bytes into characters for
 * readText. onPostExecute passes the success flag to the subclass's onResult on the UI thread. Any
 * exception during the request leaves success false.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public abstract class EntityTask extends AsyncTask
{
    private boolean success;

    private Exception error;

    protected Context context;
    protected URL url;
    protected EntityType entityType;

    @Override
    protected Object doInBackground(Object[] params)
    {
        return performRequest();
    }

    @Override
    protected void onPostExecute(Object result)
    {
        onResult((Boolean) result);
    }

    public EntityTask(Context target)
    {
        // Keeps the application context rather than the one passed in, so the task holds no
        // reference to the caller's own context.
        context = target.getApplicationContext();
    }

    protected void readText(char[] text) { }

    protected void readStream(DataInputStream inputStream) { }

    private Boolean performRequest()
    {
        // Only checked before connecting; cancel(true) later interrupts the work, and AsyncTask
        // then calls onCancelled instead of onPostExecute, so onResult is not called.
        if (isCancelled()) return false;

        int numBytes;

        try
        {
            URLConnection connection = url.openConnection();
            connection.setDoOutput(true);

            DataInputStream inputStream = new DataInputStream(connection.getInputStream());

            // readInt waits for the four length bytes; an answer without them ends in an EOFException
            try
            {
                // DataInputStream reads the length big-endian. For image types this value is not
                // used here, because the subclass reads its own framing.
                numBytes = inputStream.readInt();

                if (numBytes < 0) throw new IOException("Invalid response length: " + numBytes);

                // Image responses are read by the subclass, all others as single-byte characters
                if (entityType == EntityType.LOCAL_SEARCH_IMAGE || entityType == EntityType.CCTV)
                {
                    readStream(inputStream);

                    success = true;
                }
                else
                {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();

                    for (int x = 0; x < numBytes; x++) buffer.write(inputStream.readByte());

                    byte[] bytes = buffer.toByteArray();

                    char[] characters = new char[bytes.length + 1];

                    // Masking with 0xff maps each byte to 0-255, so a byte of -1 becomes char 255
                    // rather than a sign-extended value.
                    for (int x = 0; x < bytes.length; x++) characters[x] = (char) (bytes[x] & 0xff);

                    readText(characters);

                    success = true;
                }
            }
            finally
            {
                inputStream.close();
            }
        }

        catch (Exception e)
        {
            // The exception is kept and success stays false, which onResult receives as a failure.
            error = e;
        }

        return success;
    }

    protected abstract void onResult(Boolean success);

    public final void cancelTask()
    {
        // true interrupts the background thread if it is running.
        cancel(true);
    }

    protected final int getAppVersion()
    {
        // Falls back to 0 when the package manager cannot find this package.
        int versionCode = 0;

        try
        {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
                    .versionCode;
        }

        catch (PackageManager.NameNotFoundException e) { }

        return versionCode;
    }

    protected final String getAndroidId()
    {
        String id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // A fixed placeholder replaces a missing device id, so the query always has a value.
        return id != null ? id : "ANDROID_NO_GUID_FOUND";
    }
}
