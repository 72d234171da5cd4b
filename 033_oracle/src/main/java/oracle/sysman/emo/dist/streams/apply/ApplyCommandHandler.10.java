package oracle.sysman.emo.dist.streams.apply;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.common.ComponentCommandHandler;

public class ApplyCommandHandler extends ComponentCommandHandler {
	  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams.apply");
	  
	/**
	 * Fills in the current database values for the row identified by its key columns, using
	 * compareList rows of name (col 0), type (col 1), old value (col 2) and new value (col 3).
	 * Every exception is swallowed, so on failure the current values are simply left unset.
	 */
	private void setCurrentColumnValues(EMConnection con, CompareList compareList, String operationType, 
			String schemaName, String objectName) throws AdminObjectException 
	{

		Vector columns = new Vector();
		
		PreparedStatement stmt =  null;
		ResultSet rset = null;
		
		try {
			
			///////////////////////////////////////////////////
			// Get the key columns
			///////////////////////////////////////////////////
			
			stmt = con.prepareStatement("SELECT column_name FROM dba_apply_key_columns WHERE object_owner = ? AND object_name = ?");
			stmt.setString(1, schemaName);
			stmt.setString(2, objectName);
			
			rset = stmt.executeQuery();
			
			while (rset.next())
				columns.addElement(rset.getString(1));
			
			if (rset != null)
				rset.close();
			
			stmt.close();
			
			
			//////////////////////////////////////////////////////
			// If no key column are found, get primary key columns
			//////////////////////////////////////////////////////
			
			if (columns.size() == 0) {
				
				stmt = con.prepareStatement(" SELECT cc.column_name FROM dba_cons_columns cc, dba_constraints c " +
				"WHERE c.owner = ? AND c.table_name = ? AND c.constraint_type = 'P' " +
				"AND cc.owner = c.owner AND cc.table_name = c.table_name AND cc.constraint_name = c.constraint_name ");
				stmt.setString(1, schemaName);
				stmt.setString(2, objectName);
			
				rset = stmt.executeQuery();
			
				while (rset.next())
					columns.addElement(rset.getString(1));
            
				if (rset != null)
					rset.close();
                    
				stmt.close();
			
			}

			// With no key columns at all, no lookup is made and compareList stays unchanged.
			if (columns.size() > 0) {
				
				///////////////////////////////////////////////////
				// Build the query for retrieving current values
				///////////////////////////////////////////////////
				
				StringBuffer sqlbuf = new StringBuffer("SELECT ");
				for (int i = 0; i < compareList.getSize(); i++) {
					String type = (String)compareList.getDataAt(i, 1);
					if (type == null)
						continue;
					// Each selected column is aliased by its own quoted name, so the result set's
					// column names can be matched back to entries in compareList.
					String colExpr = "\"" + SQLCheckUtil.QualifiedSQLName((String)compareList.getDataAt(i, 0)) + "\"";
					// The separator depends on the index rather than on what has been appended, so
					// skipping entry 0 because its type is null leaves a leading comma after
					// SELECT.
					if (i > 0)
						sqlbuf.append(", ");
					// A leading "SYS." is stripped so that, for example, "SYS.RAW" is handled by
					// the same branch as "RAW".
					if (type.startsWith("SYS."))
					{
						String temptype = type.substring(4);
						if(temptype != null)
							type = temptype;
					}
					if (type.equals("RAW"))
					{
						sqlbuf.append("rawtohex("+colExpr+")");
					}
					else if ((type.equals("VARCHAR2") || type.equals("CHAR")))
					{
						sqlbuf.append(colExpr);
					}
					else if ((type.equals("NVARCHAR2") || type.equals("NCHAR")))
					{
						sqlbuf.append("translate("+colExpr+" USING CHAR_CS)");
					}
					else if (type.equals("DATE"))
					{
						// This format must match the to_date mask used for DATE key values in the
						// WHERE clause below.
						sqlbuf.append("to_char("+colExpr+
							", 'DD-MON-YYYY HH24:MI:SS')");
					}
					else if (type.equals("TIME"))
					{
						sqlbuf.append("to_char("+colExpr+
								", 'HH.MI.SSXFF AM')");
					}
					
					else if ((type.equals("VARCHAR2") || type.equals("CHAR"))) 
					{
							sqlbuf.append(colExpr);
					} 
					
					else if (type.equals("ROWID")) 
					{
						sqlbuf.append("rowidtochar(" + colExpr + ")");
					}
					
					
					else if (type.equals("TIME WITH TIME ZONE")) 
					{
						sqlbuf.append("to_char(" + colExpr + ", 'HH.MI.SSXFF AM TZH:TZM')");
					}
					else if (type.equals("TIMESTAMP")) 
					{
							sqlbuf.append("to_char(" + colExpr + ", 'DD-MON-YYYY HH.MI.SSXFF AM')");
					} 
					else if (type.equals("TIMESTAMP WITH TIME ZONE")) 
					{
							sqlbuf.append("to_char(" +colExpr + ", 'DD-MON-YYYY HH.MI.SSXFF AM TZH:TZM')");
					} 
					else if (type.equals("BLOB") || type.equals("CLOB") || type.equals("NCLOB")){
						// LOB columns are not fetched; each one shows a fixed placeholder text as
						// its current value.
						sqlbuf.append("'-Binary Value-'");     	
					}
					else
					{
						// Any type not listed above is read through a plain to_char conversion.
						sqlbuf.append("to_char("+colExpr+")");
					}

					sqlbuf.append(" "+colExpr);
				}
				// Names are quoted, so they match case-sensitively.
				sqlbuf.append(" FROM \""+SQLCheckUtil.QualifiedSQLName(schemaName)+"\".\""+SQLCheckUtil.QualifiedSQLName(objectName)+"\" WHERE");
				
				// key values are passed as bind variables
				Vector bindValues = new Vector();
				for (int i = 0; i < columns.size(); i++) 
				{
					// The AND is added for every key column, even one not found in compareList, so
					// a missing key column can leave a dangling AND.
					if (i >= 1)
						sqlbuf.append(" AND ");
					
					String colName = (String)columns.elementAt(i);
					int pos = -1;
					for (int j = 0; j < compareList.getSize(); j++) 
					{
						if (compareList.getDataAt(j, 0).equals(colName))
						{
							pos = j;
							break;
						}
					}
					
					if (pos != -1) 
					{
						String argVal = "";
						// UPDATE and DELETE look up the row by its old key values and INSERT by
						// its new ones; any other operation type binds an empty string.
						if (operationType.equals("UPDATE") || operationType.equals("DELETE") )
							argVal = (String)compareList.getDataAt(pos, 2);
						else if (operationType.equals("INSERT"))
							argVal = (String)compareList.getDataAt(pos, 3);
						String nargVal = "?";
						// DATE keys arrive as text and are converted back with the same mask used
						// to print them.
						if (compareList.getDataAt(pos, 1).equals("DATE"))
							nargVal = "to_date(?, 'DD-MON-YYYY HH24:MI:SS')";
						// Bind values are added in the same order as the placeholders, so index k
						// maps to parameter k + 1.
						bindValues.addElement(argVal);
						String data = SQLCheckUtil.QualifiedSQLName(((String)columns.elementAt(i)));
						sqlbuf.append(" (\""+data+"\"="+nargVal);
						sqlbuf.append(")");
					}
				}
				
				String sql = sqlbuf.toString();
				
				
				stmt = con.prepareStatement(sql);
				for (int k = 0; k < bindValues.size(); k++)
					stmt.setString(k + 1, (String)bindValues.elementAt(k));
				rset = stmt.executeQuery();
				
				// Only the first matching row is used; if no row matches, no current values are
				// set.
				if (rset.next()) 
				{
					ResultSetMetaData rsetMetaData = rset.getMetaData();
					for (int i = 0; i < rsetMetaData.getColumnCount(); i++) 
					{
						String colName = rsetMetaData.getColumnName(i + 1);
						for (int j = 0; j < compareList.getSize(); j++) 
						{
							// The inner loop does not stop at the first match, so every
							// compareList entry with this name gets the value.
							if (compareList.getDataAt(j, 0).equals(colName))
								compareList.setCurrentValue(j, rset.getString(i + 1));
						}
					}
				}
			}
		} catch (Exception e) {}
		finally {
			
			if (rset != null) {
				try { 
					rset.close(); 
				} catch (Exception ex) {}
				rset=null;
			}
			
			if (stmt != null) {
				try { 
					stmt.close(); 
				} catch (Exception ex) {}
				stmt=null;
			}
		}
	}

	
	/*
	 * Reads the DML handlers of all apply processes;
	 * vData is not changed.
	 */
	public void checkDMLErrorHandler(EMConnection conn, Vector vData) throws AdminObjectException 
	{
		PreparedStatement pstmt = null;
		ResultSet rset = null;

		try {

			pstmt = conn.prepareStatement("SELECT DISTINCT APPLY_NAME, ERROR_HANDLER FROM DBA_APPLY_DML_HANDLERS WHERE APPLY_NAME IS NOT NULL");

			rset = pstmt.executeQuery();
			while(rset.next())
			{
				String applyName = rset.getString(1);
				String errHandler = rset.getString(2);
				for(int idx=0; idx<vData.size(); idx++)
				{
				}
			}
		}
		catch(SQLException ex) {
			throw new AdminObjectException(ex.toString());
		}
		finally {
			try {

				if (rset != null) {
					rset.close();
					rset = null;
				}
				if (pstmt != null) {
					pstmt.close();
					pstmt = null;
				}
			}
			catch(SQLException ex) {
				throw new AdminObjectException(ex.toString());
			}
		}
	}
	
