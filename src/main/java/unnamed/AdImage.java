package unnamed;

/**
 * Encoded image bytes (PNG or nine-patch) as they arrive with an ad or theme.
 */
public final class AdImage {

    public final byte[] data;

    public AdImage(byte[] data) {
	this.data = data;
    } // AdImage().
} // AdImage.
