// Stand-in for the management server SDK class oracle.sysman.emSDK.core.target.AssociationManager (the server is not available here).
package oracle.sysman.emSDK.core.target;

public class AssociationManager {

    public void deleteUserAssocInstance(java.sql.Connection connection, oracle.sysman.emSDK.core.target.AssocInstance assocInstance) throws AssociationException, java.sql.SQLException {
    }

    public static oracle.sysman.emSDK.core.target.AssociationManager instance() {
        return null;
    }

    public void saveUserAssocInstance(java.sql.Connection connection, oracle.sysman.emSDK.core.target.AssocInstance assocInstance, boolean flag) throws AssociationException, java.sql.SQLException {
    }

    public Object traverseFromRoot(java.sql.Connection connection, String str, String str2, String str3, String str4, String[] strings, int num, boolean flag, Object value, boolean flag2, boolean flag3, java.util.List<oracle.sysman.emSDK.core.target.AssocInstance> list) throws EntityException, java.sql.SQLException {
        return null;
    }

    public void saveAssocInstance(java.sql.Connection connection, oracle.sysman.emSDK.core.target.AssocInstance assocInstance, boolean flag) throws AssociationException, java.sql.SQLException {
    }

    public void deleteAssocInstance(java.sql.Connection connection, oracle.sysman.emSDK.core.target.AssocInstance assocInstance) throws AssociationException, java.sql.SQLException {
    }

    public void deleteAssocInstances(java.sql.Connection connection, String str, oracle.sysman.emSDK.core.target.ManageableEntity manageableEntity, oracle.sysman.emSDK.core.target.ManageableEntity[] manageableEntitys) {
    }

    public void saveAssocInstances(oracle.sysman.emSDK.core.util.jdbc.EMConnection eMConnection, oracle.sysman.emSDK.core.target.AssocInstance[] assocInstances) {
    }
}
