// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.jdbc.ConnectionListenerManager (the server is not available here).
package oracle.sysman.emSDK.core.util.jdbc;

public class ConnectionListenerManager {
}
