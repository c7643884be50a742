// Stand-in for the media player's extractor API (package E0): an input over a file's bytes.
package E0;

import java.util.Arrays;

public final class ByteArrayExtractorInput implements ExtractorInput {
    private final byte[] data;
    private int position;

    public ByteArrayExtractorInput(byte[] data) {
        this.data = data;
    }

    @Override
    public int peek(byte[] target, int length) {
        int count = Math.min(length, data.length);
        System.arraycopy(data, 0, target, 0, count);
        return count;
    }

    @Override
    public byte[] readToEnd() {
        byte[] rest = Arrays.copyOfRange(data, position, data.length);
        position = data.length;
        return rest;
    }
}
