// Stand-in for the UIX interface oracle.cabo.style.StyleConstants.
package oracle.cabo.style;

public interface StyleConstants {
    String STYLE_MAP_PROPERTY = "styleMap";
    String STYLE_CONTEXT_PROPERTY = "styleContext";
}
