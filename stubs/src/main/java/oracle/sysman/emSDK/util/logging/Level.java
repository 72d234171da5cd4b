// Stand-in for the management server SDK class oracle.sysman.emSDK.util.logging.Level (the server is not available here); a java.util.logging.Level that also reads "TYPE:n" diagnostic level names.
package oracle.sysman.emSDK.util.logging;

public class Level extends java.util.logging.Level {
    private static final long serialVersionUID = 1L;

    public static final Level OFF = new Level("OFF", Integer.MAX_VALUE);
    public static final Level SEVERE = new Level("SEVERE", 1000);
    public static final Level WARNING = new Level("WARNING", 900);
    public static final Level INFO = new Level("INFO", 800);
    public static final Level CONFIG = new Level("CONFIG", 700);
    public static final Level FINE = new Level("FINE", 500);
    public static final Level FINER = new Level("FINER", 400);
    public static final Level FINEST = new Level("FINEST", 300);
    public static final Level ALL = new Level("ALL", Integer.MIN_VALUE);

    protected Level(String name, int value) {
        super(name, value);
    }

    /** Reads a java.util.logging level name or number, or a "TYPE:n" diagnostic level (INCIDENT_ERROR, ERROR, WARNING, NOTIFICATION, TRACE). */
    public static Level parse(String name) {
        return parse(name, null);
    }

    public static Level parse(String spec, String name) {
        if (spec == null) {
            throw new IllegalArgumentException("level is null");
        }
        String s = spec.trim();
        int colon = s.indexOf(':');
        if (colon > 0) {
            String type = s.substring(0, colon).toUpperCase();
            int n = Integer.parseInt(s.substring(colon + 1).trim());
            int step = n >= 32 ? 2 : n >= 16 ? 1 : 0;
            int value;
            switch (type) {
                case "INCIDENT_ERROR": value = 1100; break;
                case "ERROR": value = 1000; break;
                case "WARNING": value = 900; break;
                case "NOTIFICATION": value = 800 - 100 * step; break;
                case "TRACE": value = 500 - 100 * step; break;
                default: throw new IllegalArgumentException("unknown level: " + spec);
            }
            return new Level(name != null ? name : s, value);
        }
        java.util.logging.Level l = java.util.logging.Level.parse(s);
        return new Level(name != null ? name : l.getName(), l.intValue());
    }
}
