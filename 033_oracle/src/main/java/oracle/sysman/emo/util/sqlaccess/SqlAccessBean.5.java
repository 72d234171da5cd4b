package oracle.sysman.emo.util.sqlaccess;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.instance.scheduler.Job;

public class SqlAccessBean
{
	String m_workloadTable = null;
	String m_task_description = null;
	String m_hypo_schema = null;
	String m_wkld_repos = null;
	String m_implJobName = null;
	AccessInputParameters m_parameters = null;
	boolean m_filterChecksDisabled = true;

	String m_jobErrorTitle = null;
	String m_taskExistsError = null;
	String m_jobExistsError = null;
	String m_taskNameTooLong = null;
	String m_jobNameTooLong = null;
	String m_taskDescTooLong = null;
	String m_jobScheName = null;
	String m_jobScheWindow = null;
	
	boolean m_bTaskExists = false;
	
	/*
	 * Check if the job name and task name exist for the current user.
	 * Call schedule options validation if not. 
	 */
	public void validateDBScheduleOptions(Hashtable errors, Job jobBean) {
	    PreparedStatement 			stmt = null;
		EMConnection             		conn = getEMConnection();
		ResultSet 					result = null;
		
		// Task and job names are only checked for a task that does not exist yet
	    if (!m_bTaskExists) {
	 		String taskName = getTaskID();
	 		
	      // Check task name length
			if ((taskName != null) && (taskName.length() > 25)) {
				errors.put("titleText", m_jobErrorTitle);
				errors.put("mainText", m_taskNameTooLong);
				return;
			}
			
	      // Check task summary/description length
			if ((m_task_description != null) && (m_task_description.length() > 256)) {
				errors.put("titleText", m_jobErrorTitle);
				errors.put("mainText", m_taskDescTooLong);
				return;
			}
				
			// If reading the user name fails this is the empty string, and the owner checks below
			// then match nothing.
			String dbuser = getUserFromConnection();
							
			// Check if the DB task exists
			try {

				// If the query fails, the exception is swallowed and no error is recorded, so
				// validation goes on as if the name were free.
				stmt = conn.prepareStatement("SELECT count(*) from dba_advisor_tasks  where task_name = :1 and owner = :2 ");
				stmt.setString(1,taskName);				
				stmt.setString(2,dbuser);				
				result = stmt.executeQuery();
				boolean taskExists = false;
				if (result.next()) {
					if (result.getInt(1) > 0) taskExists = true;
				}
				if (taskExists) {
					errors.put("titleText", m_jobErrorTitle);
					errors.put("mainText", m_taskExistsError);
				}
			}
			catch (SQLException sqle) {
			} catch (Exception e) {
			} finally {
				JDBCUtil.close(stmt,result);
			}
			
			// Each check stops at the first error, so the errors map holds at most one
			// titleText/mainText pair.
			if (!errors.isEmpty()) return;
		
			// Check if the DB job exists
			try {
				// The advisor job name is ADV_ followed by the task name.
				String jobName = "ADV_" + taskName;
				stmt = conn.prepareStatement("SELECT count(*) from dba_scheduler_jobs  where job_name = :1 and owner = :2 ");
				stmt.setString(1, jobName);				
				stmt.setString(2, dbuser);				
				result = stmt.executeQuery();
				boolean jobExists = false;
				if (result.next()) {
					if (result.getInt(1) > 0) jobExists = true;
				}
				if (jobExists) {
					errors.put("titleText", m_jobErrorTitle);
					// This reuses the task-exists message for a clash with an existing job.
					errors.put("mainText", m_taskExistsError);
				}
			}
			catch (SQLException sqle) {
			} catch (Exception e) {
			} finally {
				JDBCUtil.close(stmt,result);
			}
			
			if (!errors.isEmpty()) return;
	    	
	    }
	  
		// Validate schedule
		validateScheduleOptions(errors, jobBean);
  }
	
