package unnamed;

import java.io.DataInput;
import java.io.IOException;

public final class ThemeEntry extends BaseRecord {

    byte themeId;
    byte blockId;

    public String name;
    ThemeDetails details;

    ThemeEntry() {
	super();
    } // ThemeEntry().

    /**
     * Constructs a ThemeEntry instance.
     * @param in data input stream.
     * @exception IOException if I/O errors occur.
     */
    public ThemeEntry(DataInput in) throws IOException {
	// Stream order is name, blockId, then themeId, unlike the field order; readByte yields signed
	// values -128..127. details is not set here.
	name = in.readUTF();
	blockId = in.readByte();
	themeId = in.readByte();
    } // ThemeEntry().

    //--------------------------------------------------------------------------

    @Override
    public final String toString() {
	StringBuilder sb = new StringBuilder();
	sb.append("{name: " + name);
	sb.append(", blockId: " + blockId);
	sb.append(", themeId: " + themeId);
	return sb.toString();
    } // toString().
} // ThemeEntry.
