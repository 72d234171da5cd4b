/*
 * Holds the message keys shared by the dbimport verb and its resource bundle; each constant's
 * value equals its name, so code that passes the literal string finds the same text.
 */
package oracle.sysman.dbprov.dbimport.emcli;

public class DBImportOMSSideMsgID {

    public static final String SUBMITTED = "SUBMITTED";
    public static final String SUBMITTING = "SUBMITTING";
    public static final String INPUT_FILE_NOT_PRESENT="INPUT_FILE_NOT_PRESENT";
    public static final String TARGET_GUID_NOT_PRESENT ="TARGET_GUID_NOT_PRESENT";
    public static final String ERROR_IN_SUBMISSION = "ERROR_IN_SUBMISSION";
    public static final String HOST_CREDS_NOT_PRESENT = "HOST_CREDS_NOT_PRESENT";
    public static final String UNABLE_TO_GET_TARGET_DETAILS="UNABLE_TO_GET_TARGET_DETAILS";



}
