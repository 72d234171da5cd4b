/*
 * Loads the baseline templates of the connected database with one query and splits the rows by
 * template type into two lists of Object[] rows: a single list laid out by the SGL_COLUMN_ indices
 * and a repeating list laid out by the RPT_COLUMN_ indices. Each list is given to a table data
 * source and a UI data source, which are built on first request and then reused. The UI stores the
 * chosen row of either table, and deleteBslnTmplt reads the template name from that row.
 * setTableData must run before the UI data sources are built, and a row must be chosen before a
 * name, ID or delete is asked for.
 */
package oracle.sysman.emo.adm.instance.baseline;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;

public class BslnTmpltsBean extends DBMonitoringObject implements BaselineConst
{
    /**
     * Declares SQLException, but setTableData catches and logs every SQLException itself, so in
     * practice none reaches the caller.
     */
    public void init(EMConnection conn) throws SQLException
    {
        setTableData(conn);
    }

    public void setTableData(EMConnection conn)
    {
        PreparedStatement sqlStmt = null;
        ResultSet resultSet = null;
        try
        {
            // A missing connection is turned into an SQLException so it takes the same path as a
            // query failure. It is logged by the catch below, and both lists keep their previous
            // rows because the clearing has not run yet.
            if(conn == null)
            {
                throw new SQLException();
            }
            // The only bind parameter is the database ID, so only templates of this database are
            // listed.
            sqlStmt = conn.prepareStatement(BslnTmpltsSQLList.getBslnTmplts);
            sqlStmt.setLong(1, conn.getDBID());
            resultSet = sqlStmt.executeQuery();

            // The lists are cleared in place rather than replaced, so data sources already built
            // over these same list objects see the fresh rows.
            m_bslnTmpltsRpt.clear();
            m_bslnTmpltsSgl.clear();

            while(resultSet.next()) 
            {
                Object[] r;
                
                String type = resultSet.getString(BslnTmpltsSQLList.DB_COLUMN_TMPLT_TYPE);
                // getInt gives 0 when the column is SQL NULL.
                Integer id = new Integer(resultSet.getInt(BslnTmpltsSQLList.DB_COLUMN_TMPLT_ID)); 
                
                String name = resultSet.getString(BslnTmpltsSQLList.DB_COLUMN_TMPLT_NAME);
                // A null name becomes an empty string, so the name column always holds a String
                // that the row comparators can call compareTo on.
                if(name == null)
                    name = "";
                Timestamp startTime = resultSet.getTimestamp(BslnTmpltsSQLList.DB_COLUMN_START_TIME);
                Timestamp endTime = resultSet.getTimestamp(BslnTmpltsSQLList.DB_COLUMN_END_TIME);
                Timestamp sysTime = resultSet.getTimestamp(BslnTmpltsSQLList.DB_COLUMN_SYS_TIME);
                
                // The bundle is fetched for each row in the bean's locale and supplies the Yes and
                // No labels.
                ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
                // Expired is No only when the end time is strictly later than the database's
                // current time; an end time equal to or before it gives Yes. For example, an end
                // of 10:00 with a system time of 09:30 gives No, and an end of 09:00 gives Yes.
                // Both timestamps are dereferenced here, so each row is expected to carry an end
                // time and a system time.
                String expired = endTime.after(sysTime) ? rb.getString("BSLN_NO"):rb.getString("BSLN_YES");
                
                // Type matching is exact and case-sensitive. A row whose type is neither SINGLE
                // nor REPEATING goes to the else branch and is left out of both lists.
                if("SINGLE".equals(type))
                {
                    r = new Object[BslnTmpltsSQLList.SGL_COLUMN_SIZE];
                    r[BslnTmpltsSQLList.SGL_COLUMN_TMPLT_NAME] = name;
                    r[BslnTmpltsSQLList.SGL_COLUMN_START_TIME] = startTime;
                    r[BslnTmpltsSQLList.SGL_COLUMN_END_TIME] = endTime;
                    r[BslnTmpltsSQLList.SGL_COLUMN_EXPIRED] = expired;
                    r[BslnTmpltsSQLList.SGL_COLUMN_TMPLT_ID] = id;
                    m_bslnTmpltsSgl.add(r);
                }
                else if("REPEATING".equals(type))
                {
                    // Day, hour, duration and keep are read only for repeating templates; the
                    // integer columns become 0 when SQL NULL.
                    String day = resultSet.getString(BslnTmpltsSQLList.DB_COLUMN_DAY);
                    Integer hour = new Integer(resultSet.getInt(BslnTmpltsSQLList.DB_COLUMN_HOUR)); 
                    Integer duration = new Integer(resultSet.getInt(BslnTmpltsSQLList.DB_COLUMN_DURATION));
                    Integer keep = new Integer(resultSet.getInt(BslnTmpltsSQLList.DB_COLUMN_KEEP));
                    
                    r = new Object[BslnTmpltsSQLList.RPT_COLUMN_SIZE];
                    r[BslnTmpltsSQLList.RPT_COLUMN_TMPLT_NAME] = name;
                    r[BslnTmpltsSQLList.RPT_COLUMN_START_TIME] = startTime;
                    r[BslnTmpltsSQLList.RPT_COLUMN_END_TIME] = endTime;
                    r[BslnTmpltsSQLList.RPT_COLUMN_DAY] = day;
                    r[BslnTmpltsSQLList.RPT_COLUMN_HOUR] = hour;
                    r[BslnTmpltsSQLList.RPT_COLUMN_DURATION] = duration;
                    r[BslnTmpltsSQLList.RPT_COLUMN_KEEP] = keep;
                    r[BslnTmpltsSQLList.RPT_COLUMN_EXPIRED] = expired;
                    r[BslnTmpltsSQLList.RPT_COLUMN_TMPLT_ID] = id;
                    m_bslnTmpltsRpt.add(r);
                }
                else
                {
                    // A new exception is logged only to record a stack trace, and the loop then
                    // goes on with the next row.
                    logStackTrace(new Exception("Error baseline template: do not define type")); 
                }
            }
        }
        catch(SQLException e)
        {
            logStackTrace(e);
        }
        finally
        {
            // Runs on success and on a caught failure alike, closing both the statement and the
            // result set.
            JDBCUtil.close(sqlStmt, resultSet);
        }
    }//setTableData

