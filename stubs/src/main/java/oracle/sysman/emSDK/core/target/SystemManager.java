// Stand-in for the management server SDK class oracle.sysman.emSDK.core.target.SystemManager (the server is not available here).
package oracle.sysman.emSDK.core.target;

public class SystemManager {

    public static SystemManager getInstance() {
        return new SystemManager();
    }

    /** The system's members (MGMT$TARGET_MEMBERS); a system the repository doesn't hold is refused. */
    public oracle.sysman.emSDK.core.target.ManageableEntity[] getMembers(java.sql.Connection connection, String str, String str2, long num) throws InvalidEntityException, java.sql.SQLException {
        String guid = EntityManager.instance().getEntityGuid(connection, new ManageableEntity(str2, str));
        java.util.List<ManageableEntity> members = new java.util.ArrayList<>();
        for (String[] member : EntityManager.getChildTargets(connection, guid)) {
            members.add(new ManageableEntity(member[1], member[0]));
        }
        return members.toArray(new ManageableEntity[0]);
    }

    /** Deletes the system (and with the flag its members) as EntityManager.deleteEntity does. */
    public void deleteSystem(java.sql.Connection connection, String str, String str2, boolean flag, long num) throws EntityException, java.sql.SQLException {
        EntityManager.instance().deleteEntity(connection, new ManageableEntity(str2, str), flag);
    }

    /** Brings the system's members up to date after its entity changed; the server's job, a no-op here. */
    public void syncUpSystem(java.sql.Connection connection, String systemName, String systemType, Long timestamp) {
    }
}
