// Stand-in for the management server class oracle.sysman.emdrep.jobs.commands.CommandHelper (the server is not available here).
package oracle.sysman.emdrep.jobs.commands;

import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.emSDK.job.CommandManager;

public class CommandHelper {

    /** Appends the text to the step's output. */
    public static void writeOutput(CommandManager mgr, String text) {
        if (mgr != null && text != null) {
            try {
                mgr.writeOutput(text);
            } catch (java.sql.SQLException e) {
                // a failed write to the step output does not fail the step
            }
        }
    }

    /** Replaces the agent's %property% references (%emd_root% and the like): they are the agent's settings, not known here. */
    public static String replaceSpecialParams(CommandManager mgr, String text, String targetName, String targetType)
        throws SQLException {
        if (text == null || text.indexOf('%') < 0) {
            return text;
        }
        throw new IllegalStateException("Cannot resolve the agent properties in \"" + text + "\" for " + targetType
            + " " + targetName + ": the management agent is not available");
    }

    /** Hands the step's output parameters on to the target; the job system keeps none here. */
    public static void setTargetOutParameters(CommandManager mgr, HashMap params) {
    }
}
