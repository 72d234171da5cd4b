// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.CommandHelper (the server is not available here).
package oracle.sysman.emSDK.core.job;

/** Reads a job command's parameters from the map the job system hands it (a value is a String or a String[]). */
public class CommandHelper {

    /** The parameter's value, or its first value; null, with a message in output[0], when it is missing. */
    public static String getStringParam(java.util.HashMap params, String name, String[] output) {
        Object value = params == null ? null : params.get(name);
        if (value instanceof String[]) {
            String[] values = (String[]) value;
            value = values.length == 0 ? null : values[0];
        }
        if (value == null) {
            missing(name, output);
            return null;
        }
        return value.toString();
    }

    public static void writeOutput(oracle.sysman.emSDK.job.CommandManager commandManager, String text) {
        try {
            commandManager.writeOutput(text);
        } catch (java.sql.SQLException e) {
            // a failed write to the step output does not fail the step
        }
    }

    /** "true" or "yes" (any case) is true, any other value false; the default when the parameter is missing. */
    public static boolean getBooleanParam(java.util.HashMap params, String name, boolean defaultValue) {
        String value = getStringParam(params, name, null);
        if (value == null) return defaultValue;
        return "true".equalsIgnoreCase(value.trim()) || "yes".equalsIgnoreCase(value.trim());
    }

    /** The parameter's values; null, with a message in output[0], when it is missing. */
    public static String[] getStringArrayParam(java.util.HashMap params, String name, String[] output) {
        Object value = params == null ? null : params.get(name);
        if (value == null) {
            missing(name, output);
            return null;
        }
        if (value instanceof String[]) return (String[]) value;
        if (value instanceof java.util.Collection) {
            java.util.Collection<?> values = (java.util.Collection<?>) value;
            String[] result = new String[values.size()];
            int i = 0;
            for (Object v : values) result[i++] = v == null ? null : v.toString();
            return result;
        }
        return new String[] { value.toString() };
    }

    private static void missing(String name, String[] output) {
        if (output != null && output.length > 0) output[0] = "Missing parameter: " + name;
    }
}
