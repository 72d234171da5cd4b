/*
 * Holds string constants for provisioning pages: the resource bundle name, character set names,
 * status strings, home and credential labels, credential field keys, target type names and a
 * placeholder for undefined credentials. There are no methods or state, and values are read
 * directly.
 */
package oracle.sysman.db.provisioning.ui.constants.common;

public class DbProvisioningPageConstants {

    /**
     * Properties Resource Bundle.
     */
    public static final String EXADATAPROV_RESBUNDLE = 
        "oracle.sysman.db.provisioning.ui.rb.provision.DbProvisioningMsg";

    // RAC Provisioning - NLS Support
    public static final String CHARSET_UNICODE_UTF16 = "AL16UTF16";

    /**
     * Kept apart from CHARSET_UNICODE_UTF8 because the strings differ: "UTF8" here, "AL32UTF8"
     * below.
     */
    public static final String NCHARSET_UNICODE_UTF8 = "UTF8";

    public static final String CHARSET_UNICODE_UTF8 = "AL32UTF8";

    /**
     * Status strings differ in case: "Succeeded" and "Failed" are capitalized, while
     * "not_validate" is lowercase with an underscore.
     */
    public static final String SUCCESS_STATUS = "Succeeded";

    public static final String FAILED_STATUS = "Failed";

    public static final String NOT_VALIDATE_STATUS = "not_validate";

    public static final String ROOT_USER = "root";

    public static final String GRID_HOME = "Grid Home";

    public static final String ORACLE_HOME = "Oracle Home";

    public static final String AGENT_HOME = "Agent Home";

    public static final String HOST = "Host";

    public static final String ROOT = "Root";

    /**
     * Credential keys from here on mix styles, e.g. ExaCreds, serverCreds and cellCreds, so each
     * must be used exactly as written.
     */
    public static final String EXA_CREDS = "ExaCreds";

    public static final String EXACLI_CRED = "ExaCLICred";

    public static final String EXA_USERNAME = "ExaUserName";

    public static final String EXA_PASSWORD = "ExaPassword";

    public static final String EXACLI_CREDS_USERNAME = "ExaCLIUserName";

    public static final String EXACLI_CREDS_PASSWORD = "ExaCLIPassword";

    public static final String SERVER_CREDS = "serverCreds";

    public static final String CELL_CREDS = "cellCreds";

    public static final String HOST_CREDS = "HostCreds";

    public static final String HOST_USER_NAME = "HostUserName";

    /**
     * From here to SshPublicKey, six constants are named in the same mixed case as their string
     * values, unlike the upper-case names elsewhere in the class.
     */
    public static final String DMOvsBasicCreds = "DMOvsBasicCreds";

    public static final String OVSUsername = "OVSUsername";

    public static final String OVSPassword = "OVSPassword";
    
    public static final String DMOvsSshKeyCreds = "DMOvsSshKeyCreds";
    
    public static final String SshPrivateKey="SshPrivateKey";
    
    public static final String SshPublicKey="SshPublicKey";

    public static final String EXADATA_CELL_TARGET_TYPE = "oracle_exadata";

    public static final String VIRTUAL_PLATFORM_TARGET_TYPE = 
        "oracle_si_virtual_platform";

    public static final String CREDS_NOT_DEFINE = "Not Defined";

}
