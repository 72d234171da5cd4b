/*
 * Connects to a database target with its SYSDBA credential and reads LOG_ARCHIVE_DEST_1. If the
 * LOCATION of that destination is USE_DB_RECOVERY_FILE_DEST followed by one trailing comma, it
 * rewrites LOCATION without the comma and syncs the change back over the same connection. Values
 * are logged before and after the change, both to the logger and to the job log. Any other
 * LOCATION is only logged.
 */
package oracle.sysman.ha.dbru.model.func;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.ha.lad.LogArchDest;
import oracle.sysman.ha.dbru.model.DbruUtil;

public class RemoveCommaFromLAD1Location extends DbProvCommonComputeStep
{
    private static final EMLogger m_logger = new EMLogger("oracle.sysman.ha.dbru.model.func.RemoveCommaFromLAD1Location");

    ResourceBundle m_dbruDpBundle = ResourceBundle.getBundle("oracle.sysman.ha.dbru.ui.HADbruDPMsg",
                      NLSUtil.getClientLocale());
    public RemoveCommaFromLAD1Location()
    {
    }

    public Object execute() throws ProcedureException
    {
        m_logger.debug("RemoveCommaFromLAD1Location.execute()");

        Object[] args = getArguments();
        // The first argument must be the database Target; it is cast without a check.
        Target target = (Target)args[0];

        DBTarget dbTarget = new DBTarget(target.getName(), target.getType());

        // The connection below is opened with the target's SYSDBA credential from the credential
        // map.
        EMCredentialReference sysDbaCredRef =
          DbruUtil.getTargetSysdbaCredRefFromCredMap(target);
        dbTarget.setCredRef(sysDbaCredRef);

        try
        {
            EMConnection conn = dbTarget.getConnection();
            // Destination number 1, which is what the log lines call LOG_ARCHIVE_DEST_1.
            LogArchDest lad1 = LogArchDest.getInstance(1, conn);

            String lad1String = lad1.generateString();
            m_logger.info("LOG_ARCHIVE_DEST_1= " + lad1String);
            writeDebugMsgToJobLog("LOG_ARCHIVE_DEST_1= " + lad1String + "\n");

            String location = lad1.getProperty("LOCATION");
            m_logger.info("LOCATION= " + location);
            writeDebugMsgToJobLog("LOCATION= " + location + "\n");

            // Spaces are removed and case is ignored. For example, "use_db_recovery_file_dest ,"
            // becomes "use_db_recovery_file_dest," and matches. "USE_DB_RECOVERY_FILE_DEST" with
            // no comma does not match, and neither does a comma followed by another location.
            if (location != null && location.replaceAll(" ", "").equalsIgnoreCase("USE_DB_RECOVERY_FILE_DEST,"))
            {
                m_logger.info("Found ',' in LOCATION. Removing it.");

                lad1.setProperty("LOCATION", "USE_DB_RECOVERY_FILE_DEST");
                // Writes the changed property back to the database over the same connection.
                lad1.sync(conn, false);

                // The values are read again after the sync so that the logs show what the object
                // now holds.
                String modifiedLocation = lad1.getProperty("LOCATION");
                m_logger.info("Modified value of location property: " + modifiedLocation);

                writeDebugMsgToJobLog(MessageFormat.format(m_dbruDpBundle.getString("DBRU_DP_VERIFY_LAD1_STEP_UPDATED"),
                                    location, modifiedLocation));

                lad1String = lad1.generateString();
                m_logger.info("LOG_ARCHIVE_DEST_1= " + lad1String);
                writeDebugMsgToJobLog("LOG_ARCHIVE_DEST_1= " + lad1String + "\n");

                location = lad1.getProperty("LOCATION");
                m_logger.info("LOCATION= " + location);
                writeDebugMsgToJobLog("LOCATION= " + location + "\n");
            }
        }
        catch(SQLException sqe)
        {
            m_logger.error("RemoveCommaFromLAD1Location.execute(): SQL Error updating LAD.");
            // The SQL error message is wrapped in a localized ProcedureException, which fails the
            // step.
            throw new ProcedureException(MessageFormat.format(m_dbruDpBundle.getString("DBRU_DP_VERIFY_LAD1_STEP_ERROR"),
                                         sqe.getMessage()));
        }
        return null;
    }
}
