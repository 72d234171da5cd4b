// Stand-in for the vendor event-notification class oracle.eons.BodySegment: a named list of body elements.
package oracle.eons;

import java.util.ArrayList;
import java.util.List;

public class BodySegment {
    private final String name;
    private final List<BodyElement> elements = new ArrayList<>();

    public BodySegment(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<BodyElement> getElements() {
        return elements;
    }
}
