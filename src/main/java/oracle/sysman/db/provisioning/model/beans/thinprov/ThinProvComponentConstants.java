/*
 * Holds string keys for thin-provisioning data, adding volume, snapshot group, test master and
 * redo settings to the inherited data-provisioning constants.
 */
package oracle.sysman.db.provisioning.model.beans.thinprov;

import oracle.sysman.db.provisioning.model.beans.dataprov.DataProvComponentConstants;

/**
 * This file contains the constants used by the model component
 */
public class ThinProvComponentConstants extends DataProvComponentConstants {
    
    /**
     * The value strings drop the THIN_PROV_DATA_ prefix of the constant names.
     */
    public static final String THIN_PROV_DATA_SNAPSHOT_GROUP_ID        = "SNAPSHOT_GROUP_ID";
    public static final String THIN_PROV_DATA_VOLUME_MOUNTPOINT        = "VOLUME_MOUNTPOINT";
    public static final String THIN_PROV_DATA_VOLUME_MOUNTOPTION       = "VOLUME_MOUNTOPTION";
    public static final String TESTMASTER_GUID                         = "TESTMASTER_GUID";
    
    /**
     * These three keys use camel-case values, unlike the upper-case keys around them, so lookups
     * must match them exactly.
     */
    public static final String THIN_PROV_NEW_CONTROL_SQL_PRESENT       = "NewControlSQLproesent";
    public static final String THIN_PROV_MAX_REDO_GROUPS               = "MaxRedoGroups";
    public static final String THIN_PROV_COUNT_REDO_GROUPS_IN_FILE     = "redoFilesPerGroup";
    
    /**
     * Archive mount point and option, kept apart from the data volume pair above.
     */
    public static final String THIN_PROV_DATA_VOLUME_ARCHMOUNTPOINT    = "VOLUME_ARCHMOUNTPOINT";
    public static final String THIN_PROV_DATA_VOLUME_ARCHMOUNTOPTION   = "VOLUME_ARCHMOUNTOPTION";
    
}
