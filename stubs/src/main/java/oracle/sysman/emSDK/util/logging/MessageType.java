// Stand-in for the management server SDK class oracle.sysman.emSDK.util.logging.MessageType (the server is not available here).
package oracle.sysman.emSDK.util.logging;

public class MessageType {

    public static final String ERROR = "ERROR";
}
