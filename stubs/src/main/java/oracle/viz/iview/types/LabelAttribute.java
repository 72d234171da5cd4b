// Stand-in for the class oracle.viz.iview.types.LabelAttribute of the visualization library (the framework is not available here): a label attribute key with its named values.
package oracle.viz.iview.types;

public final class LabelAttribute {
    public static final LabelAttribute FONT = new LabelAttribute("FONT");
    public static final LabelAttribute LABEL = new LabelAttribute("LABEL");
    public static final LabelAttribute SLICELENGTH = new LabelAttribute("SLICELENGTH");
    public static final LabelAttribute TRUNCLENGTH = new LabelAttribute("TRUNCLENGTH");
    public static final LabelAttribute TRUNCPOSITION = new LabelAttribute("TRUNCPOSITION");
    public static final Integer TRUNCPOSITION_SHOW_SPLIT = Integer.valueOf(0);

    private final String name;

    private LabelAttribute(String name) { this.name = name; }

    public String toString() { return name; }
}
