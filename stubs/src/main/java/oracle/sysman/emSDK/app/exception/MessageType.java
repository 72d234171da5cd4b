// Stand-in for the management server SDK class oracle.sysman.emSDK.app.exception.MessageType (the server is not available here).
package oracle.sysman.emSDK.app.exception;

public class MessageType {

    public static final String ERROR = "ERROR";

    public static final String INFO = "INFO";

    public static final String WARNING = "WARNING";
}
