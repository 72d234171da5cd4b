/*
 * Reads AWR snapshot rows for the connected instance into a bean's list, and runs the workload
 * repository calls that take a snapshot, create a baseline and drop a snapshot range, using SQL
 * text from SnapshotsSQLList. Apart from createSTS, which delegates, each database method catches
 * SQLException and logs its stack trace through logStackTrace. Those that return a value signal
 * failure through it instead of throwing. The level helpers convert between the stored numeric
 * snapshot level and the names BASIC, TYPICAL and ALL placed in each row.
 */
package oracle.sysman.emo.adm.instance.swrf;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Represents the class of WorkRepository initializer. 
 */
public class SnapshotsInitializer
{
    /**
     * Level names for levels 0, 1 and 2; lookupLevel and reverseLookupLevel translate between
     * numbers and these names.
     */
    public static final String  LEVEL_0        = "BASIC";
    public static final String  LEVEL_1        = "TYPICAL";
    public static final String  LEVEL_2        = "ALL";

    /**
     * Return codes of deleteSnapshots: ERROR_FALSE on success, ERROR_TRUE when the call failed.
     */
    public static final short   ERROR_FALSE    = 0;
    public static final short   ERROR_TRUE     = 1;
    
    public static void initialize (SnapshotsBean attribute, EMConnection con)
    {
        initializeSnapshots (attribute, con);
    }

    /*
     * Initializes snapshots 
     */
    private static void initializeSnapshots(SnapshotsBean attribute, EMConnection con)
    {
        PreparedStatement sqlStmt = null;
        ResultSet resultSet = null;

        try {
            // A missing connection becomes an SQLException, so it takes the same log-and-return
            // path as a database error and the list is left untouched.
            if (con == null) { throw new SQLException(); }

            // The dbId and the view prefix must agree, because the same id filters both the
            // baseline view and the snapshot view.
            AwrReportConst.AWR awrSource = GlobalAwrReportBean.getAWRSource(con);
            long dbId = con.getDBID();
            // Any source other than DBA_HIST is read from the PDB AWR views
            if(!(AwrReportConst.AWR.DBA_HIST.equals(awrSource))){
              dbId = GlobalAwrReportBean.getConDBID(con);
              awrSource = AwrReportConst.AWR.AWR_PDB;
            }
            // The source name fills each %1$s in getSnapshots, so the baseline subquery and the
            // main query read the same family of views.
            String sql = String.format(SnapshotsSQLList.getSnapshots, awrSource.toString());
            sqlStmt = con.prepareStatement(sql);
            // Bind order follows the query: the baseline subquery's dbid, then the snapshot dbid,
            // then this connection's instance number, so only that instance's snapshots are
            // listed.
            sqlStmt.setLong(1, dbId);
            sqlStmt.setLong(2, dbId);
            sqlStmt.setInt(3, con.getInstanceNumber());

            resultSet = sqlStmt.executeQuery();

            // Rows are appended to the bean's existing list without clearing it first; a failure
            // partway through leaves the rows already read in place.
            while (resultSet.next())
            {
                initializeSnapshots(resultSet, attribute.m_snapshots);
            }
        } catch (SQLException e) {
            logStackTrace(e);
        } finally {
            JDBCUtil.close(sqlStmt, resultSet);
        }
    }
    
    /**
     * Turns the current row into a six-element array in query column order and appends it to list;
     * a row that fails to read is logged and not added.
     */
    public static void initializeSnapshots(ResultSet resultSet, ArrayList list)
    {
        try
        {
            Object [] values      = new Object[6];
            Integer   snap_id     = new Integer (resultSet.getInt(SnapshotsSQLList.COLUMN_SNAP_ID));
            Integer   instance    = new Integer (resultSet.getInt(SnapshotsSQLList.COLUMN_INSTANCE_NUM));
            Timestamp cap_time    = resultSet.getTimestamp(SnapshotsSQLList.COLUMN_CAPTURE_TIME);
            // The numeric level becomes its name, so 0 gives BASIC, 1 gives TYPICAL, and any other
            // value gives ALL.
            String    snap_lev    = lookupLevel(resultSet.getInt(SnapshotsSQLList.COLUMN_SNAP_LEVEL));
            String    is_baseline = resultSet.getString(SnapshotsSQLList.COLUMN_IS_BASELINE);
            Timestamp start_time  = resultSet.getTimestamp(SnapshotsSQLList.COLUMN_STARTUP_TIME);

            values[0] = snap_id;
            values[1] = instance;
            values[2] = cap_time;
            values[3] = snap_lev;
            // The baseline subquery yields 1 when the snapshot lies inside a baseline range and
            // SQL NULL otherwise; NULL is stored as an empty string, so this slot is never null.
            values[4] = (null == is_baseline) ? "" : is_baseline;
            values[5] = start_time;
            
            list.add(values);
        }
        catch (SQLException e)
        {
            logStackTrace(e);
        }
    }

