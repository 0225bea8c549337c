package unnamed;

/**
 * Base of the records read from the ad catalog's stream (ThemeEntry, ThemeDetails).
 */
public abstract class BaseRecord {
} // BaseRecord.
