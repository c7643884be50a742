// Stand-in for the media player's extractor API (package E0): a position that read may set for a seek.
package E0;

public final class PositionHolder {
    public long position;
}
