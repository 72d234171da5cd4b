/*
 * Shared string constants and a backup-type enum with no state or behaviour; the string values are
 * kept here so every class that reads them sees the same text.
 */
package oracle.sysman.db.provisioning.model.beans.common.constants;

public class DbProvisioningCommonConstants {

	public static final String 		DB_PROV_DB_USER_CRED = "DBUSER";
	public static final String 		DB_PROV_GI_USER_CRED = "GIUSER";
	
	public static final String		DB_PROV_GI_SW_LIB_LOC = "GISWLIBLOC";
	public static final String		DB_PROV_DB_SW_LIB_LOC = "DBSWLIBLOC";
	
	public static final String		DB_PROV_GI_OBASE_LOC = "GIOBASELOC";
	public static final String		DB_PROV_DB_OBASE_LOC = "DBOBASELOC";
	
	public static final String		DB_PROV_GI_OHOME_LOC = "GIOHOMELOC";
	public static final String		DB_PROV_DB_OHOME_LOC = "DBOHOMELOC";	

	public static final String		DB_PROV_WORK_DIR_LOC = "WORKDIRLOC";
	public static final String		DB_PROV_INSTALL_PARAMS = "ADDLPARAMS";
    
	/**
	 * In this group each constant's value matches its own name, except BASE_LOCATION, whose value
	 * is "ORACLE_BASE"; a lookup keyed on the constant's name instead of its value would miss that
	 * one.
	 */
	public static final String       SP_FILE_LOC                              = "SP_FILE_LOC";
    public static final String       ASM_PASSWORD                             = "ASM_PASSWORD";
    public static final String       LISTENER                                 = "LISTENER";
    public static final String       ASM_DISK_GROUP                           = "ASM_DISK_GROUP";
    public static final String       HOME_LOCATION                            = "HOME_LOCATION";
    public static final String       BASE_LOCATION                            = "ORACLE_BASE";

    /**
     * The declaration order fixes ordinal(): SNAP is 0, RMAN 1, DNFS 2 and DBCA 3, so reordering
     * changes any stored or compared ordinal.
     */
    public enum BACKUP_TYPE {
        SNAP,
        RMAN,
        DNFS,
        DBCA;
           private static final long serialVersionUID = 1L;
       }
	
}
