// Stand-in for the media player's extractor API (package E0): hands a whole file on as one sample.
package E0;

import java.io.IOException;

public final class SingleSampleExtractor implements Extractor {
    private final int fileSignature;
    private final int fileSignatureLength;
    private final String sampleMimeType;
    private ExtractorOutput output;
    private boolean sampleRead;

    public SingleSampleExtractor(int fileSignature, int fileSignatureLength, String sampleMimeType) {
        this.fileSignature = fileSignature;
        this.fileSignatureLength = fileSignatureLength;
        this.sampleMimeType = sampleMimeType;
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        byte[] head = new byte[fileSignatureLength];
        if (input.peek(head, fileSignatureLength) < fileSignatureLength) {
            return false;
        }
        int value = 0;
        for (byte b : head) {
            value = (value << 8) | (b & 0xFF);
        }
        return value == fileSignature;
    }

    @Override
    public void init(ExtractorOutput output) {
        this.output = output;
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        if (!sampleRead) {
            output.sample(sampleMimeType, input.readToEnd());
            sampleRead = true;
        }
        return RESULT_END_OF_INPUT;
    }

    @Override
    public void seek(long position, long timeUs) {
        if (position == 0) {
            sampleRead = false;
        }
    }

    @Override
    public void release() {
    }
}
