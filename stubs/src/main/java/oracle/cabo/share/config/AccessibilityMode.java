// Stand-in for the UIX class oracle.cabo.share.config.AccessibilityMode: reads the accessibility mode of a configuration.
package oracle.cabo.share.config;

public final class AccessibilityMode {

    public static final String DEFAULT_MODE = "default";
    public static final String INACCESSIBLE_MODE = "inaccessible";
    public static final String SCREEN_READER_MODE = "screenReader";

    private AccessibilityMode() { }

    public static boolean isInaccessibleMode(Configuration config) {
        return config != null && INACCESSIBLE_MODE.equals(config.getProperty(Configuration.ACCESSIBILITY_MODE));
    }

    public static boolean isScreenReaderMode(Configuration config) {
        return config != null && SCREEN_READER_MODE.equals(config.getProperty(Configuration.ACCESSIBILITY_MODE));
    }
}
