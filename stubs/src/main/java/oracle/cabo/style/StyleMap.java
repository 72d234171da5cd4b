// Stand-in for the UIX interface oracle.cabo.style.StyleMap: styles by name or selector.
package oracle.cabo.style;

public interface StyleMap {
    Style getStyleByName(StyleContext context, String name);
    Style getStyleBySelector(StyleContext context, String selector);
}
