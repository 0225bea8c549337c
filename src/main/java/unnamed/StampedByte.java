/*
 * Immutable pair of a byte value and a long timestamp, printed as bracketed timestamp then value.
 */
package unnamed;

final class StampedByte {

    final byte value;
    final long timestamp;

    StampedByte(byte value, long timestamp) {
	this.value = value;
	this.timestamp = timestamp;
    } // StampedByte().
    
    @Override
    public final String toString() {
	// The byte prints as signed decimal, so timestamp 5 with value -1 gives "[5] -1".
	return "[" + timestamp + "] " + value;
    } // toString().
} // StampedByte.
