// Stand-in for the UIX class oracle.cabo.style.util.CSSUtils: parses CSS values.
package oracle.cabo.style.util;

import java.awt.Color;

public final class CSSUtils {

    private CSSUtils() { }

    /** Parses "#rgb", "#rrggbb" or "rgb(r,g,b)"; null when the text is no color. */
    public static Color parseColor(String value) {
        if (value == null) return null;
        String v = value.trim();
        try {
            if (v.startsWith("#")) {
                String hex = v.substring(1);
                if (hex.length() == 3) {
                    hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
                }
                return new Color(Integer.parseInt(hex, 16));
            }
            if (v.startsWith("rgb(") && v.endsWith(")")) {
                String[] p = v.substring(4, v.length() - 1).split(",");
                return new Color(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()));
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
