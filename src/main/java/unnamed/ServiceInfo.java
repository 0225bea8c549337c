/*
 * Plain mutable record of a name, handler, timestamp, token and URL, with no behavior.
 */
package unnamed;

import android.os.Handler;

public final class ServiceInfo
{
	public String name;
    public Handler handler;
    public long timestamp;
    public String token;
    public String url;
}
