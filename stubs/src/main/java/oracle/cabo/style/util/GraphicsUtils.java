// Stand-in for the UIX class oracle.cabo.style.util.GraphicsUtils: font look-ups through java.awt.
package oracle.cabo.style.util;

import java.awt.GraphicsEnvironment;
import java.util.Arrays;

public final class GraphicsUtils {

    private GraphicsUtils() { }

    /** Whether the local graphics environment knows a font family of that name (context is not used). */
    public static boolean isFontName(Object context, String name) {
        if (name == null) return false;
        try {
            String[] names = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
            return Arrays.stream(names).anyMatch(n -> n.equalsIgnoreCase(name));
        } catch (Throwable e) {
            return false;
        }
    }
}