    /**
     * Creates a snapshot now; returns null on success and the exception message when the call
     * failed.
     */
    public static String takeSnapshot(EMConnection con)
    {
        OracleCallableStatement sqlStmt = null;
        String retVal = null;
        
        try
        {
            if (con == null) throw new SQLException();
            sqlStmt = (OracleCallableStatement)con.prepareCall (SnapshotsSQLList.takeSnapshot);
            
            sqlStmt.execute();
        }
        catch (SQLException e)
        {
            logStackTrace(e);
            retVal = e.getMessage();
        }
        finally
        {
            JDBCUtil.close(sqlStmt);
        }
        
        return retVal;
    }

    /**
     * Creates a baseline over the bean's snapshot range; returns an empty string on success and
     * the exception message on failure. The IDs go through Integer.parseInt, so a non-numeric ID
     * throws NumberFormatException, which this method does not catch.
     */
    public static String createBaseline (SnapshotsBean bean, EMConnection  con)
    {
        OracleCallableStatement sqlStmt = null;
        String retVal = "";
        
        try
        {
            if (con == null) throw new SQLException();
            
            sqlStmt = (OracleCallableStatement)con.prepareCall (SnapshotsSQLList.createBaseline);

            sqlStmt.setInt(1, Integer.parseInt(bean.getBeginSnapshotID ()));
            sqlStmt.setInt(2, Integer.parseInt(bean.getEndSnapshotID ()));
            // A null baseline name is bound as an empty string, so the third parameter is always
            // set.
            if(bean.getBaselineName() != null)
                sqlStmt.setString(3, bean.getBaselineName());
            else
                sqlStmt.setString(3, "");
            sqlStmt.execute();
        } catch (SQLException e) {
            logStackTrace(e);
            retVal = e.getMessage();
        } finally {
            JDBCUtil.close(sqlStmt);
        }
        return retVal;
    }
    
    /**
     * Delegates to GlobalAwrReportBean, passing the bean's baseline name, description and snapshot
     * range.
     */
    public static String createSTS (SnapshotsBean bean, EMConnection  con)
    {
      return GlobalAwrReportBean.createSTS(bean.getBaselineName(), bean.getDescription(), 
                                           bean.getBeginSnapshotID(), bean.getEndSnapshotID(), con);
    }
    
    /**
     * Drops the snapshots from the begin ID to the end ID; as in createBaseline, a non-numeric ID
     * throws an uncaught NumberFormatException.
     */
    public static short  deleteSnapshots (SnapshotsBean bean, EMConnection  con)
    {
        OracleCallableStatement sqlStmt = null;
        short retVal = ERROR_FALSE;
        
        try
        {
            if (con == null) throw new SQLException();            
            sqlStmt = (OracleCallableStatement)con.prepareCall (SnapshotsSQLList.deleteSnapshots);
            
            sqlStmt.setInt(1, Integer.parseInt(bean.getBeginSnapshotID ()));
            sqlStmt.setInt(2, Integer.parseInt(bean.getEndSnapshotID ()));
            sqlStmt.execute();
        }
        catch (SQLException e)
        {
            logStackTrace(e);
            retVal = ERROR_TRUE;
        }
        finally
        {
            JDBCUtil.close(sqlStmt);
        }
        
        return retVal;
    }

 
    /*
     * Maps between snapshot level names and level numbers.
     */
    public static int reverseLookupLevel (String lev)
    {
        // Matching ignores case, and any other text, null included, maps to 2: "typical" gives 1,
        // "foo" gives 2.
        int ret = 0;

        if ( LEVEL_0.equalsIgnoreCase(lev) )
            ret = 0;
        else if ( LEVEL_1.equalsIgnoreCase(lev) )
            ret = 1;
        else
            ret = 2;

        return ret;
    }
    
    public static String lookupLevel (int lev)
    {
        String ret = null;
        
        // Values such as 2, 5 or -1 all map to ALL, so reverseLookupLevel(lookupLevel(n)) returns
        // n only for 0, 1 and 2.
        if (lev == 0)
            ret = LEVEL_0;
        else if (lev == 1)
            ret = LEVEL_1;
        else
            ret = LEVEL_2;

        return ret;
    }
    
    private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.adm.inst.swrf");
    /**
     * Logs a Throwable's stack trace.
     * <p>
     * @param t a non-null Throwable
     */
    public static final void logStackTrace (Throwable t)    
    {
        // The whole stack trace is rendered into one string and logged as a single error entry; a
        // null argument throws NullPointerException here.
        StringWriter stack = new StringWriter(1000); 
        t.printStackTrace(new PrintWriter(stack));
        s_log.error(stack.toString());
    }

}
