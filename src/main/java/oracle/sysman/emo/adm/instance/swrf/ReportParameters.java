/*
 * Holds the settings for an AWR report: a begin and end snapshot, an optional baseline, a comma
 * separated list of instance names and an AWR location flag. When the input type is 0,
 * calSnapshots fills the snapshot range by looking up the baseline. getInstances splits the
 * instance list into trimmed names, and getInstanceNumbers turns those names into a comma
 * separated list of instance numbers. isRac(conn, dbid) caches one lookup of the instance count in
 * m_isRac. equals and hashCode use the same fields: both snapshots, the instance names and the AWR
 * location.
 */
package oracle.sysman.emo.adm.instance.swrf;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;

import org.apache.log4j.Category;

public class ReportParameters implements AwrReportConst{
    GlobalAwrReportBean m_parentBean;
    /**
     * Comma separated instance names such as "a ,b, c"; null or empty means no instance filter.
     */
    protected String m_instanceNames;
    /**
     * Null until isRac(conn, dbid) runs; after that it holds the cached answer.
     */
    protected Boolean m_isRac;
    protected boolean m_isPDBAWREnabled;
    /**
     * 0 means the snapshot range comes from m_baseline through calSnapshots.
     */
    private int  m_inputType = 0;
    private int  m_beginSS;
    private int  m_endSS;
    private String m_baseline;
    // 0 means the instance data is read from the root AWR when the source is a PDB
    private int m_AWRLoc = 0;


	public void setAWRLoc(int m_AWRLoc) {
    	this.m_AWRLoc = m_AWRLoc;
    }

    public int getAWRLoc() {
    	return m_AWRLoc;
    }

	/**
	 * Cached hash value, where 0 means it has not been computed yet.
	 */
	private volatile int m_hashCode = 0;

    public void setInstanceNames(String names){
        m_instanceNames = names;
    }

    public String getInstanceNames(){
        return m_instanceNames;
    }

    public int getBeginSS()
    {
        return m_beginSS;
    }

    public void setBeginSS(int beginSS)
    {
        m_beginSS = beginSS;
    }

    public int getEndSS()
    {
        return m_endSS;
    }

    public void setEndSS(int endSS)
    {
        m_endSS = endSS;
    }

    public void setInputType(int inputType)
    {
        m_inputType = inputType;
    }

    public int getInputType()
    {
        return m_inputType;
    }

    public String getBaseline() {
        return m_baseline;
    }

    public void setBaseline(String baseline) {
        m_baseline = baseline;
    }

    public boolean equals(Object obj)
    {
        if(obj == this)
            return true;
        if(!(obj instanceof ReportParameters))
            return false;
        
        ReportParameters para = (ReportParameters) obj;
        // The input type and the baseline name are not compared, so two objects with the same
        // snapshot range, instance names and AWR location are equal.
        return (para.m_beginSS == this.m_beginSS) && (para.m_endSS == this.m_endSS)
            && equalsInst(para.m_instanceNames)
            && ( para.m_AWRLoc == this.m_AWRLoc );
    }

    private boolean equalsInst(String instanceNames)
    {
        boolean equ=false;
        // Two null lists are equal; otherwise the argument must be non-null and match exactly,
        // including spacing.
        if(instanceNames == null && m_instanceNames == null)
            equ = true;
        else if(instanceNames != null && instanceNames.equals(m_instanceNames))
            equ = true;
        return equ;
    }

    /**
     * Get the hash code of the report parameters. The value is computed once
     * and cached.
     */
    public int hashCode()
    {
        // Example: begin 10, end 12, null names and location 0 give
        // ((((17*37+10)*37+12)*37+0)*37+0) = 32383695. A result that is itself 0 is recomputed on
        // every call.
        if (m_hashCode == 0)
        {
            int result = 17;
            result = 37 * result + this.m_beginSS;
            result = 37 * result + this.m_endSS;
            result = 37 * result + (m_instanceNames == null ? 0 : m_instanceNames.hashCode());
            result = 37 * result + m_AWRLoc;
            m_hashCode = result;
        }
        return m_hashCode;
    }
    
