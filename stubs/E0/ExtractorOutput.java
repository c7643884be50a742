// Stand-in for the media player's extractor API (package E0): where extracted samples go.
package E0;

public interface ExtractorOutput {
    void sample(String mimeType, byte[] data);
}