    public String getHeader()
    {
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
        return ( rb.getString("BSLN_TMPLTS") ) ;
    }

    /**
    * Get the bslnTmpltsRptList
    * @return ArrayList of bslnTmplt
    */
    public ArrayList getBslnTmpltsRptList()
    {
        return m_bslnTmpltsRpt;
    }

    /**
     * Sets a bslnTmpltsRpt List.
     * @param list a list of Objects.
     */
    public void setBslnTmpltsRptList(ArrayList list)
    {
        // Replacing the list does not reach an already built data source until
        // getBslnTmpltsRptUIDataSource is called again, which re-points it at the new list.
        m_bslnTmpltsRpt = list;
    }

    /**
     * Sets the chosen selected bslnTmpltRpt
     * @param chosen the row data that is chosen
     */
    public void setChosenBslnTmpltRpt(Object[] chosen)
    {
        m_chosenbslnTmpltRpt = chosen;
    }

    public Object[] getChosenBslnTmpltRpt( )
    {
        return m_chosenbslnTmpltRpt ;
    }
    
    public BslnTmpltsRptUIDataSource getBslnTmpltsRptUIDataSource()
    {
        // The first call creates and configures the data source and the UI data source, and the
        // data source constructor sorts m_bslnTmpltsRpt in place by name ascending. Later calls
        // only re-point the existing data source at the current list. The context path, target
        // name and target type therefore keep their first-call values, and the rows are not sorted
        // again.
        if (m_bslnTmpltsRptUIDataSource == null)
        {
            m_bslnTmpltsRptDataSource = new BslnTmpltsRptDataSource(m_bslnTmpltsRpt);
            m_bslnTmpltsRptDataSource.setLocale(getLocale()); 
            m_bslnTmpltsRptUIDataSource = new BslnTmpltsRptUIDataSource(m_bslnTmpltsRptDataSource);
            m_bslnTmpltsRptUIDataSource.setIndexOfFirstVisibleRow(0);
            m_bslnTmpltsRptUIDataSource.setContextPath(getContextPath());
            m_bslnTmpltsRptUIDataSource.setTargetName(getTargetName());
            m_bslnTmpltsRptUIDataSource.setTargetType(getTargetType());
        }
        else
            m_bslnTmpltsRptDataSource.setObjects(m_bslnTmpltsRpt);
        
        return m_bslnTmpltsRptUIDataSource;
    }
    
    public BslnTmpltsRptDataSource getBslnTmpltsRptDataSource()
    {
        // Returns null until getBslnTmpltsRptUIDataSource has been called once.
        return m_bslnTmpltsRptDataSource;
    }
    
    public Integer getBslnTmpltRptID()
    {
        // Needs a chosen row set by setChosenBslnTmpltRpt; the static helper reads the ID at
        // RPT_COLUMN_TMPLT_ID.
        return BslnTmpltsRptDataSource.getBslnTmpltID(m_chosenbslnTmpltRpt);
    }

    public String getBslnTmpltRptName()
    {
        return BslnTmpltsRptDataSource.getBslnTmpltName(m_chosenbslnTmpltRpt);
    }

    /**
    * Get the bslnTmpltsSglList
    * @return ArrayList of bslnTmplt
    */
    public ArrayList getBslnTmpltsSglList()
    {
        return m_bslnTmpltsSgl;
    }

