/*
 * Holds string constants for the pluggable database clone procedures. It adds version strings,
 * credential set names, a wallet file extension and two property keys to those inherited from
 * PdbCloneConstants.
 */
package oracle.sysman.db.config.model.pdbclone;

import oracle.sysman.emo.db.pdb.clone.PdbCloneConstants;

public class DbPdbCloneConstants extends PdbCloneConstants {
    /**
     * The private constructor keeps the class from being instantiated from outside.
     */
    private DbPdbCloneConstants() {
    }

    public static final String DB_12_1_0_2_BASE_VERSION = "12.1.0.2.0";
    public static final String DB_12_2_BASE_VERSION = "12.2.0.0.0";
    /**
     * The cleanup function passes this as the credential set type for both source and destination
     * database credentials.
     */
    public static final String DB_CRED_SET_TYPE = "DBCredsSYSDBA";
    public static final String HOST_CREDS_SET_NORMAL = "HostCredsNormal";

    public static final String EWALLET_FILE_EXTN   = ".p12"; // The P12 file extn.
    
    public static final String SKIP_CLONE_PROPERTIES = "SKIP_CLONE_PROPERTIES";
    public static final String IS_CONVERT_NONCDB_ON_OPEN = "IS_CONVERT_NONCDB_ON_OPEN";
}
