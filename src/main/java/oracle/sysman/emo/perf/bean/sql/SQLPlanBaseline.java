/*
 * Holds one SQL plan baseline as a table row of six columns (name, fixed, accepted, auto-purge,
 * enabled status, created) together with its SQL handle and pluggable database.
 * initSQLPlanBaselineForSQL loads the baselines matching a statement's signature, querying the
 * container view and resolving PDB names when the database is a container database. disableEnable
 * and delete run DBMS_SPM calls on the baseline named by plan name and handle, and disableEnable
 * also flips the cached status. isPlanEnabled reports whether any baseline in a list is enabled.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.bean.sql.util.CDBUtil;
import oracle.sysman.emo.util.UIXDataSourceRow;

/**
 * Data structure representing a SQL Plan Baseline.
 */
public class SQLPlanBaseline extends UIXDataSourceRow
{
    public String toString()
    {
        // Colon-joined text, e.g. plan P1 with fixed NO, accepted YES, auto-purge YES and enabled
        // YES prints as P1:NO:YES:YES:YES.
        return  m_name + ":" + m_fix + ":"
        + m_accept + ":" + m_apurge
        + ":" + m_status;
    }

    public SQLPlanBaseline()
    {
    	// Six row slots, matching columns 0 to 5 served by getColumnData; the handle and PDB
    	// fields are not columns of this row.
    	super(6);
    }

    public void setPlanName(String name)
    {
        m_name = name;
    }

    public void setPlanFixValue(String fix)
    {
        m_fix = fix;
    }

    public void setPlanAcceptedValue(String accept)
    {
        m_accept = accept;
    }

    public void setPlanAutoPurge(String apurge)
    {
        m_apurge = apurge;
    }

    public void setPlanStatus(String status)
    {
        m_status = status;
    }

    public void setSQLHandle(String sqlHandle)
    {
        m_sqlHandle = sqlHandle;
    }

    public void setPlanCreatedDate(Timestamp created)
    {
        m_created = created;
    }

    public String getPlanName()
    {
        return m_name;
    }

    public String getPlanFixValue()
    {
        return m_fix;
    }

    public String getPlanAcceptedValue()
    {
        return m_accept;
    }

    public String getPlanAutoPurge()
    {
        return m_apurge;
    }

    public String getPlanStatus()
    {
        return m_status;
    }

    public String getSQLHandle()
    {
        return m_sqlHandle;
    }

    public Timestamp getPlanCreatedDate()
    {
        return m_created;
    }
    /**
     * Index-based access used by the table comparator; an index of 6 or more returns null.
     */
    public Object getColumnData(int columnIndex)
    {
        Object retVal = null;
        // 0-planName
        // 1-fix
        // 2-accept
        // 3-apurge
        // 4- status
        // 5-created
       	switch (columnIndex)
        {
	        case 0:
	        	retVal = getPlanName();
	        	break;
	        case 1:
	        	retVal = getPlanFixValue();
	        	break;
	        case 2:
	        	retVal = getPlanAcceptedValue();
	        	break;
	        case 3:
	        	retVal = getPlanAutoPurge();
	        	break;
	        case 4:
	        	retVal = getPlanStatus();
	        	break;
	        case 5:
	        	retVal = getPlanCreatedDate();
                break;
	        default:
	        	retVal = null;
        }
        return retVal;
    }

    /**
     * Each column casts its value, so column 5 needs a Timestamp and the others Strings, or a
     * ClassCastException is thrown; unknown indexes are ignored.
     */
    public void setColumnData(int columnIndex, Object param)
    {
        // 0-planName
        // 1-fix
        // 2-accept
        // 3-apurge
        // 4- status
        // 5-created
       	switch (columnIndex)
        {
	        case 0:
	        	 setPlanName((String) param);
	        	break;
	        case 1:
	        	setPlanFixValue((String) param);
	        	break;
	        case 2:
	        	setPlanAcceptedValue((String) param);
	        	break;
	        case 3:
	        	setPlanAutoPurge((String) param);
	        	break;
	        case 4:
	        	setPlanStatus((String) param);
	        	break;
	        case 5:
	        	setPlanCreatedDate((Timestamp) param);
                break;
	        default:
	        	break;
        }
    }

    /**
     * Getter for owner
     * @return String
     */
    public String getOwner()
    {
    	return null;
    }
    
    public boolean isEnabled()
    {
    	// Only the exact string YES counts as enabled; NO, null or any other value counts as
    	// disabled.
    	return "YES".equals(m_status);
    }

    public String getTypeMsgId()
    {
    	// Fixed type key, the same for every baseline instance.
    	return "SQL_PROFILE";
    }

    /**
     * @see SQLPOtnIF#isSQLProfile
     */
    public boolean isSQLProfile()
    {
    	return true;
    }

    /**
     * @see SQLPOtnIF#isOutline
     */
    public boolean isOutline()
    {
    	return false;
    }
    
    public int getPdb()
    {
        return m_pdb;
    }
    
    public void setPdb(int pdb)
    {
    	m_pdb = pdb;
    }
    
    public String getPdbName()
    {
        return m_pdbName;
    }

    public void setPdbName(String pdbName)
    {
        m_pdbName = pdbName;
    }

