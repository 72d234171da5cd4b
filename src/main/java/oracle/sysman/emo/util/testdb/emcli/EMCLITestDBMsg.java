/*
 * Supplies the localized message texts for the test database emcli commands as a
 * ListResourceBundle, keyed by the string constants of EMCLITestDBMsgID. A ResourceBundle lookup
 * calls getContents, which hands back the static key/value table. Texts carrying {0} take one
 * argument in MessageFormat syntax, such as a database name, a host name or a list of backup
 * files.
 */
package oracle.sysman.emo.util.testdb.emcli;

import java.util.ListResourceBundle;

/**
 * Class which contains all the Properties and Message keys etc relevant to Test Database related emcli commands
 */
public class EMCLITestDBMsg extends ListResourceBundle {
	
	/**
	 * ListResourceBundle reads this table the first time it needs a key and stores each pair in
	 * its own map, so a key listed twice keeps only its later text.
	 */
	@Override
	public Object[][] getContents() {
        // Returns the shared static array itself, not a copy.
        return contents;
    }
	
	/**
     * Message Keys and their Translatable values. 
     */
    static final Object[][] contents = {
    	{ EMCLITestDBMsgID.NO_SRC_DB_BACKUPS, "The database \"{0}\" does not have any backups. Backup the database before submitting the clone database job."},
        { EMCLITestDBMsgID.NO_DB_PLUGINS_DEPLOYED_DEST , "Could not detect the Oracle Database plug-in deployed on host \"{0}\". Clone Database job requires Oracle Database plug-in deployed on the destination host. Deploy the plug-in before submitting the job."},
        { EMCLITestDBMsgID.DB_NOARCHIVELOG_MODE , "The database \"{0}\" is in NOARCHIVELOG mode. Cloning to a specific SCN or Time are not supported. The database can only be cloned as of the latest point in time."},
        { EMCLITestDBMsgID.GI_NOT_RUNNING	, "Oracle Restart is not running on host \"{0}\". It must be running to perform the configuration."} ,
        { EMCLITestDBMsgID.ASM_CONN_ERR , "Could not connect to the ASM instance on host \"{0}\"." },
        { EMCLITestDBMsgID.DATE_INCORRECT_FORMAT, "Specify the point-in-time recovery date in the correct format. For example: 03/22/2014 08:25:AM." },
        { EMCLITestDBMsgID.TIME_INCORRECT_MARKER , "The specified value for time marker is invalid. The value can be only AM or PM." },
        { EMCLITestDBMsgID.SCN_INCORRECT_FORMAT , "Specify the SCN in correct format." },
        { EMCLITestDBMsgID.BACKUPS_ENCRYPTED , "The backups needed for cloning the database are encrypted. Specify the encryption details." },
        { EMCLITestDBMsgID.BACKUP_FILE_NOT_PRESENT , "The following backup files required for restore not available: {0}" }       		
    };
}
