/*
 * Loads a rollback segment's properties from the data dictionary into the component attributes
 * held in its RbsegmentAttributes. The first query joins dba_rollback_segs to dba_tablespaces, and
 * on release 9.0 or higher it also reads segment space management. For an ONLINE segment, two more
 * queries on v$rollstat and v$rollname add the optimal size and usage statistics. Any SQLException
 * is rethrown as AdminObjectException carrying only its message, and the last statement and result
 * set are closed in the finally block.
 */
package oracle.sysman.emo.adm.storage.rbsegment;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

public class RbsegmentComponentInitializer extends EMObjectInitializer
{

    private static RbsegmentComponentInitializer s_instance = null;

    public static RbsegmentComponentInitializer getInstance()
    {
        if (s_instance == null)
            s_instance = new RbsegmentComponentInitializer();
        return s_instance;
    }

    private RbsegmentComponentInitializer()
    {
    }

    public void initialize(Attributes attribute, EMConnection conn)
      throws AdminObjectException
    {
        RbsegmentAttributes rbsegAttributes = (RbsegmentAttributes)attribute;
        RbsegmentComponentAttributes compAttributes = rbsegAttributes.m_compAttributes;
        PreparedStatement stmt = null;
        ResultSet result = null;
        try
        {
            // This exception has no message, so the caller gets an AdminObjectException with a
            // null message.
            if (conn == null)
                throw new SQLException();
            String sql = "SELECT a.status, a.tablespace_name, a.owner, a.initial_extent/1024, a.next_extent/1024, a.min_extents, a.max_extents, b.EXTENT_MANAGEMENT, b.ALLOCATION_TYPE FROM sys.dba_rollback_segs a, dba_tablespaces b WHERE b.TABLESPACE_NAME=a.tablespace_name and a.segment_name = ?";
            boolean is9i = conn.isVersionEqualOrHigher("9.0");
            if (is9i)
                sql = "SELECT a.status, a.tablespace_name, a.owner, a.initial_extent/1024, a.next_extent/1024, a.min_extents, a.max_extents, b.EXTENT_MANAGEMENT, b.ALLOCATION_TYPE, b.SEGMENT_SPACE_MANAGEMENT FROM sys.dba_rollback_segs a, dba_tablespaces b WHERE b.TABLESPACE_NAME=a.tablespace_name and a.segment_name = ?";
            stmt = conn.prepareStatement(sql);
            String name = rbsegAttributes.name;
            // The bind value is compared to segment_name as stored, so surrounding quotes are
            // removed: "Rbs1" with quotes becomes Rbs1 without them.
            if (name.startsWith("\"") && name.endsWith("\""))
                name = name.substring(1, name.length() - 1);
            stmt.setString(1, name);
            result = stmt.executeQuery();
            // A row is assumed to exist. With no row, the getString calls below raise
            // SQLException, which reaches the caller as AdminObjectException.
            result.next();
            compAttributes.status = result.getString(1);
            compAttributes.tablespace = result.getString(2);
            compAttributes.type = result.getString(3);
            // The extent sizes are divided by 1024, so bytes are read as kilobytes. Column 3, the
            // owner, fills type, which the component compares to PUBLIC.
            compAttributes.initSize = result.getString(4);
            compAttributes.nextSize = result.getString(5);
            compAttributes.minimum = result.getString(6);
            compAttributes.extent_management = result.getString(8);
            compAttributes.allocation_type = result.getString(9);
            if (is9i)
                compAttributes.segment_space_management = result.getString(10);
            // A max_extents of 2147483645 (UNLIMITED) or null sets only maximumOpt. Any other value
            // is kept as the maximum with maximumOpt "VALUE".
            String maxExtents = result.getString(7);
            if (maxExtents == null || maxExtents.equals("2147483645"))
            {
                compAttributes.maximumOpt = "UNLIMITED";
            } else
            {
                compAttributes.maximumOpt = "VALUE";
                compAttributes.maximum = maxExtents;
            }
            // Status must be non-null here. For a segment that is not online, optSize and the
            // usage statistics keep whatever values they already had.
            if (compAttributes.status.equals("ONLINE"))
            {
                String value;
                // The first pair is closed before the variables are reused, because finally only
                // closes the last statement and result set assigned.
                result.close();
                stmt.close();
                stmt = conn.prepareStatement("SELECT v.optsize/1024 FROM v$rollstat v, v$rollname n WHERE n.usn = v.usn AND n.name = ?");
                stmt.setString(1, name);
                result = stmt.executeQuery();
                result.next();
                value = result.getString(1);
                // A null optimal size becomes "", which the component's view getters treat as not
                // set.
                compAttributes.optSize = value != null ? value : "";
                result.close();
                stmt.close();
                stmt = conn.prepareStatement("select WRAPS, SHRINKS,  HWMSIZE/(1024*1024), XACTS from v$rollstat a, v$rollname b where  a.USN=b.USN  and b.NAME = ?");
                stmt.setString(1, name);
                result = stmt.executeQuery();
                result.next();
                compAttributes.wraps = result.getString(1);
                compAttributes.shrinks = result.getString(2);
                // HWMSIZE is divided by 1024*1024, so the high-water mark is stored in megabytes.
                // getHwmSize later parses it as a number.
                compAttributes.hwmSize = result.getString(3);
                compAttributes.xacts = result.getString(4);
            }
        }
        catch (SQLException e)
        {
            throw new AdminObjectException(e.getMessage());
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
        return;
    }
}
