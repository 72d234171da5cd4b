/*
 * Names the message keys of the data transfer verb as constants. Each value equals its field name
 * and matches a key in DataMigrationOMSSideMsg's contents table, so the two must change together.
 */
package oracle.sysman.emo.db.datamigration.emcli;

/**
 * Message keys of the data transfer verb.
 */
public class DataMigrationOMSSideMsgID {
    public final static String SUBMITTED = "SUBMITTED";

    public final static String SUBMITTING = "SUBMITTING";

    public final static String INPUT_FILE_NOT_PRESENT = "INPUT_FILE_NOT_PRESENT";

    public final static String ERROR_IN_SUBMISSION = "ERROR_IN_SUBMISSION";

    public final static String MANDATORY_PROPERTY_MISSING = "MANDATORY_PROPERTY_MISSING";

    public final static String SWLIB_NOT_SET_UP = "SWLIB_NOT_SET_UP";

    public final static String DEST_HOST_CRED_NOT_SSH = "DEST_HOST_CRED_NOT_SSH";

}
