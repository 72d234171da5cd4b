// Stand-in for the management server SDK message bundle oracle.sysman.emSDK.core.eml.rsc.target.MultiTargetMsg (the server is not available here): the keys the project reads.
package oracle.sysman.emSDK.core.eml.rsc.target;

import java.util.ListResourceBundle;

/**
 * Texts of the pages that run one operation on several targets (execute SQL or a host command, a file loaded into
 * them, their results per target). Texts with {0}, {1} are MessageFormat patterns whose arguments the callers pass.
 */
public class MultiTargetMsg extends ListResourceBundle {
    private static final Object[][] CONTENTS = {
        { "EXECUTE_SQL_CRUMB", "Execute SQL" },
        { "EXECUTE_CMD_CRUMB", "Execute Host Command" },
        { "EXECUTION_RESULTS", "Execution Results" },
        { "EXECUTION_STATUS_GOOD", "Succeeded" },
        { "EXECUTION_STATUS_BAD", "Failed" },
        { "NO_EXECUTION_CONDUCTED", "Not executed yet" },
        { "NO_RESULTS_AVAILABLE", "No results are available" },
        { "EXAMINE_AND_CORRECT", "Examine and correct the following errors, then retry the operation." },
        { "JOB_SUBMIT_ERROR", "The job could not be submitted: " },
        { "TARGETS_TABLE", "Targets" },
        { "TARGETS_TABLE_EMPTY", "Add at least one target to the table." },
        { "SELECT", "Select" },
        { "HOST_CREDS", "Host Credentials" },
        { "M_OF_N", "{0} of {1}" },
        { "PROC_EXE_INSTR_CANCEL_HOSTS", "Cancel stops the operation on the hosts it has not reached yet; it goes on where it has started." },
        { "BROWSER_FILE", "File on the browser machine" },
        { "HOST_FILE", "File on the host" },
        { "FILE_MUST_BE_SPECIFIED", "A file must be specified." },
        { "FILE_IS_EMPTY", "The file {0} is empty." },
        { "FILE_TOO_LARGE", "The file {0} is larger than the largest file that can be loaded." },
        { "FILE_TOO_LARGE2", "The file is larger than the largest file that can be loaded." },
        { "FILE_LOAD_EXCEPTION", "The file {0} could not be loaded: {1}" },
        { "FILE_EMPTY", "The file is empty." },
        { "FILE_DOES_NOT_EXIST", "The file does not exist or is not accessible." },
        { "DIRECTORY_NO_FILE", "The name is a directory, not a file." },
        { "FILE_HOST_CREDS_NOT_AVAILABLE", "No host credentials are available to read the file on the host." },
        { "FILE_AGENT_NOT_ACCESSIBLE", "The management agent of the host is not accessible." },
        { "FILE_AGENT_NOT_ACCESS_WITH_EXC", "The management agent of the host is not accessible: {0}" },
        { "FILE_REMOTE_OP_EXCEPTION", "The file could not be read on the host: {0}" },
        { "FILE_COMMUNICATION_EXCEPTION", "The management agent of the host could not be reached: {0}" },
        { "FILE_IO_EXCEPTION", "The file could not be read: {0}" },
        { "FILE_EXCEPTION", "The file could not be loaded: {0}" },
    };

    @Override
    protected Object[][] getContents() {
        return CONTENTS;
    }
}
