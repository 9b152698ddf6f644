package bytes;

import okio.ByteString;

/** Minified name of okio.ByteString: each member hands on to the real one. */
public final class Chunk {
    public ByteString bytes;

    /** size */
    public int length() {
        return bytes.size();
    }

    /** getByte */
    public byte byteAt(int index) {
        return bytes.getByte(index);
    }
}
