// Stand-in for the class oracle.viz.iview.util.UtilFunctions of the visualization library (the framework is not available here): string helpers.
package oracle.viz.iview.util;

import java.io.PrintStream;

public class UtilFunctions {
    private UtilFunctions() {}

    public static void printStackTrace(PrintStream out) {
        new Throwable("stack trace").printStackTrace(out);
    }

    public static String patternReplace(String source, String pattern, String replacement) {
        if (source == null || pattern == null || pattern.isEmpty()) {
            return source;
        }
        return source.replace(pattern, replacement == null ? "" : replacement);
    }
}
