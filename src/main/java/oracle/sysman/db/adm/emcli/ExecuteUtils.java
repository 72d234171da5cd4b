package oracle.sysman.db.adm.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.verb.CLIErrorException;
import oracle.sysman.emSDK.job.dtd.Target;

/**
 * Helpers of the execute_sql EM CLI verb.
 */
public class ExecuteUtils
{
    private static final String TARGET_EXISTS_SQL =
        "SELECT COUNT(*) FROM mgmt$target WHERE target_name = ? AND target_type = ?";

    private ExecuteUtils()
    {
    }

    /**
     * Looks each target up in the repository by name and type.
     *
     * @return the names of the targets that are not there, separated by ", "; empty when all are
     * @throws CLIErrorException with status 1 when there is no repository connection
     */
    public static String targetExists(Target[] targets, PrintStream err, Locale locale,
                                      Connection repConn)
        throws CLIErrorException, SQLException
    {
        if (repConn == null)
            throw new CLIErrorException(1, "No repository connection");

        StringBuffer missing = new StringBuffer();
        if (targets == null || targets.length == 0)
            return "";

        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = repConn.prepareStatement(TARGET_EXISTS_SQL);
            for (int i = 0; i < targets.length; i++)
            {
                if (targets[i] == null)
                    continue;
                stmt.setString(1, targets[i].getName());
                stmt.setString(2, targets[i].getType());
                rs = stmt.executeQuery();
                boolean found = rs.next() && rs.getInt(1) > 0;
                JDBCUtil.close(rs);
                rs = null;
                if (!found)
                {
                    if (missing.length() > 0)
                        missing.append(", ");
                    missing.append(targets[i].getName());
                }
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return missing.toString();
    }
}
