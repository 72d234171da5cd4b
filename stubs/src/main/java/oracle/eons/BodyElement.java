// Stand-in for the vendor event-notification class oracle.eons.BodyElement: a name/value element of a body segment.
package oracle.eons;

public class BodyElement {
    private final String name;
    private final String value;

    public BodyElement(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
