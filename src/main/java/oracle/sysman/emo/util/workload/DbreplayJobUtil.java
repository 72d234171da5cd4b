/*
 * Writes one line of text to a job's error or output stream, obtained from the command manager on
 * its context connection, then flushes and commits that connection; any failure is logged as a
 * warning instead of being thrown to the caller.
 */
package oracle.sysman.emo.util.workload;

import java.io.Writer;
import java.sql.Connection;

import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbreplayJobUtil
{
    /**
     * Message logger
     */
    private static Logger m_log;

    static
    {
        m_log = Logger.getLogger(DbreplayJobUtil.class);
    }

    /**
     * Private so the class, which has only static helpers, cannot be instantiated.
     */
    private DbreplayJobUtil()
    {
    }

    public static void writeErrorMsg(CommandManager commandManager, String errMsg)
    {
        try
        {
            Connection conn = commandManager.getContextConnection();
            Writer w = commandManager.getErrorWriter(conn);
            w.write(errMsg + "\n");

            w.flush();
            // Runs only after the flush, so the buffered text reaches the connection before it is
            // committed.
            conn.commit();
        }
        catch(Exception e)
        {
            m_log.warning(m_log.getName(), e);
        }
    }

    public static void writeOutputMsg(CommandManager commandManager, String outputMsg)
    {
        try
        {
            Connection conn = commandManager.getContextConnection();
            Writer w = commandManager.getOutputWriter(conn);
            w.write(outputMsg + "\n");

            w.flush();
            conn.commit();
        }
        catch(Exception e)
        {
            m_log.warning(m_log.getName(), e);
        }
    }
}
