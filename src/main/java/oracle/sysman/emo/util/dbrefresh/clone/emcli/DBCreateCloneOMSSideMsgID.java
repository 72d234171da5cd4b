/*
 * Holds the message keys for the clone verb; each value equals its constant's name and must have a
 * matching row in DBCreateCloneOMSSideMsg.
 */
package oracle.sysman.emo.util.dbrefresh.clone.emcli;

public class DBCreateCloneOMSSideMsgID
{
    public static final String SUBMITTED = "SUBMITTED";
    
    public static final String SUBMITTING = "SUBMITTING";

    public static final String PREPARE_INIT_PARAMS = "PREPARE_INIT_PARAMS";

    public static final String INPUT_FILE_NOT_PRESENT = "INPUT_FILE_NOT_PRESENT";

    public static final String CLONE_TYPE_NOT_PRESENT = "CLONE_TYPE_NOT_PRESENT";

    public static final String ERROR_IN_SUBMISSION = "ERROR_IN_SUBMISSION";

    public static final String REFDB_NOT_PRESENT = "REFDB_NOT_PRESENT";
}
