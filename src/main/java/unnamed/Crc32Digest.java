package unnamed;

import java.security.MessageDigest;
import java.util.zip.CRC32;

/**
 * Utility class for CRC calculations on byte data.
 */
public final class Crc32Digest extends MessageDigest {

	private CRC32 crc;

	/**
	 * Default constructor
	 */
	public Crc32Digest() {
		// "CRC" is the algorithm name this MessageDigest reports.
		super("CRC");
		crc = new CRC32();
	}

	/**
	 * Resets the CRC value
	 */
	@Override
	protected final void engineReset() {
		crc.reset();
	}

	/**
	 * Adds value to CRC checksum
	 * 
	 * @param b Data byte to add to the checksum
	 */
	@Override
	protected final void engineUpdate(byte b) {
		crc.update(b);
	}

	/**
	 * Adds values to CRC checksum
	 * 
	 * @param b Array of data for the checksum calculation
	 * @param offset Start index in the array
	 * @param len Number of bytes to use
	 */
	@Override
	protected final void engineUpdate(byte[] b, int offset, int len) {
		crc.update(b, offset, len);
	}

	/**
	 * Provides 32-bit checksum
	 * 
	 * @return array of bytes containing checksum
	 */
	@Override
	protected final byte[] engineDigest() {
		byte result[] = new byte[4];
		// getValue holds the unsigned 32-bit CRC in a long, so the masks lose nothing.
		long value = crc.getValue();

		/* Separate into bytes */
		result[0] = (byte) ((value & 0xFF000000L) >> 24);
		// Big-endian order: 0x12345678 becomes {0x12, 0x34, 0x56, 0x78}.
		result[1] = (byte) ((value & 0xFF0000L) >> 16);
		result[2] = (byte) ((value & 0xFF00L) >> 8);
		result[3] = (byte) (value & 0xFFL);
		crc.reset();

		return result;
	}

	/**
	 * Provides CRC value
	 * 
	 * @return array of bytes containing checksum
	 */
	public final byte[] getDigest() {
		// Resets the CRC, as digest() does, so later updates start a new checksum.
		return engineDigest();
	}
}
