// Stand-in for the management server SDK interface oracle.sysman.emSDK.sec.targetauth.EMTargetConnection (the server is not available here).
package oracle.sysman.emSDK.sec.targetauth;

public interface EMTargetConnection {

    Object getConnection();

    default boolean isAlive() {
        return false;
    }

    default void close() throws Exception {
    }

    default oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionDetails getConnectionDetails() {
        return null;
    }

    default String getUsername() {
        return null;
    }

    default boolean isSecure() {
        return false;
    }
}
