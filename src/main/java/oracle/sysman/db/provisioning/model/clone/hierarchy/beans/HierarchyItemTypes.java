package oracle.sysman.db.provisioning.model.clone.hierarchy.beans;

/**
 * Enum for the different types of hierarchy node items.
 * 
 */
public enum HierarchyItemTypes {
    /**
     * Each value is the fixed type of one HierarchyItem implementation.
     */
    CLONE_DATABASE, PROFILE, NON_PROFILE_BACKUP, DUPLICATE, PHYSICAL_STANDBY, NO_INFO;

}
