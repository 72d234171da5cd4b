// Stand-in for the class oracle.viz.iview.types.ImageAttribute of the visualization library (the framework is not available here): an image attribute key with its named values.
package oracle.viz.iview.types;

public final class ImageAttribute {
    public static final ImageAttribute IMAGE = new ImageAttribute("IMAGE");

    private final String name;

    private ImageAttribute(String name) { this.name = name; }

    public String toString() { return name; }
}