    /*
     * The SQL plan baseline fetch query based on signature
     */
    protected static ArrayList initSQLPlanBaselineForSQL(SQLDetail sqlDetail, EMConnection conn) throws SQLException
    {
    	ArrayList result = new ArrayList();

    	// The flag chooses both the view queried and whether column 8 (con_id) is read below, so
    	// the two must stay in step.
    	boolean isCdb = sqlDetail.getIsCdb();

        ResultSet rset = null;
        PreparedStatement stmt = null;
    	try
    	{
    		if(isCdb)
    		{
    			stmt = conn.prepareStatement("" +
        				"SELECT distinct pln.PLAN_NAME, pln.FIXED, pln.ACCEPTED, pln.AUTOPURGE, pln.ENABLED, pln.created,"+
        				"sql_handle, pln.con_id " +
        				" FROM cdb_sql_plan_baselines pln where pln.signature=:1");
    		}
    		else
    		{
    			stmt = conn.prepareStatement("" +
				"SELECT distinct pln.PLAN_NAME, pln.FIXED, pln.ACCEPTED, pln.AUTOPURGE, pln.ENABLED, pln.created,"+
				"sql_handle "+
				" FROM dba_sql_plan_baselines pln where pln.signature=:1");
    		}

    		String signature = sqlDetail.getSignatureForSqlProfile();

    		// Fall back to the force-matching signature
    		if(signature == null || "".equals(signature))
    			signature = sqlDetail.getSignatureForSqlProfileForce();

            // When neither signature is known the bind is NULL, and an equality with NULL is never
            // true in SQL, so the query returns no rows and the result list stays empty.
            if(signature == null || "".equals(signature))
            {
                 // If signature is unavailable, then set to NULL
                 stmt.setNull(1, Types.VARCHAR);
            }
            else {
            	stmt.setString(1, signature);
            }

            rset =stmt.executeQuery();

    		while (rset.next())
    		{
    			SQLPlanBaseline baseline = new SQLPlanBaseline();
        		baseline.setPlanName(rset.getString(1));
        		baseline.setPlanFixValue(rset.getString(2));
        		baseline.setPlanAcceptedValue(rset.getString(3));
        		baseline.setPlanAutoPurge(rset.getString(4));
        		baseline.setPlanStatus(rset.getString(5));
        		baseline.setPlanCreatedDate(rset.getTimestamp(6));
        		baseline.setSQLHandle(rset.getString(7));

        		if(isCdb)
        		{
        			int pdb = rset.getInt(8);
        			baseline.setPdb(pdb);
        			// The PDB name is looked up separately for each row on the same connection,
        			// one call per baseline.
        			baseline.setPdbName(CDBUtil.getPdbName(conn, pdb, -1L));
        		}
                result.add(baseline);
    		}

    	}finally
        {
            // The statement and result set are closed whether the query succeeded or threw, and
            // any SQLException still propagates.
            JDBCUtil.close(stmt, rset);
        }
    	return result;
    }

    /**
     * Disable if enabled; enable if disabled.
     * @param conn
     * @throws SQLException
     */
    public void disableEnable(EMConnection conn) throws SQLException
    {
    	OracleCallableStatement sqlStmt = null;
    	// The function's result goes to a local PL/SQL variable and is dropped; the three binds
    	// are the plan name, the ENABLED attribute and its new value.
    	String stmt  = "declare x number; begin x:=DBMS_SPM.alter_sql_plan_baseline(plan_name=>?,attribute_name=>?,attribute_value=>?); end;";

		try
		{
			sqlStmt = (OracleCallableStatement)conn.prepareCall(stmt);
			sqlStmt.setString(1, this.getPlanName());
				sqlStmt.setString(2, "ENABLED");

				// The new value is the opposite of the cached status: YES becomes NO, and anything
				// else, including null, becomes YES.
				if (this.isEnabled())
				{
		    		sqlStmt.setString(3, "NO");
				}
				else
				{
		    		sqlStmt.setString(3, "YES");
				}

			// The cached status flips only after execute returns; if it throws, m_status keeps its
			// old value and stays in step with the database.
			sqlStmt.execute();

			//update underlying data
			if (this.isEnabled())
				m_status = "NO";
			else
				m_status = "YES";
	    } finally {
                JDBCUtil.close(sqlStmt);
	    }
    }


    public void delete(EMConnection conn) throws SQLException
    {
    	OracleCallableStatement sqlStmt = null;

    	// Drops by handle and plan name and discards the returned count; this object's fields are
    	// not changed, so removing it from any list is left to the caller.
    	String stmt  = " declare cnt number; begin cnt:=DBMS_SPM.drop_sql_plan_baseline(sql_handle=>?,plan_name=>?); end;";

		try
		{
			sqlStmt = (OracleCallableStatement)conn.prepareCall(stmt);
			sqlStmt.setString(1, this.getSQLHandle());
			sqlStmt.setString(2, this.getPlanName());

        	// Error codes are always sent back as an exception
        	sqlStmt.execute();
	    } finally {

                JDBCUtil.close(sqlStmt);
	    }


    }

    /*
     * Check if any sql plan baselines in the list are enabled
     * @return boolean
     */

    public static boolean isPlanEnabled(ArrayList baselineList)
    {
        // The list must be non-null and hold only SQLPlanBaseline objects; an empty list yields
        // false.
        int size = baselineList.size();
        boolean isStatusEnabled = false;

        for (int i = 0; i < size ; i++)
        {
        	SQLPlanBaseline baseline = (SQLPlanBaseline)baselineList.get(i);
            // Stops at the first enabled baseline: statuses NO, YES, NO return true after two
            // checks.
            if (baseline.isEnabled())
            {
            	isStatusEnabled = true;
            	break;
            }
        }
    	return isStatusEnabled;
    }

    //variables
    private String m_name;
    private String m_fix;
    private String m_accept;
    private String m_apurge;
    /**
     * Raw ENABLED value from the query, read by isEnabled and flipped by disableEnable.
     */
    private String m_status;
    private String m_sqlHandle;
    private Timestamp m_created;
    /**
     * Container id from con_id; only set for container databases, otherwise it stays at the int
     * default of 0.
     */
    private int m_pdb;
    private String m_pdbName;
}
