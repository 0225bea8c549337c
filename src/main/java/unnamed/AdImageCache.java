package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Images of the ad catalog, kept by their id.
 */
public final class AdImageCache {

    private final Map<Long, AdImage> images = new HashMap<Long, AdImage>();

    /** @return the image stored under the id, or null. */
    public final AdImage getImage(long id) {
	return images.get(id);
    } // getImage().

    public final void putImage(long id, AdImage image) {
	images.put(id, image);
    } // putImage().
} // AdImageCache.
