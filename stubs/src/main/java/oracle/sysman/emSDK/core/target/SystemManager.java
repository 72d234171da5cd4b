// Stand-in for the management server SDK class oracle.sysman.emSDK.core.target.SystemManager (the server is not available here).
package oracle.sysman.emSDK.core.target;

public class SystemManager {

    public static SystemManager getInstance() {
        return new SystemManager();
    }

    public oracle.sysman.emSDK.core.target.ManageableEntity[] getMembers(java.sql.Connection connection, String str, String str2, long num) {
        return null;
    }

    public void deleteSystem(java.sql.Connection connection, String str, String str2, boolean flag, long num) {
    }

    /** Brings the system's members up to date after its entity changed; the server's job, a no-op here. */
    public void syncUpSystem(java.sql.Connection connection, String systemName, String systemType, Long timestamp) {
    }
}
