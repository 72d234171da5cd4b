// Stand-in for the class oracle.viz.iview.types.NodeAttribute of the visualization library (the framework is not available here): a node attribute key with its named values.
package oracle.viz.iview.types;

public final class NodeAttribute {
    public static final NodeAttribute BACKGROUNDCOLOR = new NodeAttribute("BACKGROUNDCOLOR");
    public static final NodeAttribute HIGHLIGHTCOLOR = new NodeAttribute("HIGHLIGHTCOLOR");
    public static final NodeAttribute OUTLINECOLOR = new NodeAttribute("OUTLINECOLOR");
    public static final NodeAttribute DRAWONTOP = new NodeAttribute("DRAWONTOP");
    public static final NodeAttribute STYLE = new NodeAttribute("STYLE");
    public static final Integer STYLE_NO_BORDER = Integer.valueOf(0);

    private final String name;

    private NodeAttribute(String name) { this.name = name; }

    public String toString() { return name; }
}
