/*
 * String keys and values for recording backup image details in a profile component's extra data
 * map. The class extends the parent constants class, so both sets of constants are reachable
 * through one type.
 */
package oracle.sysman.db.provisioning.model.beans.dnfs;

import oracle.sysman.db.provisioning.model.beans.rman.RMANComponentConstants;

/**
 * This class contains all dnfs constants irrespective of the context in which those are used
 */
public class DNFSComponentConstants extends RMANComponentConstants {
    /**
     * Key for the backup image type; the two constants after it are the values meant for that key.
     * The same pattern applies to the mode key and its Online and Offline values.
     */
    public static final String BACKUP_IMAGE_TYPE_NAME = "BackupTypeName";
    public static final String BACKUP_IMAGE_TYPE_RMAN_IMAGE = "RMANImage";
    public static final String BACKUP_IMAGE_TYPE_OS_IMAGE = "OSImage";
    public static final String BACKUP_IMAGE_MODE = "BackupTypeMode";
    public static final String BACKUP_IMAGE_MODE_ONLINE = "Online";
    public static final String BACKUP_IMAGE_MODE_OFFLINE = "Offline";
    public static final String BACKUP_LOCATION = "BackupLocation";
    /**
     * Product name that createComponent passes to the software library when it creates a new
     * profile component.
     */
    public static final String CONST_TP_PRODUCT_NAME = "Database Configuration Profile";
}
