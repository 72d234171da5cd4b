// Stand-in for the vendor event-notification class oracle.eons.BodyBlock: a notification body's segments.
package oracle.eons;

import java.util.ArrayList;
import java.util.List;

public class BodyBlock {
    private final List<BodySegment> segments = new ArrayList<>();

    public List<BodySegment> getSegments() {
        return segments;
    }
}
