package oracle.sysman.db.awrdashboard.pojo.jobs;

import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;

/**
 * Retrieves the output of 'getDumpFiles' step and checks it for an ORA-01017 error,
 * in which case the output is written and a status of 3 is returned.
 * 
 */

public class DbAwrNoFilesCommand implements CommandExecutor
{
    /** Pattern for connection failure messages - all use ORA-xxxx */
    private static final Pattern CONN_FAILED = Pattern.compile("ORA-(\\d+)");

    /**
     * Executes the command 
     * @param commandName name of the command to execute
     * @param commandParameters command parameters for execution
     * @param manager providing runtime features (like connections, parameters, agent ops, comm ops)
     */
    @SuppressWarnings("rawtypes")
    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
    {
        // Returns {5, 0} unless the getDumpFiles output contains ORA-01017, in which case it
        // returns {3, 1}.
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String output;

        int[] status = new int[]{5, 0};
        
        try
        {
            conn = manager.getContextConnection();

            stmt = conn.prepareStatement("SELECT h.OUTPUT FROM mgmt$job_step_history h" +
                                                " WHERE h.execution_id = HEXTORAW(?)"+
                                                " AND h.ITERATE_PARAM_INDEX = ? AND h.step_name = ?");
            stmt.setString(1, manager.getExecutionId());
            // jobIterateIndex must be a numeric string; a missing or non-numeric value throws an
            // unchecked exception, which the SQLException handler does not catch.
            stmt.setInt(2, Integer.parseInt((String) commandParameters.get("jobIterateIndex")));
            stmt.setString(3, "getDumpFiles");
            rs = stmt.executeQuery();

            // With no matching step row the status stays {5, 0}.
            if (rs.next()) {
                output = rs.getString(1);

                // find connection failure messages in output
                Matcher matcher = CONN_FAILED.matcher(output == null ? "" : output);
                while (matcher.find()) {
                    int oraError = Integer.parseInt(matcher.group(1));
                    if(oraError == 1017) {
                        // connection failure
                        writeOutput(manager, conn, output);
                        status[0] = 3;
                        status[1] = 1;
                        break;
                    }
                }
            }
        }
        catch(SQLException ex)
        {
            // A query failure is written out but the status stays successful.
            writeOutput(manager, conn, "Error while trying to get output from step: getDumpFiles");
            ex.printStackTrace();
        }
        finally 
        {
            // The context connection is closed here, after writeOutput has committed on it.
            JDBCUtil.close(conn, stmt, rs);
        }

        return status;
    }

    /**
     * Write to the output console the text value passed
     * @param manager manager providing the output writer
     * @param conn connection used for the output writer, committed afterwards
     * @param text text to be written to the console
     */
    private void writeOutput(CommandManager manager, Connection conn, String text)
    {
        Writer writer = null;
        try
        {
            writer = manager.getOutputWriter(conn);
            writer.write(text + "\n");
        }
        catch(Throwable e)
        {
            // don't do anything if unable to write output
        }
        finally 
        {
            try
            {
                if( writer != null ) {
                    writer.flush();
                    writer.close();
                }
            }
            catch(Throwable e)
            {
            }
            try
            {
                if( conn != null ) {
                    conn.commit();
                }
            }
            catch(Throwable e)
            {
            }
        }
    }
}
