// Stand-in for the class oracle.viz.iview.types.LinkAttribute of the visualization library (the framework is not available here): a link attribute key with its named values.
package oracle.viz.iview.types;

public final class LinkAttribute {
    public static final LinkAttribute DRAWARROW = new LinkAttribute("DRAWARROW");

    private final String name;

    private LinkAttribute(String name) { this.name = name; }

    public String toString() { return name; }
}