	/**
	 * Returns "n/a" when no apply process has this name.
	 */
	public String getCurrentStatus(EMConnection conn, String applyName) throws AdminObjectException {

		PreparedStatement pstmt = null;
		ResultSet rset = null;
		String status = "n/a";

		try {

			pstmt = conn.prepareStatement("SELECT STATUS FROM DBA_APPLY WHERE APPLY_NAME = ?");
			pstmt.setString(1, applyName);

			rset = pstmt.executeQuery();
			if(rset.next())
				status = rset.getString(1); 
				
		}
		catch(SQLException ex) {
			throw new AdminObjectException(ex.toString());
		}
		finally {
			try {

				if (rset != null) {
					rset.close();
					rset = null;
				}
				if (pstmt != null) {
					pstmt.close();
					pstmt = null;
				}
			}
			catch(SQLException ex) {
				throw new AdminObjectException(ex.toString());
			}
		}

		return status;
	}

	/**
	 * Used where DBA_APPLY_PARAMETERS has no SET_BY_USER value: "NO" is returned when the value
	 * equals the one listed for that parameter and "YES" otherwise, including for unknown or null
	 * names. The value checks for PARALLELISM, STARTUP_SECONDS, TRACE_LEVEL and
	 * txn_lcr_spill_threshold are case-sensitive.
	 */
	public String checkDefaultForPre11gDB(String paramName, String paramValue){
		String defaultFlag = "YES";
		
		if(paramName != null && paramName.equalsIgnoreCase("PARALLELISM")){
			if(paramValue != null && paramValue.equals("1"))
				defaultFlag = "NO";
		}else if(paramName != null && paramName.equalsIgnoreCase("STARTUP_SECONDS")){
			if(paramValue != null && paramValue.equals("0"))
				defaultFlag = "NO";
		}else if(paramName != null && paramName.equalsIgnoreCase("TRACE_LEVEL")){
			if(paramValue != null && paramValue.equals("0"))
				defaultFlag = "NO";
		}else if(paramName != null && paramName.equalsIgnoreCase("TIME_LIMIT")){
			if(paramValue != null && paramValue.equalsIgnoreCase("INFINITE"))
				defaultFlag = "NO";
		}else if(paramName != null && paramName.equalsIgnoreCase("MESSAGE_LIMIT")){
			if(paramValue != null && paramValue.equalsIgnoreCase("INFINITE"))
				defaultFlag = "NO";
		}else if(paramName != null && paramName.equalsIgnoreCase("TRANSACTION_LIMIT")){
			if(paramValue != null && paramValue.equalsIgnoreCase("INFINITE"))
				defaultFlag = "NO";
		}else if(paramName != null && paramName.equalsIgnoreCase("MAXIMUM_SCN")){
			if(paramValue != null && paramValue.equalsIgnoreCase("INFINITE"))
				defaultFlag = "NO";
		}else if(paramName != null && paramName.equalsIgnoreCase("WRITE_ALERT_LOG")){
			if(paramValue != null && paramValue.equalsIgnoreCase("Y"))
				defaultFlag = "NO";
		}else if(paramName != null && paramName.equalsIgnoreCase("DISABLE_ON_LIMIT")){
			if(paramValue != null && paramValue.equalsIgnoreCase("N"))
				defaultFlag = "NO";
		}else if(paramName != null && paramName.equalsIgnoreCase("DISABLE_ON_ERROR")){
			if(paramValue != null && paramValue.equalsIgnoreCase("Y"))
				defaultFlag = "NO";
		}else if(paramName != null && paramName.equalsIgnoreCase("DOWNSTREAM_REAL_TIME_MINE")){
			if(paramValue != null && paramValue.equalsIgnoreCase("Y"))
				defaultFlag = "NO";
		}else if(paramName != null && paramName.equalsIgnoreCase("ALLOW_DUPLICATE_ROWS")){
			if(paramValue != null && paramValue.equalsIgnoreCase("N"))
				defaultFlag = "NO";
		}else if(paramName != null && paramName.equalsIgnoreCase("COMMIT_SERIALIZATION")){
			if(paramValue != null && paramValue.equalsIgnoreCase("FULL"))
				defaultFlag = "NO";
		}else if(paramName != null && paramName.equalsIgnoreCase("txn_lcr_spill_threshold")){
			if(paramValue != null && paramValue.equals("10000"))
				defaultFlag = "NO";
		}

		return defaultFlag;
	}

