// Stand-in for the management server SDK interface oracle.sysman.emSDK.core.util.jdbc.ConnectionListener (the server is not available here).
package oracle.sysman.emSDK.core.util.jdbc;

public interface ConnectionListener {
    default void connectionOpened(ConnectionEvent event) {}

    default void connectionClosing(ConnectionEvent event) {}
}
