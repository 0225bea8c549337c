package unnamed;

/**
 * What an ad offers: its id, name, description and icon.
 */
public final class AdInfo {

    public final long id;
    public final String name;
    public final String description;
    /** The icon, or null when the ad has none. */
    public final AdImage image;

    public AdInfo(long id, String name, String description, AdImage image) {
	this.id = id;
	this.name = name;
	this.description = description;
	this.image = image;
    } // AdInfo().
} // AdInfo.
