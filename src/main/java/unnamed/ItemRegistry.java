package unnamed;

import java.util.List;

/**
 * Singleton class used to hold list of points of interest.
 */
public final class ItemRegistry {

	private static ItemRegistry instance = null;

	/* POIs list */
	private List<MapEntity> items;

	private ItemRegistry() {}

	public static ItemRegistry getInstance() {
		// Created on the first call; later calls return the same object.
		if (instance == null)
			instance = new ItemRegistry();
		return instance;
	}

	/**
	 * Sets map items
	 */
	public void setItems(List<MapEntity> pois) {
		// Keeps the caller's list reference, not a copy.
		this.items = pois;
	}

	/**
	 * Retrieves map items
	 */
	public List<MapEntity> getItems() {
		// Null until setItems has been called.
		return this.items;
	}
}
