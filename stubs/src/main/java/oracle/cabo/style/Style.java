// Stand-in for the UIX interface oracle.cabo.style.Style: a set of style properties.
package oracle.cabo.style;

public interface Style {
    Object FONT_FAMILIES_KEY = "fontFamilies";
    Object FONT_SIZE_KEY = "fontSize";
    Object FOREGROUND_KEY = "foreground";
    Object BACKGROUND_KEY = "background";

    String getProperty(String name);
    Object getParsedProperty(Object key);
}
