/*
 * Supplies message texts as a ListResourceBundle whose contents are a fixed two-column table of
 * key and text. Keys are either SBRM- followed by a numeric code from SBRMConstants or symbolic
 * names, and SBRMMsgBundleID holds the same strings as named constants for callers. Texts with {0}
 * or {1} are java.text.MessageFormat patterns whose arguments, such as a database or host name,
 * the caller supplies. SBRMMsgBundle_en extends this class without changes, so English lookups see
 * this same table.
 */
package oracle.sysman.sbrm.impl.common;

import java.util.ListResourceBundle;

public class SBRMMsgBundle extends ListResourceBundle {
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static array itself; ListResourceBundle calls this to build its key
        // lookup, which needs every row to hold a non-null String key and a non-null text.
        return contents;
    }

    /**
     * Package-private and static, so one table serves every instance and the locale subclass. Row
     * order does not affect lookup by key; for example the 1003 row sits after 1028.
     */
    static final Object[][] contents = 
    {
        { "SBRM-1001", "Error parsing XML file"},
        { "SBRM-1021", "Failed to generate script due to IOException"},
        { "SBRM-1022", "Failed to generate script due to SQLException"},
        { "SBRM-1023", "Failed to generate script due to PARSEException"},
        {"SBRM-1024", "Failed to generate script.  Tablespace {0} was not found in the controlfile, you may want to choose the controlfile restore option with full database recovery"},
        {"SBRM-1025", "Backup handle for controlfile not found."},
        {"SBRM-1026", "The point-in-time recovery matches one or more orphans incarnations. Reset the database to an orphan incarnation."},
        {"SBRM-1027", "Failed to get OSB script"},
        {"SBRM-1028", "Backup tag does not exist"},
        {"SBRM-1003", "Failed to read from file or write to file"},
        {"SBRM_NOT_MONITORED_TARGET_HOST_ERROR", "Host {0} is not a monitored target."},
        {"SBRM_MISSING_HOST_CRED_ERROR", "Host credentials for host {0} were not provided."},
        {"SBRM_REMOTE_OS_OPERATION_FAILED", "The following remote operation failed: {0}"},
        {"SBRM-1029", "KEEP FOREVER option is not supported without the recovery catalog."},
        {"SBRM-1030", "The Media Management Vendor property for database {0} is not configured to send backups to the Recovery Appliance. Go to the Backup Settings page for this database to verify and configure Recovery Appliance settings."},
        {"SBRM-1031", "The Media Management Vendor property for database {0} is not configured to send backups to the Oracle Cloud. Go to the Backup Settings page for this database to verify the Oracle Cloud settings."},
        {"SBRM-1032", "The Media Management Vendor property for database {0} is not configured to send backups to Recovery Appliance {1}. Go to the Backup Settings page for this database to verify and configure Recovery Appliance settings."},
        {"SBRM_OPC_NOT_CONFIGURED", "Target database ({0}) is not configured to backup to Oracle Cloud."},
        {"SBRM_RA_NOT_CONFIGURED", "Target database ({0}) is not configured to backup to Recovery Appliance."},
        {"SBRMService_DisplayName",        "BackupRecoveryManagerService"},
        {"SBRMService_Description",        "BackupRecoveryManagerService description - a service to perform database and filesystem backup and recovery."},
     };
}