    /**
     * Calculate the begin and end snapshot given the baseline name
     * 
     * @param conn
     */
    public void calSnapshots(EMConnection conn)
    {
        try
		{
			// Uses the connection's own dbid and the DBA_HIST views; if getDBID fails, the error
			// is logged and the snapshots keep their current values.
			calSnapshots(conn, conn.getDBID(), "DBA_HIST");
		}
		catch (SQLException e)
		{
			s_log.error(e, e);
		}
    }
    
    /**
     * Calculate the begin and end snapshot given the baseline name
     * 
     * @param conn
     * @param dbid
     * @param AWRView prefix of the AWR views to query
     */
    public void calSnapshots(EMConnection conn, long dbid, String AWRView)
    {
        PreparedStatement sqlStmt = null;
        ResultSet resultSet = null;

        try
        {
            // The lookup runs only in baseline mode (input type 0); for other types the snapshot
            // values set by the caller are left as they are.
            if((conn != null) && (0 == m_inputType ))
            {
				// The view prefix is formatted into the name, so "DBA_HIST" queries
				// DBA_HIST_baseline, while the baseline name and dbid are bound as parameters.
				String sql = String.format("SELECT start_snap_id, end_snap_id From %s_baseline WHERE baseline_name = ? and dbid = ? ", AWRView);
                sqlStmt = conn.prepareStatement(sql);
                sqlStmt.setString(1,m_baseline);
                sqlStmt.setLong(2,dbid);
                resultSet = sqlStmt.executeQuery();
                // Only the first row is read; if no baseline matches, m_beginSS and m_endSS keep
                // their previous values.
                if(resultSet.next())
                {
                	m_beginSS = resultSet.getInt(1);
                	m_endSS = resultSet.getInt(2);
                }

                JDBCUtil.close(sqlStmt,resultSet);
            }

        }catch (SQLException e){
            s_log.error(e,e);
        } finally {
        	JDBCUtil.close(sqlStmt,resultSet);
        }
    }
    
    /**
     * Get Instance names
     */
    private String[] getInstances(){
        String[] instanceNames = null;
        if(m_instanceNames != null && !m_instanceNames.equals("")){
            // get instance names
            instanceNames = m_instanceNames.split(",");
            for(int i = 0; i < instanceNames.length;i++)
            	instanceNames[i] = instanceNames[i].trim();
        }
        return instanceNames;
    }
    
    /**
     * Check if report on RAC instances
     */
    public boolean isRac()
    {
        String[] instanceNames = getInstances();
        // True when no names are set or when more than one is listed, so an empty filter counts as
        // RAC.
        return (instanceNames == null) || instanceNames.length > 1;
    }

    /**
     * String given by user is of the form "a ,b, c". This converts it to String[] = (a,b,c)
     * 
     * @param input
     */
    private String[] splitIntoArray(String input)
    {
        String [] retval = null;
        
        if ( (input != null) && ( ! input.equals("") ) )
        {
        	retval = input.split(",");
            for (int i = 0; i < retval.length; i++)
            {
                retval[i]= retval[i].trim();
            }
        }
        
        return retval;
    }
    
    public boolean isRac(EMConnection conn, long dbid)
    {
        if(m_isRac == null)
        {
            // Set to false before the query, so a null connection, an empty result or an error
            // caches false and later calls skip the query.
            m_isRac = Boolean.FALSE;
            PreparedStatement sqlStmt = null;
            ResultSet resultSet = null;
            if(conn != null){
                try{
                    sqlStmt = conn.prepareStatement(
                            "select count(DISTINCT instance_number) from DBA_HIST_DATABASE_INSTANCE where dbid = ? "); //$NON-NLS-1$
                    sqlStmt.setLong(1,dbid);
                    resultSet = sqlStmt.executeQuery();
                    if(resultSet != null && resultSet.next())
                    {
                        int instCount = resultSet.getInt(1);
                        // More than one distinct instance number recorded for the dbid means RAC.
                        m_isRac = (instCount > 1);
                    }
                }catch (Exception e){
                    s_log.error(e,e);
                } finally {
                	JDBCUtil.close(sqlStmt,resultSet);
                }
            }
        }
        return m_isRac;
    }
    public String getInstanceNumbers(EMConnection conn)
    {
        try
		{
			// Uses the connection's dbid; returns null if getDBID fails.
			return getInstanceNumbers(conn, conn.getDBID());
		}
		catch (SQLException e)
		{
			s_log.error(e, e);
			return null;
		}
    }

