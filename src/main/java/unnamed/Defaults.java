/*
 * Final class with one public int field and a private constructor.
 */
package unnamed;

public final class Defaults {
    
    private Defaults() {
    } // Defaults().

    //--------------------------------------------------------------------------

    public int value;
} // Defaults.