	/*
	 * Check if the implement job name exists
	 * Call schedule options validation if not. 
	 */
	public void validateDBImplementOptions(Hashtable errors, Job jobBean) {
	    PreparedStatement 			stmt = null;
		EMConnection             		conn = getEMConnection();
		ResultSet 					result = null;
		

	  // Check implement job name length
		if ((m_implJobName != null) && (m_implJobName.length() > 30)) {
			errors.put("titleText", m_jobErrorTitle);
			errors.put("mainText", m_jobNameTooLong);
			return;
		}
				
		// Check if the DB job exists
		try {
			stmt = conn.prepareStatement("SELECT count(*) from dba_scheduler_jobs  where job_name = :1 and owner = :2 ");
			stmt.setString(1,m_implJobName);				
			stmt.setString(2,getUserFromConnection());				
			result = stmt.executeQuery();
			boolean jobExists = false;
			if (result.next()) {
				if (result.getInt(1) > 0) jobExists = true;
			}
			if (jobExists) {
				errors.put("titleText", m_jobErrorTitle);
				errors.put("mainText", m_jobExistsError);
			}
		}
		catch (SQLException sqle) {
		} catch (Exception e) {
		} finally {
			JDBCUtil.close(stmt,result);
		}
			
		if (!errors.isEmpty()) return;
		
		// Verify schedule
		validateScheduleOptions(errors, jobBean);		
	}
	
	/*
	 * Check that the named schedule or window chosen for the job exists.
	 */
	private void validateScheduleOptions(Hashtable errors, Job jobBean) {
	    PreparedStatement 			stmt = null;
		EMConnection             		conn = getEMConnection();
		ResultSet 					result = null;
		
		//Verify schedule
		try {
			String scheduleType = jobBean.getScheduleTypeBean().getUiScheduleType();
			if (scheduleType!= null && scheduleType.equals("3")) { //Schedule
				String scheduleName = jobBean.getScheduleTypeBean().getScheduleName();
				// The text up to and including the first dot is dropped. With no dot, indexOf
				// gives -1 and the whole name is kept. A null name throws, and the catch below
				// treats that as no error.
				int firstDot = scheduleName.indexOf(".");
				scheduleName = scheduleName.substring(firstDot+1);//Skip schedule owner part of the schedule
				stmt = conn.prepareStatement("select schedule_name from dba_scheduler_schedules where schedule_name = ?");
				stmt.setString(1,scheduleName);
				result = stmt.executeQuery();
				boolean exists = false;
				if (result.next()) {
					exists = true;
				}
				if (exists == false) {
					errors.put("titleText", m_jobErrorTitle);
					errors.put("mainText", m_jobScheName);
				}
			} else if (scheduleType!= null && scheduleType.equals("4")){//Window
				String windowName = jobBean.getScheduleTypeBean().getWindowName();
				int firstDot = windowName.indexOf(".");
				windowName = windowName.substring(firstDot+1);//Skip window owner part of the window
				stmt = conn.prepareStatement("select window_group_name from dba_scheduler_window_groups where window_group_name = ?");
				stmt.setString(1,windowName.trim());
				result = stmt.executeQuery();
				boolean exists = false;
				if (result.next()) {
					exists = true;
				}
				// A window name is accepted if it names either a window group or a single window.
				if (exists == false) {
					// This closes the group query first, because the variables are reused for the
					// second query.
					JDBCUtil.close (stmt, result);
					stmt = conn.prepareStatement("select window_name from dba_scheduler_windows where window_name = ?");
					stmt.setString(1,windowName.trim());
					result = stmt.executeQuery();
					if (result.next()) {
						exists = true;
					}
				}
				if (exists == false) {
					errors.put("titleText", m_jobErrorTitle);
					errors.put("mainText", m_jobScheWindow);
				}
			}
		}
		catch (SQLException sqle) {
			return;
		}catch (Exception e) {
			return;
		} finally {
			JDBCUtil.close(stmt,result);
		}
	}
	

	/**
	 * Validates the schema.table; always reports success.
	 * */

	public boolean validateSchemaTable(Hashtable errors) 
	{
		return true;
	}
	


	public boolean isValidTablespace(String tablespace) {
		return isExisting(stringToSearchString(tablespace), null, "SELECT count (*) FROM sys.dba_tablespaces where tablespace_name = ?");
	}
	
	
	public boolean isValidUser(String user) {
		return isExisting(stringToSearchString(user), null, "SELECT count (*) FROM dba_users where username = ?");
	}
	
