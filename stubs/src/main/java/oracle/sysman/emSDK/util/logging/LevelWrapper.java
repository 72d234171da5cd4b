// Stand-in for the management server SDK class oracle.sysman.emSDK.util.logging.LevelWrapper (the server is not available here).
package oracle.sysman.emSDK.util.logging;

public class LevelWrapper {

    public static final String ERROR = "ERROR";

    public static final String INFO = "INFO";

    public static final String DEBUG = "DEBUG";
}
