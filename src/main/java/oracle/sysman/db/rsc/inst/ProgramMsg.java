/*
 * Supplies the English display text for the scheduler program pages as a resource bundle keyed by
 * the ProgramMsgID constants. ListResourceBundle builds its key lookup from the array that
 * getContents returns, and ResourceBundle.getString resolves a key to its text. Looking up a key
 * that is absent here throws MissingResourceException.
 */
package oracle.sysman.db.rsc.inst;

import java.util.ListResourceBundle;

public class ProgramMsg extends ListResourceBundle
{
    /**
     * Returns the shared static array itself rather than a copy. ListResourceBundle calls this to
     * load its lookup table, so every row must have a non-null key and a non-null value.
     */
    @Override
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row is a key followed by its text. DEL_QUES is a MessageFormat pattern: {0} takes the
     * program name, and the two newlines separate the question from the list of dependent jobs,
     * which DEL_MSG then warns about.
     */
    static final Object[][] contents =
    {
        { "PROGRAMS",                "Scheduler Programs" },
        { "PROGRAM_TEXT",            "Following are the programs that define what are to be executed in the jobs." },
        { "NO_PROGRAM",              "No program can be found." },
        { "RELATED_LINK",            "Related Link:" },
        { "JOBS",                    "Jobs" },
        { "ARGUMENTS",               "Arguments" },
        { "PLSQL_PROC",              "PL/SQL Procedure" },
        { "NO_ACTION_ERROR",         "Action must be specified" },
        { "COMMENT",                 "Description" },
        { "PROGRAM_ARG_TEXT",        "Following are the program arguments." },
        { "ADD_ARGUMENT",            "Add Another Row" },
        { "INVALID_ORDER",           "Invalid order" },
        { "INVALID_NAME",            "Invalid name" },
        { "FORCE_DROP",              "Force Drop" },
        { "EXECUTABLE_NAME",         "Executable Name" },
        { "FAILED_TO_GET_PROC_SOURCE", "Failed to get the source of the procedure." },
        { "VIEW_DETAIL",             "View Detail" },
        { "INVALID_PROC_NAME",       "Invalid procedure name." },
        { "FAILED_TO_LOAD_PROC_ARG", "Failed to load the arguments of the selected procedure." },
        { "LOAD_PROC_ARG",           "Load Procedure Arguments" },
        { "NO_ARG",                  "No argument has been defined." },
        { "IN_OUT",                  "Input/Output" },
        { "SELECT_PROC",             "Select Procedure" },
        { "VIEW_PROC",               "View Procedure" },
        { "NO_PROC_ARG",             "(No arguments for selected procedure)" },
        { "INC_FULL_PATH",           "Include full path" },
        { "IN",                      "IN" },
        { "OUT",                     "OUT" },
        { "DEL_QUES",                "Are you sure you want to delete program {0}?\n\nThe following jobs are dependent on this program:" },
        { "DEL_MSG",                 "Deleting the program will cause those jobs to no longer work." },
        { "PLSQL_BLOCK",             "PL/SQL Block" },
        { "STORED_PROCEDURE",        "Stored Procedure" },
        { "EXECUTABLE",              "Executable" }
    };
}
