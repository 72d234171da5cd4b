// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.jdbc.ConnectionListenerManager (the server is not available here).
// Keeps the listeners it is given and tells them when a connection opens or is about to close.
package oracle.sysman.emSDK.core.util.jdbc;

import java.sql.Connection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectionListenerManager {
    private final List<ConnectionListener> listeners = new CopyOnWriteArrayList<>();

    public ConnectionListenerManager() {}

    public ConnectionListenerManager(ConnectionListener listener) {
        addConnectionListener(listener);
    }

    public void addConnectionListener(ConnectionListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        listeners.remove(listener);
    }

    public void fireConnectionOpened(Connection conn) {
        ConnectionEvent e = new ConnectionEvent(conn);
        for (ConnectionListener l : listeners) l.connectionOpened(e);
    }

    public void fireConnectionClosing(Connection conn) {
        ConnectionEvent e = new ConnectionEvent(conn);
        for (ConnectionListener l : listeners) l.connectionClosing(e);
    }
}