	/**
	 * Returns one String[3] per parameter: name, value and a set-by-user flag. On an SQL error the
	 * rows collected so far are returned and the error is only logged at debug level.
	 */
	public Vector getParamsList(EMConnection conn, String applyName) 
	{
		PreparedStatement pstmt = null;
		ResultSet rset = null;

		Vector params = new Vector();

		try {

			// Rows set by the user come first, then the rest, each group sorted by name.
			pstmt = conn.prepareStatement(" select parameter, value, set_by_user from dba_apply_parameters where apply_name = ? order by set_by_user desc, parameter asc ");
			pstmt.setString(1, applyName);

			rset = pstmt.executeQuery(); 

			while (rset.next()) {

				String[] data = new String[3]; 
				data[0] = rset.getString(1);
				data[1] = rset.getString(2);
				if(conn.isVersionEqualOrHigher("11.1.0.7"))
					data[2] = rset.getString(3);
				else
					data[2] = checkDefaultForPre11gDB(data[0], data[1]);

				// For internal parameters pick values which are set by user.
				if(data[0].startsWith("_")){
					if(data[2].equalsIgnoreCase("yes"))
						params.addElement(data);	
				} else{
					params.addElement(data);
				}
			}

			if (rset != null)
				rset.close();
			if (pstmt != null)
				pstmt.close();

		} catch (SQLException ex) {
			if (s_log.isDebugEnabled()) 
				s_log.debug("Exception gettting streams apply parameters info =>"+ex.toString());
		} finally {
			try {

				if (rset != null) {
					rset.close();
					rset = null;
				}
				if (pstmt != null) {
					pstmt.close();
					pstmt = null;
				}
			} catch (SQLException e) {}
		}

		return params;

	}

