/*
 * Holds the message keys for the delete verb; each value equals its constant's name and must have
 * a matching row in DBDeleteOMSSideMsg.
 */
package oracle.sysman.emo.util.dbrefresh.delete.emcli;

public class DBDeleteOMSSideMsgID
{
    public static final String SUBMITTED = "SUBMITTED";
    
    public static final String SUBMITTING = "SUBMITTING";

    public static final String INPUT_FILE_NOT_PRESENT = "INPUT_FILE_NOT_PRESENT";

    public static final String TARGET_GUID_NOT_PRESENT = "TARGET_GUID_NOT_PRESENT";

    public static final String ERROR_IN_SUBMISSION = "ERROR_IN_SUBMISSION"; 
    
    /**
     * The three credential keys separate a missing HOST_CREDS from invalid host or root
     * credentials, each with its own text.
     */
    public static final String HOST_CREDS_NOT_PRESENT = "HOST_CREDS_NOT_PRESENT"; 

    public static final String HOST_CREDS_NOT_VALID = "HOST_CREDS_NOT_VALID";

    public static final String ROOT_CREDS_NOT_VALID = "ROOT_CREDS_NOT_VALID";

    public static final String UNABLE_TO_GET_TARGET_DETAILS = "UNABLE_TO_GET_TARGET_DETAILS";

    public static final String CANNOT_DELETE_DATABASE = "CANNOT_DELETE_DATABASE";
}
