/*
 * A PNG image extractor that forwards seek, init, sniff and read to a single-sample extractor.
 * That extractor is configured with the PNG signature check and the image/png container type.
 */
package app.media;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;

import java.io.IOException;

public final class PngExtractor implements Extractor {

    /**
     * The 2 is the signature length in bytes, so sniffing compares only those leading bytes.
     */
    public final SingleSampleExtractor extractor =
            new SingleSampleExtractor(
                    0x8950 /* first two bytes of the PNG file signature */,
                    2,
                    "image/png");

    @Override
    public void seek(long position, long timeUs) {
        this.extractor.seek(position, timeUs);
    }

    @Override
    public void init(ExtractorOutput output) {
        this.extractor.init(output);
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        return this.extractor.sniff(input);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        return this.extractor.read(input, seekPosition);
    }

    @Override
    public void release() {
        // Do nothing
    }
}
