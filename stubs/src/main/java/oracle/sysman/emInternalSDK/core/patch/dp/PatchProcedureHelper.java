// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.dp.PatchProcedureHelper (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch.dp;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.job.CommandManager;

public class PatchProcedureHelper {

    /** Writes the message to the step output of the running job. */
    public void writeCommandMsg(CommandManager cmdMgr, String msg) {
        if (cmdMgr != null) {
            try {
                cmdMgr.writeOutput(msg);
            } catch (java.sql.SQLException e) {
                // a failed write to the step output does not fail the step
            }
        }
    }

    /** Writes the message to the step output of the running procedure. */
    public void writeCommandMsg(ExecutionContext ctx, String msg) {
        if (ctx != null) {
            try {
                ctx.writeOutput(msg);
            } catch (java.sql.SQLException e) {
                // a failed write to the step output does not fail the step
            }
        }
    }

    /** Writes the message that the key names in the bundle (the key itself when the bundle lacks it). */
    public void writeCommandMsgFromKey(CommandManager cmdMgr, String key, String bundle, Object[] params) {
        String pattern = key;
        try {
            pattern = ResourceBundle.getBundle(bundle).getString(key);
        } catch (MissingResourceException e) {
            // keep the key
        }
        writeCommandMsg(cmdMgr, params == null ? pattern : MessageFormat.format(pattern, params));
    }
}
