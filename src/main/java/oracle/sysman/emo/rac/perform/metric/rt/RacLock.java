/*
 * Builds the cluster-wide lock queries by extending DbLockManagerQuery. getSQL assembles the lock
 * detail query over gv$ views and chooses the object and user sources by the connection's
 * privileges and database version. getBGSQL lists background-process sessions per instance.
 * getInstNameTable maps instance numbers to names through the collector thread's connection and
 * keeps the first complete result for later calls.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.metric.rt.DbLockManagerQuery;

import org.apache.log4j.Category;

/**
 * This class fetches the lock information.
 * It inherits from the database version to leverage its implementation. 
 * The only difference is the RAC version will retrieve 'inst_id' as extra columns
 * This class handles the lock details for the RAC targets.
 * <p>
 **/

public class RacLock extends DbLockManagerQuery
{
    /**
     * Cache of instance number to instance name, filled on first use.
     */
    private Hashtable m_instsNameTable = null;
  
    /**
     * Queried once and cached; after an error the partly filled or empty table is returned but not
     * cached, so the query is retried on the next call.
     */
    protected Hashtable getInstNameTable()
    {
        if ( m_instsNameTable != null)
        {
            return m_instsNameTable;
        }
        
        long startTime=System.currentTimeMillis();
        
        s_log.info("## start retrieving lock info!");
        
        PreparedStatement stmt = null;
        ResultSet rs     = null;
        Connection connection       = null;
        Hashtable instsNameTable    = new Hashtable();

        try
        {
            // The connection comes from the collector thread and is handed to JDBCUtil.close in
            // the finally block, together with the statement and the result set.
            connection = (Connection)getCollectorThread().getConnection();
            // The table is filled locally and cached only after the query completes.

            stmt = connection.prepareStatement(RacSQLList.instQuery);
            rs = stmt.executeQuery();
            while (rs.next())
            {
                // Keys are the Integer of column 1 and values the string of column 2. A repeated
                // number keeps the last name, and a null name makes Hashtable.put throw, which
                // leaves the table partly filled and uncached.
                instsNameTable.put(new Integer(rs.getInt(1)), rs.getString(2));
            }
            m_instsNameTable = instsNameTable;
        }
        catch (Exception e)
        {
            RacTargetUtil.logStackTrace(s_log, "ERROR in RacLock.getData(): " + e.toString(), e);
        }
        finally
        {
             JDBCUtil.close(connection, stmt, rs);
        }
        // Logs the elapsed time in milliseconds, whether the query succeeded or failed.
        s_log.info("## takes:"+ (System.currentTimeMillis() - startTime));
       
        // On success this is the same object that was just cached.
        return instsNameTable;
    }
    
