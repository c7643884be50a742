// Stand-in for the media player's extractor API (package E0), which no registry here serves.
package E0;

import java.io.IOException;

/** Reads a media file from an input and hands its samples to an output. */
public interface Extractor {
    int RESULT_CONTINUE = 0;
    int RESULT_END_OF_INPUT = -1;

    boolean sniff(ExtractorInput input) throws IOException;

    void init(ExtractorOutput output);

    int read(ExtractorInput input, PositionHolder seekPosition) throws IOException;

    void seek(long position, long timeUs);

    void release();
}