	public boolean isValidSTS(String fullSTS) {
		boolean bResult = false;
		if (fullSTS != null && fullSTS.length() > 0) {
			String schema = null;
			String sts = fullSTS;
			int dotPos;
			// Only a dot after the first character splits owner from set name. Without an owner,
			// the lookup is by set name alone.
			if ((dotPos = fullSTS.indexOf(".")) > 0) {
				schema = fullSTS.substring(0,dotPos);
				sts = fullSTS.substring(dotPos+1);
			}
			if (schema != null) {
			   bResult = isExisting(stringToSearchString(schema), stringToSearchString(sts), "SELECT count (*) FROM dba_sqlset_definitions where owner = ? AND name = ?");
			}
			else {
				if (getIs10gR2OrHigher())
				   bResult = isExisting(stringToSearchString(sts), stringToSearchString(getSchemaFromTableDef(sts)), "SELECT count (*) FROM dba_sqlset_definitions where name = ?");
				else
				   bResult = isExisting(stringToSearchString(sts), null, "SELECT count (*) FROM dba_sqlset_definitions where name = ?");
			}
		}
		return bResult;
	}

	public boolean isValidSchemaTable(String fullTableName, boolean bAllowSchemaOnly, boolean bExactMatch) {
		boolean bResult = false;
		if (fullTableName != null && fullTableName.length() > 0) {
			String schema = fullTableName;
			String table = null;
			int dotPos;
			if ((dotPos = fullTableName.indexOf(".")) > 0) {
				schema = fullTableName.substring(0,dotPos);
				table = fullTableName.substring(dotPos+1);
			}
			// With schema-only allowed, a missing table part or a table part of % (quoted or not)
			// checks only that the user exists.
			if (bAllowSchemaOnly && (!isValidString(table) || (table.equals("%") || table.equals("\"%\"")))) {
				if (bExactMatch) {
				   bResult = isExisting(stringToSearchString(schema), null, "SELECT count (*) FROM dba_users where username = ?");
				}
				else {
				   // In non-exact mode the input goes straight into LIKE, so SQL wildcards typed
				   // by the user act as patterns.
				   bResult = isExisting(stringToSearchString(schema), null, "SELECT count (*) FROM dba_users where username LIKE ?");
				}
			}
			else {
				if (bExactMatch) {
					bResult = isExisting(stringToSearchString(schema), stringToSearchString(table), "SELECT count (*) FROM dba_tables WHERE owner = ? AND table_name = ?");
				}
				else {
					bResult = isExisting(stringToSearchString(schema), stringToSearchString(table), "SELECT count (*) FROM dba_tables WHERE owner LIKE ? AND table_name LIKE ?");
				}
			}
		}
		return bResult;
	}

	
	public boolean isValidUserColumns(String fullTableName) {
		boolean bResult = false;
		String schema = fullTableName;
		String table = null;
		if (fullTableName != null && fullTableName.length() > 0) {
			int dotPos;
			if ((dotPos = fullTableName.indexOf(".")) > 0) {
				schema = fullTableName.substring(0,dotPos);
				table = fullTableName.substring(dotPos+1);
			}
			
		    bResult = doColsExist(stringToSearchString(schema), stringToSearchString(table), "SELECT count (*) FROM dba_tab_columns WHERE owner = ? AND table_name = ? AND column_name IN ('USERNAME','SQL_TEXT')");
		}
		return bResult;
	}
	
	
private boolean isExisting(String sqlParameter1, String sqlParameter2, String sqlQuery) 
{
	
	boolean bResult = false;
	PreparedStatement stmt = null;
	ResultSet result = null; 
	try {
		if (isValidString(sqlParameter1)) {
		  EMConnection conn = getEMConnection();
		  stmt = conn.prepareStatement(sqlQuery);
		  // If the second value is blank, bind 2 is left unset. A query with two placeholders then
		  // fails, and the catch below turns that into false.
		  if (isValidString(sqlParameter1)) stmt.setString(1, sqlParameter1);
		  if (isValidString(sqlParameter2)) stmt.setString(2, sqlParameter2);
		  result = stmt.executeQuery();
		  // Any failure, including a blank first value, yields false rather than an exception, so
		  // "not found" and "could not check" look the same to callers.
		  if(result.next()) bResult = (result.getInt(1) > 0) ;
		 }
	}
	catch (Exception e) {
		return bResult;
	}
	finally {
		JDBCUtil.close(stmt,result);	
	}
	
	return bResult;
}

// True only when both the USERNAME and SQL_TEXT columns are found
private boolean doColsExist(String sqlParameter1, String sqlParameter2, String sqlQuery) 
{
	boolean bResult = false;
	
	PreparedStatement stmt = null;
	ResultSet result = null; 
	try {
		if (isValidString(sqlParameter1)) {
		  EMConnection conn = getEMConnection();
		  stmt = conn.prepareStatement(sqlQuery);
		  if (isValidString(sqlParameter1)) stmt.setString(1, sqlParameter1);
		  if (isValidString(sqlParameter2)) stmt.setString(2, sqlParameter2);
		  result = stmt.executeQuery();
		  // The query counts matches among exactly two column names, so a count of 2 means both
		  // are present and anything else is false.
		  if(result.next()) bResult = (result.getInt(1) == 2) ;
 		}
	}
	catch (Exception e) {
		return bResult;
	}
	finally {
		JDBCUtil.close(stmt,result);	
	}
	
	return bResult;
}



private String removeQuotes (String sValue) {
	String sResult = (sValue != null)? sValue.trim(): "";
	int len = sResult.length();
	// Quotes are stripped only when the trimmed value both starts and ends with a double quote and
	// has at least one character between them. A null value becomes the empty string.
	if ((len > 2) && (sResult.indexOf("\"") == 0) && (sResult.lastIndexOf("\"") == len-1)) {
		sResult = sResult.substring(1,len-1);
	}
	return sResult;
	
}
public String addQuotes (String sValue) {
	if ((sValue != null) && (sValue.length() > 0)) {
		String schema = null;
		String obj = removeQuotes(sValue);
		int dotPos;
		// The dot is looked up in the raw value, so a quoted name that contains a dot is still
		// split at its first dot. A leading dot (position 0) is not a split point.
		if ((dotPos = sValue.indexOf(".")) > 0) {
			schema = removeQuotes(sValue.substring(0,dotPos));
			obj = removeQuotes(sValue.substring(dotPos+1));
		}
//		Quotes needed only when name is not in upper case
		if (obj.toUpperCase().equals(obj) == false) {
			obj = "\"" + obj + "\"";
		}
		if ((schema != null) && (schema.toUpperCase().equals(schema) == false)) {
			schema = "\"" + schema + "\"";
		}
		return (schema != null)? schema + "." + obj : obj;
	}
	else {
		return "";
	}
}

	
private String stringToSearchString (String sValue) {
	String sResult = (sValue != null)? sValue.trim(): "";
	int len = sResult.length();
	// Quoted input is stripped of its quotes and keeps its case; any other input is upper-cased.
	// For example, "MyTab" becomes MyTab and mytab becomes MYTAB. The len > 2 guard leaves a bare
	// "" or a single quote character unchanged apart from upper-casing.
	if (((sResult.indexOf("\"") == 0) && sResult.lastIndexOf("\"") == len-1) && (len > 2)) {
		sResult = sResult.substring(1,len-1);
	}
	else {
		sResult = sResult.toUpperCase();
	}	
	return sResult;
}


private boolean isValidString (String sValue) {
	return (sValue != null) && (sValue.trim().length() > 0);
}

private String stringToUpperStringKeepQuote (String sValue) {
	String sResult = (sValue != null)? sValue.trim(): "";
	if (sResult.length() > 0) {
		String schema = null;
		String obj = sResult;
		int dotPos;
		if ((dotPos = sResult.indexOf(".")) > 0) {
			schema = sResult.substring(0,dotPos);
			obj = sResult.substring(dotPos+1);
		}
		// Case is kept only for a part that starts and ends with a quote. For example,
		// scott."MyTab" becomes SCOTT."MyTab".
		if ((obj.indexOf("\"") != 0) || obj.lastIndexOf("\"") != obj.length()-1) {
			obj = obj.toUpperCase();
		}
		if ((schema != null) && ((schema.indexOf("\"") != 0) || schema.lastIndexOf("\"") != schema.length()-1)) {
			schema = schema.toUpperCase();
		}
		return (schema != null)? schema + "." + obj : obj;
	}
	else {
		return sResult;
	}
}

	
private String stringToUpperStringList (String sValue) {
	String fieldSeparator = "";
	StringBuffer sb = new StringBuffer();
	if (isValidString (sValue)) {
	  // Blank tokens are dropped, and the remaining tokens are re-joined with ", ". For example,
	  // "a, ,\"b\"" becomes A, "b".
	  for (StringTokenizer st = new StringTokenizer(sValue,","); st.hasMoreTokens(); ) {
		String s;
	    if (isValidString(s=st.nextToken())) {
		   if ( isValidString(s=stringToUpperStringKeepQuote(s))) {
		   	  sb.append(fieldSeparator + s);
		   	  fieldSeparator = ", ";
		   }
		}
	  }
	}
 	return sb.toString();
}

public boolean getIs10gR1() {
	return !getIs10gR2OrHigher();
}

public boolean getIs10gR2OrHigher() {
	return getEMConnection().isVersionEqualOrHigher("10.2.0.0.0");
}

private String getUserFromConnection () {
	String dbuser = "";
	try {
		dbuser = getEMConnection().getUserName();
	}
	catch (SQLException sqle) {}
	
	return dbuser;
}

private boolean m_bCreationCost = true;
private String m_includeUsers = "inc";
private String m_includeActions = "inc";
private String m_includeModules = "inc";
private boolean m_bWorkloadVolatilitySelected = false;
private boolean m_bWorkloadScopeSelected = false;

//
// Replace the current EM_DATA task parameter.
//
public void saveEMData() 
{
	CallableStatement stmt = null;
	EMConnection conn = getEMConnection();
	// The task name is bound to position 1 and the parameter string to position 2, by position,
	// even though the placeholders are named.
	String sql = new String("begin dbms_advisor.set_task_parameter(:taskname,'EM_DATA',:taskparams); end;");  

	boolean bIsHypo = false;

	//
	//  Construct the parameter string
	//

	String oneParam = getWorkloadOption();
	// The stored value is a "|"-separated list with a fixed order, led by a format tag. The field
	// order must stay as written, since readers split on "|". Every field ends with "|", including
	// the last one.
	StringBuffer paramsSB = new StringBuffer("11gR1");
	paramsSB.append("|");
	paramsSB.append(oneParam);
	paramsSB.append("|");
	// The third field depends on the workload option. A field with no value gets a single space so
	// it is never empty.
	if (oneParam.equals("USER_DEFINED"))
	{
		paramsSB.append(m_workloadTable);
	}
	else
	{
		if (oneParam.equals("HYPOTHETICAL"))
		{
			paramsSB.append(m_hypo_schema);
			bIsHypo = true;
		}
		else if (oneParam.equals("SQL_REPOSITORY"))
		{
			paramsSB.append(m_wkld_repos);
		}
		else
		{
			paramsSB.append(" ");
		}		
   }


	paramsSB.append("|");
	paramsSB.append(getValueOrDefault(9));					
	paramsSB.append("|");
	paramsSB.append(getValueOrDefault(11));
	paramsSB.append("|");
	oneParam = getValue(4);
    // While filter checks are disabled, filter fields always store their defaults, whatever has
    // been entered.
    if (!m_filterChecksDisabled && oneParam != null)
    {
       paramsSB.append(oneParam);
	}
    else
    {
	   paramsSB.append(getDefaultValue(4));
	}

	paramsSB.append("|");
	oneParam = getValue(5);
    if (!m_filterChecksDisabled && oneParam != null)
    {
       paramsSB.append(oneParam);
	}
    else
    {
	   paramsSB.append(getDefaultValue(5));
	}
					 
	paramsSB.append("|");
	oneParam = getValue(7);
	if (!m_filterChecksDisabled && getSelected(7) && oneParam != null)
	{
	   paramsSB.append(oneParam);
	}
    else
    {
	   paramsSB.append(getDefaultValue(7));
	}
					 
	paramsSB.append("|");
	// A hypothetical workload gets a space in this field in place of parameter 8.
	if (bIsHypo)
	{
		paramsSB.append(" ");   //  Supply  a dummy value (not used)
	}
	else
	{
		oneParam = getValue(8);
   		if (!m_filterChecksDisabled && oneParam != null)
   		{
      		paramsSB.append(oneParam); 
		}
   		else
   		{
	   	   paramsSB.append(getDefaultValue(8));
		}
					 
	}
	
	paramsSB.append("|");
	oneParam = getValue(0);
	if (!m_filterChecksDisabled && getSelected(0) && oneParam != null)
	{
	  paramsSB.append(oneParam);
	}
    else
    {
	   paramsSB.append(getDefaultValue(0));
	}
					 
	paramsSB.append("|"); 
	oneParam = getValue(1);
	if (!m_filterChecksDisabled && getSelected(1) && oneParam != null)
	{
	  paramsSB.append(oneParam);
	}
    else
    {
	   paramsSB.append(getDefaultValue(1));
	}
					 
	paramsSB.append("|");
	paramsSB.append(getValueOrDefault(2));
	paramsSB.append("|");
	paramsSB.append(getValueOrDefault(3));
	paramsSB.append("|");

	// The stored value is the entered size times the multiplier parameter
	oneParam = getValue(6);
	if (getSelected(6) && oneParam != null)
	{
		AccessParameter mult_param = m_parameters.getParameter(17);
		try
		{
			Long multiplier = new Long(mult_param.getValue());
			Long base_size = new Long(oneParam);
			Long total = new Long(base_size.longValue() * multiplier.longValue());
			paramsSB.append(total.toString());
		}
		catch (Exception e)
		{
			paramsSB.append(getDefaultValue(6));
		}
	}
    else
    {
	   paramsSB.append(getDefaultValue(6));
	}

	paramsSB.append("|");					 
	paramsSB.append(getValueOrDefault(10));
	paramsSB.append("|");					 
	paramsSB.append(getValueOrDefault(12));
	paramsSB.append("|");					 
	paramsSB.append(getValueOrDefault(13));
	paramsSB.append("|");					 
	paramsSB.append(getValueOrDefault(14));
	paramsSB.append("|");					 
	paramsSB.append(getValueOrDefault(15));
	paramsSB.append("|");					 
	paramsSB.append(getValueOrDefault(19));
	paramsSB.append("|");					 
	paramsSB.append(getValueOrDefault(20));
	paramsSB.append("|");					 
	paramsSB.append(getValueOrDefault(21));
	paramsSB.append("|");
	oneParam = getValue(22);
	if (!m_filterChecksDisabled && oneParam != null)
	{
	  paramsSB.append(oneParam);
	}
    else
    {
	   paramsSB.append(getDefaultValue(22));
	}
					 
	paramsSB.append("|"); 
	oneParam = getValue(23);
	if (!m_filterChecksDisabled && getSelected(23) && oneParam != null)
	{
		paramsSB.append(oneParam);
	}
    else
    {
	   paramsSB.append(getDefaultValue(23));
	}

	paramsSB.append("|"); 	
	oneParam = getValue(24);
	if (!m_filterChecksDisabled && getSelected(24) && oneParam != null)
	{
	  paramsSB.append(oneParam);
	}
    else
    {
	   paramsSB.append(getDefaultValue(24));
	}

	paramsSB.append("|"); 	
	oneParam = getValue(25);
	if (!m_filterChecksDisabled && getSelected(25) && oneParam != null)
	{
	  paramsSB.append(oneParam);
	}
    else
    {
	   paramsSB.append(getDefaultValue(25));
	}

	paramsSB.append("|"); 	
	oneParam = getValue(26);
	if (!m_filterChecksDisabled && oneParam != null)
	{
	  paramsSB.append(oneParam);
	}
    else
    {
	   paramsSB.append(getDefaultValue(26));
	}

	paramsSB.append("|"); 	
	oneParam = getValue(27);
	if (!m_filterChecksDisabled && oneParam != null)
	{
	  paramsSB.append(oneParam);
	}
    else
    {
	   paramsSB.append(getDefaultValue(27));
	}
					 
	paramsSB.append("|");					 
	paramsSB.append(getValueOrDefault(28));
	paramsSB.append("|");					 
	paramsSB.append(getValueOrDefault(29));
	paramsSB.append("|");					 
	paramsSB.append(getValueOrDefault(30));
	paramsSB.append("|");					 
	paramsSB.append(getValueOrDefault(31));
	paramsSB.append("|");					 
	paramsSB.append(getValueOrDefault(32));
	paramsSB.append("|");					 
	paramsSB.append(getValueOrDefault(33));
	paramsSB.append("|");					 
	//
	//  Execute the SQL
	//
					
	try
	{															
		stmt = conn.prepareCall(sql);
		stmt.setString(1, getTaskID());
		stmt.setString(2, paramsSB.toString());
		stmt.execute();
	}
	catch (SQLException sqle)
	{
		return;
	}
	finally
	{
		JDBCUtil.close(stmt);
	}
}

}