	// determine apply type - "persistent" or "buffered"
	
	public String getApplyType(EMConnection conn, String applyName) throws AdminObjectException {

		PreparedStatement pstmt = null;
		ResultSet rset = null;
		String applyType = "";

		try {

			pstmt = conn.prepareStatement("SELECT DECODE(APPLY_CAPTURED,'YES','buffered','NO','persistent') FROM DBA_APPLY WHERE APPLY_NAME = ?");
			pstmt.setString(1, applyName);

			rset = pstmt.executeQuery();
			if(rset.next())
				applyType = rset.getString(1); 

		}
		catch(SQLException ex) {
			throw new AdminObjectException(ex.toString());
		}
		finally {
			try {

				if (rset != null) {
					rset.close();
					rset = null;
				}
				if (pstmt != null) {
					pstmt.close();
					pstmt = null;
				}
			}
			catch(SQLException ex) {
				throw new AdminObjectException(ex.toString());
			}
		}

		return applyType;
	}		


	/**
	 * Generate Session ID link
	 * URL has to consist of three parts: sid, serial# and instance name 
	 * @param serialNo Used as parameter to retrieve a session details drilldown 
	 * @param sessionId Used as parameter to retrieve a session details drilldown
	 * @param targetName Used to build up destination URL
	 * @param targetType used to build up destination URL
	 * @param instanceName Used as parameter to retrieve a session details drilldown
	 * @param htInst Instance name hashtable for clustered DBs
	 */

