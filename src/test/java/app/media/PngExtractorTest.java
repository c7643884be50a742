package app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import E0.ByteArrayExtractorInput;
import E0.Extractor;
import E0.PositionHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PngExtractorTest {
    @Test
    public void pngIsHandedOnAsOneSample() throws IOException {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2};
        PngExtractor extractor = new PngExtractor();
        List<String> samples = new ArrayList<>();
        List<byte[]> data = new ArrayList<>();
        extractor.init((mimeType, bytes) -> {
            samples.add(mimeType);
            data.add(bytes);
        });
        ByteArrayExtractorInput input = new ByteArrayExtractorInput(png);
        assertTrue(extractor.sniff(input));
        assertEquals(Extractor.RESULT_END_OF_INPUT, extractor.read(input, new PositionHolder()));
        assertEquals(List.of("image/png"), samples);
        assertArrayEquals(png, data.get(0));
    }

    @Test
    public void otherFilesAreNotRecognised() throws IOException {
        PngExtractor extractor = new PngExtractor();
        assertFalse(extractor.sniff(new ByteArrayExtractorInput(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF})));
        assertFalse(extractor.sniff(new ByteArrayExtractorInput(new byte[] {(byte) 0x89})));
    }
}