    protected String getSQL(int content, EMConnection connection)
    {
        String result = null;
        
        // Both variants alias their columns objname, objtype, objowner and subname, so the outer
        // select yields the same column names whichever dictionary source is used.
        if (connection.hasAdditionalDbappsPrivs())
            result = "select O.name objname, O.type# objtype, U.name objowner, L2.*, O.subname ";
        else
            result = "select O.object_name objname, O.object_type objtype, U.username objowner, L2.*, O.subobject_name subname ";

        // From version 10 the inner select takes nvl(sql_id,0) as its fourth column and
        // sql_hash_value last; older versions take sql_hash_value fourth and sql_address last.
        if (connection.isVersionEqualOrHigher("10"))
        {
            // object_id is id1 for TM locks. For TX locks it is the locked object id (or -1) when
            // nothing is requested, and row_wait_obj# otherwise. All other lock types get -1. Mode
            // and request numbers 0 to 6 map to names, and any other number maps to '?'.
            result = result + "from "
                + "(select /*+ ordered */ S.inst_id, S.sid, S.serial#, nvl(S.sql_id,0) "
                + ",DECODE(L.type, 'TM', L.id1, 'TX', decode(L.request, 0, NVL(LO.object_id,-1), S.row_wait_obj#), -1) AS object_id "
                + ",S.username, S.row_wait_obj#, S.row_wait_block# "
                + ",S.row_wait_row#, S.row_wait_file#, L.type "
                + ",decode(L.lmode, 0, 'NONE', 1, 'NULL', 2, 'ROW SHARE', 3, 'ROW EXCLUSIVE', 4, 'SHARE', 5, 'SHARE ROW EXCLUSIVE', 6, 'EXCLUSIVE', '?') "
                + ",decode(L.request, 0, 'NONE', 1, 'NULL', 2, 'ROW SHARE', 3, 'ROW EXCLUSIVE', 4, 'SHARE', 5, 'SHARE ROW EXCLUSIVE', 6, 'EXCLUSIVE', '?') "
                + ",L.id1, L.id2, L.ctime "
                + ",P.spid, S.sql_hash_value "
                + "from gv$lock L, gv$session S, gv$process P, "
                + "(select object_id,session_id,xidsqn from gv$locked_object where xidsqn >0) LO where L.inst_id = S.inst_id and S.inst_id=p.inst_id and S.sid  = L.sid and  P.addr = S.paddr ";
        }
        else
        {
            result = result + "from "
                + "(select /*+ ordered */ S.inst_id, S.sid, S.serial#, S.sql_hash_value "
                + ",DECODE(L.type, 'TM', L.id1, 'TX', decode(L.request, 0, NVL(LO.object_id,-1), S.row_wait_obj#), -1) AS object_id "
                + ",S.username, S.row_wait_obj#, S.row_wait_block# "
                + ",S.row_wait_row#, S.row_wait_file#, L.type "
                + ",decode(L.lmode, 0, 'NONE', 1, 'NULL', 2, 'ROW SHARE', 3, 'ROW EXCLUSIVE', 4, 'SHARE', 5, 'SHARE ROW EXCLUSIVE', 6, 'EXCLUSIVE', '?') "
                       + ",decode(L.request, 0, 'NONE', 1, 'NULL', 2, 'ROW SHARE', 3, 'ROW EXCLUSIVE', 4, 'SHARE', 5, 'SHARE ROW EXCLUSIVE', 6, 'EXCLUSIVE', '?') "
                       + ",L.id1, L.id2, L.ctime "
                       + ",P.spid, S.sql_address "
                       + "from gv$lock L, gv$session S, gv$process P, "
             + "(select object_id,session_id,xidsqn from gv$locked_object where xidsqn >0) LO where S.sid  = L.sid and L.inst_id = S.inst_id and S.inst_id=p.inst_id and P.addr = S.paddr ";
        }

        // Any nonzero content excludes locks of type MR; 0 keeps them.
        if (content != 0)
        {
            result += "and  L.type != 'MR' ";
        }
        
        // Every branch closes the inner select opened above with ') L2', so a new branch must do
        // the same. The (+) outer joins keep lock rows that have no matching object or owner.
        if (connection.hasAdditionalDbappsPrivs()) 
        {
            // From version 11.2, objects are read from sys."_CURRENT_EDITION_OBJ" instead of
            // sys.obj$.
            if (connection.isVersionEqualOrHigher("11.2"))
                result = result +="and  L.sid = LO.session_id(+) and  L.id2 = LO.xidsqn(+) )           L2 "
                    + ",sys.\"_CURRENT_EDITION_OBJ\" O "
                    + ",sys.user$  U "
                    + "where O.obj#(+) = L2.object_id "
                    + "and O.owner#  = U.user#(+) ";
            else
                result = result +="and  L.sid = LO.session_id(+) and  L.id2 = LO.xidsqn(+) )           L2 "
                    + ",sys.obj$   O "
                    + ",sys.user$  U "
                    + "where O.obj#(+) = L2.object_id "
                    + "and O.owner#  = U.user#(+)";
        }
        else
        {   result = result +="and  L.sid = LO.session_id(+) and  L.id2 = LO.xidsqn(+) )           L2 "
               + ",all_objects  O "
               + ",all_users    U "
               + "where O.object_id(+) = L2.object_id "
               + "and O.owner  = U.username(+)";
        }
        
        return result;
    }
    
    /**
     * Pairs each background process with its session on the same instance, and drops rows whose
     * paddr equals HEXTORAW('00').
     */
    protected String getBGSQL() 
    {
      
           return "select /*+ ordered */ s.inst_id, s.sid, b.name from gv$bgprocess b, gv$session s where b.paddr = s.paddr "
               + "and b.paddr != HEXTORAW('00') and b.inst_id=s.inst_id";

    }
    
    private static Category s_log = Category.getInstance("db.rac");

}
