package unnamed;

import java.io.DataInput;
import java.io.IOException;

/**
 * Theme Details
 */
public final class ThemeDetails extends BaseRecord {

    int metricA;
    int metricB;
    int metricC;
    int metricD;
    int metricE;
    int metricF;
    int metricG;
    int metricH;
    int metricI;
    int metricJ;
    int metricK;
    int metricL;
    int metricM;
    int metricN;
    int metricO;
    int metricP;
    int metricQ;
    int metricR;
    int metricS;
    int metricT;
    int metricU;
    int metricV2;
    int metricW2;
    int metricX2;
    int metricY2;
    int metricZ2;
    int metricAA;
    int metricAB;
    int metricAC;
    int metricAD;
    int metricAE;
    int metricAF;
    public byte version;
    /** Set once the body has been read. */
    boolean loaded;
    /**
     * The title.
     */
    String title;
    long backgroundId;
    long updatedTime;
    /**
     * The font, text size and colour of a bulleted title.
     */
    String titleFont;
    int titleSize;
    int titleColor;
    /**
     * The font, text size and colour of an ad's name.
     */
    String nameFont;
    int nameSize;
    int nameColor;
    /**
     * The font, text size and colour of an ad's description.
     */
    String descriptionFont;
    int descriptionSize;
    int descriptionColor;
    /**
     * The label.
     */
    String label;
    int labelFlags;
    int labelCount;
    /**
     * The description.
     */
    String description;
    int descriptionFlags;
    int descriptionCount;
    /**
     * The summary.
     */
    String summary;
    int summaryFlags;
    int metricV;
    int metricW;
    int metricX;
    int metricY;
    int metricZ;

    ThemeDetails() {
    }

    /**
     * Constructs a ThemeDetails instance.
     * @param in data input stream.
     * @exception IOException if I/O errors occur.
     */
    public ThemeDetails(DataInput in) throws IOException {
        // Only the header is read here; readBody must then be called on the same stream, positioned
        // right after the description style, before body fields or loaded mean anything.
        readHeader(in);
    } // ThemeDetails().

    /**
     * Stream order is the version byte, title, the background image id and an 8-byte time, then
     * the title, name and description styles, each as a UTF font name, an unsigned 16-bit text
     * size and a 32-bit colour. Reordering shifts every later read.
     */
    final void readHeader(DataInput in) throws IOException {
        version = in.readByte();
        title = in.readUTF();
        backgroundId = in.readLong();
        updatedTime = in.readLong();
        titleFont = in.readUTF();
        // readUnsignedShort yields 0..65535 in an int, so sizes never come out negative.
        titleSize = in.readUnsignedShort();
        titleColor = in.readInt();
        nameFont = in.readUTF();
        nameSize = in.readUnsignedShort();
        nameColor = in.readInt();
        descriptionFont = in.readUTF();
        descriptionSize = in.readUnsignedShort();
        descriptionColor = in.readInt();
    } // readHeader().

    public final void readBody(DataInput in) throws IOException {
        label = in.readUTF();
        labelFlags = in.readUnsignedShort();
        labelCount = in.readInt();

        description = in.readUTF();
        descriptionFlags = in.readUnsignedShort();
        descriptionCount = in.readInt();

        summary = in.readUTF();
        summaryFlags = in.readUnsignedShort();
        
        // Thirty-seven 4-byte ints (148 bytes) follow. metricV..metricZ come first, before
        // metricA, so read order follows the stream, not declaration order.
        metricV = in.readInt();
        metricW = in.readInt();
        metricX = in.readInt();
        metricY = in.readInt();
        metricZ = in.readInt();
        metricA = in.readInt();
        metricB = in.readInt();
        metricC = in.readInt();
        metricD = in.readInt();
        metricE = in.readInt();
        metricF = in.readInt();
        metricG = in.readInt();
        metricH = in.readInt();
        metricI = in.readInt();
        metricJ = in.readInt();
        metricK = in.readInt();
        metricL = in.readInt();
        metricM = in.readInt();
        metricN = in.readInt();
        metricO = in.readInt();
        metricP = in.readInt();
        metricQ = in.readInt();
        metricR = in.readInt();
        metricS = in.readInt();
        metricT = in.readInt();
        metricU = in.readInt();
        metricV2 = in.readInt();
        metricW2 = in.readInt();
        metricX2 = in.readInt();
        metricY2 = in.readInt();
        metricZ2 = in.readInt();
        metricAA = in.readInt();
        metricAB = in.readInt();
        metricAC = in.readInt();
        metricAD = in.readInt();
        metricAE = in.readInt();
        metricAF = in.readInt();
        
        // Set only after every read succeeds; an IOException midway leaves fields partly filled
        // and loaded false.
        loaded = true;
    } // readBody().
} // ThemeDetails.