    /**
     * Sets a bslnTmpltsSgl List.
     * @param list a list of Objects.
     */
    public void setBslnTmpltsSglList(ArrayList list)
    {
        m_bslnTmpltsSgl = list;
    }

    /**
     * Sets the chosen selected bslnTmpltSgl
     * @param chosen the row data that is chosen
     */
    public void setChosenBslnTmpltSgl(Object[] chosen)
    {
        m_chosenbslnTmpltSgl = chosen;
    }

    public Object[] getChosenBslnTmpltSgl( )
    {
        return m_chosenbslnTmpltSgl ;
    }
    
    public BslnTmpltsSglUIDataSource getBslnTmpltsSglUIDataSource()
    {
        // Same lazy build as the repeating getter, over m_bslnTmpltsSgl. The first call sorts that
        // list in place by name, and later calls only re-point the data source at the current
        // list.
        if (m_bslnTmpltsSglUIDataSource == null)
        {
            m_bslnTmpltsSglDataSource = new BslnTmpltsSglDataSource(m_bslnTmpltsSgl);
            m_bslnTmpltsSglDataSource.setLocale(getLocale()); 
            m_bslnTmpltsSglUIDataSource = new BslnTmpltsSglUIDataSource(m_bslnTmpltsSglDataSource);
            m_bslnTmpltsSglUIDataSource.setIndexOfFirstVisibleRow(0);
            m_bslnTmpltsSglUIDataSource.setContextPath(getContextPath());
            m_bslnTmpltsSglUIDataSource.setTargetName(getTargetName());
            m_bslnTmpltsSglUIDataSource.setTargetType(getTargetType());
        }
        else
            m_bslnTmpltsSglDataSource.setObjects(m_bslnTmpltsSgl);
        
        return m_bslnTmpltsSglUIDataSource;
    }
    
    public BslnTmpltsSglDataSource getBslnTmpltsSglDataSource()
    {
        // Returns null until getBslnTmpltsSglUIDataSource has been called once.
        return m_bslnTmpltsSglDataSource;
    }
    
    public Integer getBslnTmpltSglID()
    {
        // Needs a chosen row set by setChosenBslnTmpltSgl; the ID is read at SGL_COLUMN_TMPLT_ID.
        return BslnTmpltsSglDataSource.getBslnTmpltID(m_chosenbslnTmpltSgl);
    }

    public String getBslnTmpltSglName()
    {
        return BslnTmpltsSglDataSource.getBslnTmpltName(m_chosenbslnTmpltSgl);
    }

    public void deleteBslnTmplt(boolean isSgl) throws Exception
    {
        EMConnection conn = getConnection();
        // isSgl picks which chosen row supplies the name, so the matching setChosen method must
        // have been called first. The template is dropped by name, not by ID.
        String name = (isSgl == true? getBslnTmpltSglName():getBslnTmpltRptName());
        
        PreparedStatement stmt = null;
        try
        {
            // The PL/SQL block takes the template name and then the database ID, in that order.
            stmt = conn.prepareStatement(BslnTmpltsSQLList.dropBslnTmplt);
            stmt.clearParameters();
            stmt.setString(1,name);
            stmt.setLong(2, conn.getDBID());
            stmt.execute();
            // The drop is committed here, but the cached lists are not updated, so setTableData
            // has to run again before the tables stop showing the template.
            conn.commit();
        }
        catch(SQLException sqle)
        {
            // Any SQL failure is wrapped in a plain Exception for the caller, and the commit is
            // skipped in that case.
            throw new Exception(sqle);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }//deleteBslnTmplt

    /**
     * Writes the whole stack trace of t as a single error entry in this package's logger; the 1000
     * passed to StringWriter is only the starting buffer size.
     */
    public static final void logStackTrace(Throwable t)
    {
        StringWriter stack = new StringWriter(1000);
        t.printStackTrace(new PrintWriter(stack));
        s_log.error(stack.toString());
    }//logStackTrace
    
    /**
     * Both lists start empty rather than null, so the list getters and a data source built before
     * any load see zero rows.
     */
    private ArrayList m_bslnTmpltsRpt = new ArrayList();
    private BslnTmpltsRptDataSource m_bslnTmpltsRptDataSource = null;
    private BslnTmpltsRptUIDataSource m_bslnTmpltsRptUIDataSource = null;
    
    private ArrayList m_bslnTmpltsSgl = new ArrayList();
    private BslnTmpltsSglDataSource m_bslnTmpltsSglDataSource = null;
    private BslnTmpltsSglUIDataSource m_bslnTmpltsSglUIDataSource = null;
    
    /**
     * Both stay null until the UI sets a chosen row.
     */
    private Object[] m_chosenbslnTmpltRpt ;
    private Object[] m_chosenbslnTmpltSgl ;
    
    private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.adm.inst.awrbaseline");
}//class BslnTmpltsBean