    /**
     * Get Instance_numbers (comma separated) of the selected instances
     * @param conn
     * @param dbid
     */
    public String getInstanceNumbers(EMConnection conn, long dbid)
    {
        return getInstanceNumbers(conn, dbid, null, null);
    }
    
    public String getInstanceNumbers(EMConnection conn, long dbid, String targetName, String targetType)
    {
        PreparedStatement sqlStmt = null;
        ResultSet resultSet = null;
        StringBuffer instanceNumbers = null;
        String[] instanceNames = getInstances();
        boolean isRacNode = false;
        
        if(conn != null)
        {
            try{
                s_log.debug("Target Name/Target Type:" + targetName + "/" + targetType);
                // Only when both target name and type are given is the repository asked whether
                // the target has a RAC parent; a non-empty parent marks it as a RAC node.
                if(targetName != null && targetType != null)
                {
                	Connection reposConn = EMSecurityContext.getConnection();
                	String parent = ClusterUtil.isRacInstanceOrHost(reposConn, targetName, targetType);
                	if(parent != null && !parent.equals(""))
                		isRacNode = true;
                }
                s_log.debug("IsRacNode: " + isRacNode);
                
                AWR source = GlobalAwrReportBean.getAWRSource(conn);
                // A PDB source with AWR location 0 reads the root views instead of the PDB views.
                if (AWR.AWR_PDB.equals(source) )
                {
                	if (getAWRLoc() == 0)
                	{
                		source = AWR.AWR_ROOT;
                	}
                }
                String sql = String.format("select DISTINCT instance_number from %s_DATABASE_INSTANCE where dbid = ? ", source.toString());
            	StringBuffer stmt = new StringBuffer(sql);
                
                // Builds the IN list, for example names a and b give "and instance_name IN ( 'a',
                // 'b')", with each name passed through enquoteLiteral first.
                if(instanceNames != null)
                {
                    if (instanceNames.length > 0)
                    {
                        // enquote the instance names before inserting them in the SQL
                    	String firstInstNameEscaped = SQLCheckUtil.enquoteLiteral(instanceNames[0]);
                        stmt = stmt.append("and instance_name IN ( " + firstInstNameEscaped);
                    }
                    for(int i = 1; i < instanceNames.length; i++)
                    {
                        // enquote the instance names before inserting them in the SQL
                    	String nextInstNameEscaped = SQLCheckUtil.enquoteLiteral(instanceNames[i]);
                    	stmt = stmt.append(", " + nextInstNameEscaped);
                    }
                    stmt = stmt.append(")");
                }

                // Appended after the optional IN list, so parallel is always bind parameter 2
                // after dbid.
                stmt.append(" and parallel=? ");

                String finalSQL = stmt.toString();
                // "YES" for a RAC node or a rac_database target, otherwise "NO".
                String parallel = (isRacNode || "rac_database".equals(targetType)) ? "YES" : "NO";
                sqlStmt = conn.prepareStatement(finalSQL); //$NON-NLS-1$
                sqlStmt.setLong(1,dbid);
                sqlStmt.setString(2, parallel);
                s_log.debug("Executing query :" + finalSQL + " with dbid " + dbid + "; parallel '" + parallel + "'");
                resultSet = sqlStmt.executeQuery();
                
                // The first row starts the buffer and each later row adds a comma and its number,
                // so rows 1 and 3 give "1,3".
                if(resultSet.next())
                {
                    int number = resultSet.getInt(1);
                	instanceNumbers = new StringBuffer(new Integer(number).toString());
                }
                while(resultSet.next())
                {
                    int number = resultSet.getInt(1);
                	instanceNumbers = instanceNumbers.append("," + new Integer(number).toString());
                }

                JDBCUtil.close(sqlStmt,resultSet);

            }catch (SQLException e){
                s_log.error(e,e);
            } finally {
            	JDBCUtil.close(sqlStmt,resultSet);
            }
        }
        // Null when the connection is null, no row matches, or a SQL error occurred.
        return (instanceNumbers == null)? null: instanceNumbers.toString();
    }

    /**
     * One shared logger used by the error and debug calls above.
     */
    private static Category s_log = Category.getInstance("em.db.adm.inst.swrf");
}
