package unnamed;

import android.util.Base64;

/**
 * Decodes the Base64 text in which the roadworks icon arrives.
 */
final class ByteDecoder
{
    static byte[] decode(String data)
    {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