	protected String getSessionIDUrl(String sessionId, String serialNo, String targetName, String targetType, String instanceName, Hashtable htInst) {

	  String url="";
	  Hashtable<String, String> params = new Hashtable<String,String>();
	  
	  if(targetName != null && targetType != null && sessionId != null)
	  {
	 	url="/em/console/database/instance/sessionDetails";
	
		params.put("event", "doLoad");
		params.put("SID", sessionId);
		params.put("viewBy","userLocks");
		params.put("source","locks");
		params.put("serialNum", serialNo);

		// build up target value for the sessionDetails page
		if(htInst != null)
		{
			String instname = (String)htInst.get(instanceName);

			//there are no defaults for build up destination URL. Return null instead.
			if(instname == null)
				return null;

		  	params.put("target", instname);
		}
		else
		{
		  	params.put("target", targetName);
		}
		params.put("type", "oracle_database");
	}
	url=URLUtil.getURL(url, params);
	return url;
}
	

/**
 * Builds the spill transaction list from DBA_APPLY_SPILL_TXN.
 * 
 * @param con
 * @param statsBean
 * @param targetName
 * @param targetType
 * @throws SQLException
 */

public void populateSpillTxnList(EMConnection con, ReaderStatsBean statsBean,
        String targetName, String targetType) throws SQLException
{
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String applyName = statsBean.getApplyName();
    SpillTxnList spillTxnList = new SpillTxnList(targetName, targetType, applyName);
    Vector vec = new Vector(); 
    
    try
    {
        // An empty or null apply name skips the query, but an empty list is still attached to the
        // bean.
        if (applyName != null && applyName.equals("") != true) 
        {
            pstmt = con
                    .prepareStatement("SELECT XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, FIRST_SCN, "
                            + " MESSAGE_COUNT, FIRST_MESSAGE_CREATE_TIME, SPILL_CREATION_TIME "
                            + " FROM DBA_APPLY_SPILL_TXN WHERE APPLY_NAME = ?" 
                            + " ORDER BY SPILL_CREATION_TIME");
            pstmt.setString(1, statsBean.getApplyName());

            rset = pstmt.executeQuery();

            while (rset.next())
            {               
            	SpillTxnObject txnObj = new SpillTxnObject(); 

                txnObj.setTxnID(rset.getString(1));
                txnObj.setFirstSCN(rset.getString(2));
                txnObj.setMsgCount(rset.getInt(3));
                txnObj.setMsgCreateTime(rset.getString(4));
                txnObj.setSpillCreateTime(rset.getString(5));
                
                vec.addElement(txnObj);
                 
            }
        }
        
        spillTxnList.populate(vec);
        statsBean.setSpillTxnList(spillTxnList);
    }
    finally
    {
        try
        {
            if (rset != null)
            {
                rset.close();
                rset = null;
            }
            if (pstmt != null)
            {
                pstmt.close();
                pstmt = null;
            }
        }
        catch (SQLException ex)
        {
        	throw ex;
        }
    }
}

}
