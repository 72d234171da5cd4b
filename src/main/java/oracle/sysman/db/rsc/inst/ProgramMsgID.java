/*
 * Names each message key of the ProgramMsg bundle as a String constant, so callers pass
 * ProgramMsgID.X to ResourceBundle.getString instead of a literal. Each constant's value is its
 * own name and matches the key column of ProgramMsg.contents exactly. A key added to one file must
 * be added to the other, or the lookup throws MissingResourceException.
 */
package oracle.sysman.db.rsc.inst;

public interface ProgramMsgID
{
    String PROGRAMS                = "PROGRAMS";
    String PROGRAM_TEXT            = "PROGRAM_TEXT";
    String NO_PROGRAM              = "NO_PROGRAM";
    String RELATED_LINK            = "RELATED_LINK";
    String JOBS                    = "JOBS";
    String ARGUMENTS               = "ARGUMENTS";
    String PLSQL_PROC              = "PLSQL_PROC";
    String NO_ACTION_ERROR         = "NO_ACTION_ERROR";
    String COMMENT                 = "COMMENT";
    String PROGRAM_ARG_TEXT        = "PROGRAM_ARG_TEXT";
    String ADD_ARGUMENT            = "ADD_ARGUMENT";
    String INVALID_ORDER           = "INVALID_ORDER";
    String INVALID_NAME            = "INVALID_NAME";
    String FORCE_DROP              = "FORCE_DROP";
    String EXECUTABLE_NAME         = "EXECUTABLE_NAME";
    String FAILED_TO_GET_PROC_SOURCE= "FAILED_TO_GET_PROC_SOURCE";
    String VIEW_DETAIL             = "VIEW_DETAIL";
    String INVALID_PROC_NAME       = "INVALID_PROC_NAME";
    String FAILED_TO_LOAD_PROC_ARG = "FAILED_TO_LOAD_PROC_ARG";
    String LOAD_PROC_ARG           = "LOAD_PROC_ARG";
    String NO_ARG                  = "NO_ARG";
    String OUT                     = "OUT";
    String SELECT_PROC             = "SELECT_PROC";
    String VIEW_PROC               = "VIEW_PROC";
    String NO_PROC_ARG             = "NO_PROC_ARG";
    String INC_FULL_PATH           = "INC_FULL_PATH";
    String IN_OUT                  = "IN_OUT";
    String IN                      = "IN";
    /**
     * The text behind this key holds a {0} placeholder for the program name, so it must go through
     * MessageFormat.format before display. It ends with a colon, so the list of dependent jobs is
     * expected to follow it.
     */
    String DEL_QUES                = "DEL_QUES";
    String DEL_MSG                 = "DEL_MSG";
    String PLSQL_BLOCK             = "PLSQL_BLOCK";
    String STORED_PROCEDURE        = "STORED_PROCEDURE";
    String EXECUTABLE              = "EXECUTABLE";
}
