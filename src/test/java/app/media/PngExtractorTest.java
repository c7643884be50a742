/*
 * Drives PngExtractor through the Media3 extractor cycle over an in-memory file and checks what
 * reaches a recording ExtractorOutput. The first test sniffs the input, rewinds the peek position,
 * calls init with the recording output, and then calls read until it stops answering
 * RESULT_CONTINUE. The output's TrackOutput stores each format's container MIME type in mimeTypes
 * and appends every sample byte to sample, and the assertions read both fields. The second test
 * only checks that sniff turns down bytes that are not a PNG signature.
 */
package app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.C;
import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PngExtractorTest {
    /**
     * Every track the extractor asks for adds to this list, and nothing clears it. Each test
     * relies on JUnit making a fresh instance of the class per test method.
     */
    private final List<String> mimeTypes = new ArrayList<>();
    /**
     * Collects the bytes of every sampleData call from all tracks, so the final check sees them
     * joined in the order they arrived.
     */
    private final ByteArrayOutputStream sample = new ByteArrayOutputStream();

    /** The player's side: keeps each track's MIME type and the sample bytes. */
    private final ExtractorOutput output = new ExtractorOutput() {
        @Override
        public TrackOutput track(int id, int type) {
            return new TrackOutput() {
                @Override
                public void format(Format format) {
                    mimeTypes.add(format.containerMimeType);
                }

                @Override
                public int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart)
                        throws IOException {
                    // Asks for at most length bytes in one call. The reader may give fewer, or
                    // C.RESULT_END_OF_INPUT, which is negative; that value is not written but is
                    // handed back to the extractor as the return value.
                    byte[] buffer = new byte[length];
                    int read = input.read(buffer, 0, length);
                    if (read > 0) {
                        sample.write(buffer, 0, read);
                    }
                    return read;
                }

                @Override
                public void sampleData(ParsableByteArray data, int length, int sampleDataPart) {
                    // Throws so that a test fails if the extractor hands bytes over this way
                    // instead of through the DataReader overload above.
                    throw new UnsupportedOperationException();
                }

                // Timing, flags and size are not recorded; only the bytes and the MIME type are
                // checked.
                @Override
                public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
                }
            };
        }

        @Override
        public void endTracks() {
        }

        @Override
        public void seekMap(SeekMap seekMap) {
        }
    };

    private static ExtractorInput input(byte[] data) {
        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        // ByteArrayInputStream gives -1 once it is exhausted, and this is turned into
        // C.RESULT_END_OF_INPUT as DataReader callers expect.
        DataReader reader = (buffer, offset, length) -> {
            int read = stream.read(buffer, offset, length);
            return read < 0 ? C.RESULT_END_OF_INPUT : read;
        };
        // Starts at position 0 with the array length as the known stream length, so the extractor
        // can tell how much input there is.
        return new DefaultExtractorInput(reader, 0, data.length);
    }

    @Test
    public void pngIsHandedOnAsOneSample() throws IOException {
        // The eight PNG signature bytes followed by two more bytes. The whole ten-byte array,
        // signature included, must come out as the sample.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2};
        PngExtractor extractor = new PngExtractor();
        ExtractorInput input = input(png);
        assertTrue(extractor.sniff(input));
        // sniff only peeks, so the peek position is set back to 0 before init and read start
        // consuming.
        input.resetPeekPosition();
        extractor.init(output);
        int result;
        // If the extractor answered RESULT_SEEK, the loop would end and the next assertion would
        // fail, so the value of each new PositionHolder is never used.
        do {
            result = extractor.read(input, new PositionHolder());
        } while (result == Extractor.RESULT_CONTINUE);
        assertEquals(Extractor.RESULT_END_OF_INPUT, result);
        // Exactly one format call, carrying image/png as its container MIME type.
        assertEquals(List.of("image/png"), mimeTypes);
        assertArrayEquals(png, sample.toByteArray());
    }

    @Test
    public void otherFilesAreNotRecognised() throws IOException {
        // Three bytes, which is shorter than the PNG signature. sniff must answer false here; if
        // it threw instead, the test would end in an error.
        assertFalse(new PngExtractor().sniff(input(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF})));
    }
}
