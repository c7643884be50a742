// Stand-in for the media player's extractor API (package E0): the input the player hands in.
package E0;

import java.io.IOException;

public interface ExtractorInput {
    /** Copies up to length bytes from the start of the input into target without consuming them; returns how many were there. */
    int peek(byte[] target, int length) throws IOException;

    /** Reads and consumes everything from the current position to the end. */
    byte[] readToEnd() throws IOException;
}
