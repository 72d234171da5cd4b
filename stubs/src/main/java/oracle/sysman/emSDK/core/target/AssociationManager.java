// Stand-in for the management server SDK class oracle.sysman.emSDK.core.target.AssociationManager (the server is not available here).
// The associations between targets are the repository's rows (GC$ASSOC_INSTANCES: type, source and destination GUIDs).
package oracle.sysman.emSDK.core.target;

public class AssociationManager {

    private static final AssociationManager INSTANCE = new AssociationManager();

    public static oracle.sysman.emSDK.core.target.AssociationManager instance() {
        return INSTANCE;
    }

    /** The GUID of the association's end; an end the repository doesn't hold is refused. */
    private static String guidOf(java.sql.Connection connection, ManageableEntity entity) throws AssociationException, java.sql.SQLException {
        try {
            return EntityManager.instance().getEntityGuid(connection, entity);
        } catch (InvalidEntityException e) {
            throw new AssociationException(e.getMessage(), e);
        }
    }

    private static void delete(java.sql.Connection connection, String type, String source, String destination) throws java.sql.SQLException {
        try (java.sql.PreparedStatement stmt = connection.prepareStatement(
                 "DELETE FROM GC$ASSOC_INSTANCES WHERE ASSOC_TYPE = ? AND SOURCE_ME_GUID = HEXTORAW(?) AND DEST_ME_GUID = HEXTORAW(?)")) {
            stmt.setString(1, type);
            stmt.setString(2, source);
            stmt.setString(3, destination);
            stmt.executeUpdate();
        }
    }

    /** Stores the association (replacing the same one), between two targets the repository holds. */
    private static void save(java.sql.Connection connection, AssocInstance assocInstance) throws AssociationException, java.sql.SQLException {
        String source = guidOf(connection, assocInstance.getSource());
        String destination = guidOf(connection, assocInstance.getDestination());
        delete(connection, assocInstance.getAssocType(), source, destination);
        try (java.sql.PreparedStatement stmt = connection.prepareStatement(
                 "INSERT INTO GC$ASSOC_INSTANCES (ASSOC_TYPE, SOURCE_ME_GUID, DEST_ME_GUID) VALUES (?, HEXTORAW(?), HEXTORAW(?))")) {
            stmt.setString(1, assocInstance.getAssocType());
            stmt.setString(2, source);
            stmt.setString(3, destination);
            stmt.executeUpdate();
        }
    }

    public void deleteUserAssocInstance(java.sql.Connection connection, oracle.sysman.emSDK.core.target.AssocInstance assocInstance) throws AssociationException, java.sql.SQLException {
        deleteAssocInstance(connection, assocInstance);
    }

    public void saveUserAssocInstance(java.sql.Connection connection, oracle.sysman.emSDK.core.target.AssocInstance assocInstance, boolean flag) throws AssociationException, java.sql.SQLException {
        save(connection, assocInstance);
    }

    /**
     * Adds to the list the associations of the types given met from the root target down to the depth
     * (each level from the targets the one before reached), leaving out targets of the excluded types
     * (a String[] or a collection of type names).
     */
    public void traverseFromRoot(java.sql.Connection connection, String str, String str2, String str3, String str4, String[] strings, int num, boolean flag, Object value, boolean flag2, boolean flag3, java.util.List<oracle.sysman.emSDK.core.target.AssocInstance> list) throws EntityException, java.sql.SQLException {
        java.util.Collection<?> excluded = value instanceof String[] ? java.util.Arrays.asList((String[]) value)
            : value instanceof java.util.Collection ? (java.util.Collection<?>) value : java.util.Collections.emptyList();
        java.util.List<ManageableEntity> level = new java.util.ArrayList<>();
        level.add(new ManageableEntity(str2, str));
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (int depth = 0; depth < num && !level.isEmpty(); depth++) {
            java.util.List<ManageableEntity> next = new java.util.ArrayList<>();
            for (ManageableEntity source : level) {
                for (String type : strings == null ? new String[] {null} : strings) {
                    for (AssocInstance association : EntityManager.instance().getAssociations(connection, source, type)) {
                        ManageableEntity destination = association.getDestination();
                        if (excluded.contains(destination.getType())) {
                            continue;
                        }
                        list.add(association);
                        if (seen.add(destination.getEntityGuid())) {
                            next.add(destination);
                        }
                    }
                }
            }
            level = next;
        }
    }

    public void saveAssocInstance(java.sql.Connection connection, oracle.sysman.emSDK.core.target.AssocInstance assocInstance, boolean flag) throws AssociationException, java.sql.SQLException {
        save(connection, assocInstance);
    }

    /** Deletes the association; one the repository doesn't hold is refused. */
    public void deleteAssocInstance(java.sql.Connection connection, oracle.sysman.emSDK.core.target.AssocInstance assocInstance) throws AssociationException, java.sql.SQLException {
        String source = guidOf(connection, assocInstance.getSource());
        String destination = guidOf(connection, assocInstance.getDestination());
        try (java.sql.PreparedStatement stmt = connection.prepareStatement(
                 "SELECT 1 FROM GC$ASSOC_INSTANCES WHERE ASSOC_TYPE = ? AND SOURCE_ME_GUID = HEXTORAW(?) AND DEST_ME_GUID = HEXTORAW(?)")) {
            stmt.setString(1, assocInstance.getAssocType());
            stmt.setString(2, source);
            stmt.setString(3, destination);
            try (java.sql.ResultSet rs = stmt.executeQuery()) {
                if (!rs.next()) {
                    throw new AssociationException("No " + assocInstance.getAssocType() + " association from " + assocInstance.getSource().getName()
                        + " to " + assocInstance.getDestination().getName() + " exists");
                }
            }
        }
        delete(connection, assocInstance.getAssocType(), source, destination);
    }

    /** Deletes the associations of the type from the source to each destination. */
    public void deleteAssocInstances(java.sql.Connection connection, String str, oracle.sysman.emSDK.core.target.ManageableEntity manageableEntity, oracle.sysman.emSDK.core.target.ManageableEntity[] manageableEntitys) throws AssociationException, java.sql.SQLException {
        String source = guidOf(connection, manageableEntity);
        for (ManageableEntity destination : manageableEntitys) {
            delete(connection, str, source, guidOf(connection, destination));
        }
    }

    /** Stores each association. */
    public void saveAssocInstances(java.sql.Connection connection, oracle.sysman.emSDK.core.target.AssocInstance[] assocInstances) throws AssociationException, java.sql.SQLException {
        for (AssocInstance association : assocInstances) {
            if (association != null) {
                save(connection, association);
            }
        }
    }
}
