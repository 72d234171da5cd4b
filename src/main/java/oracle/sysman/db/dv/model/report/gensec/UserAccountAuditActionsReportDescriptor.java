/*
 * Describes a report of account and privilege changes from sys.unified_audit_trail: user, role and
 * profile creation, alteration and removal, plus grants and revokes. The query aliases the view as
 * audit_trail and filters by action name itself. getSearchCriteria names its fields with that
 * alias prefix, while getColumnsList uses the bare result column names. Labels come from
 * getBundle(), where a missing key throws MissingResourceException.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class UserAccountAuditActionsReportDescriptor extends ReportDescriptorModel
{

	public UserAccountAuditActionsReportDescriptor()
	{
		super();
	}

	/**
	 * The IN list holds eleven action names, compared exactly as written. Event time is formatted
	 * with a 12-hour clock and AM/PM, so 14:05:09 reads as 02:05:09 PM, and the SQL text is cut to
	 * its first 200 characters.
	 */
	@Override
	public String getSQL()
	{
		return "SELECT  audit_trail.action_name, audit_trail.dbusername, to_char(audit_trail.event_timestamp,'Mon DD, YYYY HH:MI:SS AM') as event_timestamp,         audit_trail.system_privilege_used,         audit_trail.unified_audit_policies, audit_trail.userhost, audit_trail.os_username, audit_trail.client_program_name, audit_trail.application_contexts,         audit_trail.SYSTEM_PRIVILEGE,         audit_trail.OBJECT_PRIVILEGES,         audit_trail.ROLE,          audit_trail.OBJECT_SCHEMA,          audit_trail.OBJECT_NAME,            audit_trail.TARGET_USER,         audit_trail.EXCLUDED_USER,   DBMS_LOB.SUBSTR(audit_trail.sql_text,200,1) AS sql_text FROM sys.unified_audit_trail audit_trail WHERE audit_trail.action_name IN ('CREATE USER','ALTER USER','DROP USER','CREATE ROLE','DROP ROLE','ALTER ROLE','GRANT','REVOKE','CREATE PROFILE','ALTER PROFILE','DROP PROFILE') ";
	}
	
	/**
	 * Keys carry the AUDIT_TRAIL. prefix, matching the table alias in getSQL. The timestamp key
	 * names the view column, typed DATE, rather than the formatted event_timestamp alias.
	 */
	@Override
	public List<ColumnDescriptorModel> getSearchCriteria()
	{
		
		List<ColumnDescriptorModel> list = new ArrayList<ColumnDescriptorModel>();
		ResourceBundle rb = getBundle();
		ColumnDescriptorModel nameCol = new ColumnDescriptorModel("AUDIT_TRAIL.ACTION_NAME", "STRING", rb.getString("ACTION_NAME"));
		ColumnDescriptorModel userNameCol = new ColumnDescriptorModel("AUDIT_TRAIL.DBUSERNAME", "STRING", rb.getString("USERNAME"));
		ColumnDescriptorModel timeStampCol = new ColumnDescriptorModel("AUDIT_TRAIL.EVENT_TIMESTAMP", "DATE", rb.getString("TIMESTAMP"));
		list.add(timeStampCol);
		list.add(nameCol);
		list.add(userNameCol);		
		return list;		
	}
	
	/**
	 * Returns false; unlike the generic unified audit query, the query here already carries its
	 * own WHERE clause.
	 */
	@Override
	public boolean isWhereClauseRequired()
	{
		return false;
	}
	
	@Override
	public String getName()
	{
		ResourceBundle rb = getBundle();
		return rb.getString("USER_ACCOUNT_ACTIONS");
	}

	@Override
	public String getDescription()
	{
		ResourceBundle rb = getBundle();
		return rb.getString("USER_ACCOUNT_ACTIONS_DESC");
	}

	/**
	 * The column order differs from the select order: time, action and user come first, and the
	 * SQL text is added just before application contexts at the end.
	 */
	@Override
	public List<ColumnDescriptorModel> getColumnsList()
	{
		List<ColumnDescriptorModel> list = new ArrayList<ColumnDescriptorModel>();

		ResourceBundle rb = getBundle();

		ColumnDescriptorModel nameCol = new ColumnDescriptorModel("ACTION_NAME", "STRING", rb.getString("ACTION_NAME"), "200");
		ColumnDescriptorModel userNameCol = new ColumnDescriptorModel("DBUSERNAME", "STRING", rb.getString("USERNAME"), "150");		
		ColumnDescriptorModel sysPrivUsed = new ColumnDescriptorModel("SYSTEM_PRIVILEGE_USED", "STRING", rb.getString("SYSTEM_PRIVILEGE_USED"), "200");
		ColumnDescriptorModel unifiedAuditPolicies = new ColumnDescriptorModel("UNIFIED_AUDIT_POLICIES", "STRING", rb.getString("UNIFIED_AUDIT_POLICIES"), "200");
		ColumnDescriptorModel hostNameCol = new ColumnDescriptorModel("USERHOST", "STRING", rb.getString("HOST_NAME"), "150");
		ColumnDescriptorModel osUserCol = new ColumnDescriptorModel("OS_USERNAME", "STRING", rb.getString("OS_USER"), "150");
		ColumnDescriptorModel clientProgramCol = new ColumnDescriptorModel("CLIENT_PROGRAM_NAME", "STRING", rb.getString("CLIENT_PROGRAM_NAME"), "200");		
		ColumnDescriptorModel timeStampCol = new ColumnDescriptorModel("EVENT_TIMESTAMP", "STRING", rb.getString("TIMESTAMP"), "200");
		ColumnDescriptorModel appContextCol = new ColumnDescriptorModel("APPLICATION_CONTEXTS", "STRING", rb.getString("APPLICATION_CONTEXTS"), "100");
		ColumnDescriptorModel sqlTextCol = new ColumnDescriptorModel("SQL_TEXT", "STRING", rb.getString("SQL_COMMAND"), "200");
		// The SQL text column is marked hidden but is still added to the returned list, second to
		// last.
		sqlTextCol.setHidden(true);
		
		ColumnDescriptorModel sysPrivsCol = new ColumnDescriptorModel("SYSTEM_PRIVILEGE", "STRING", rb.getString("SYSTEM_PRIVILEGES"), "150");
		ColumnDescriptorModel objPrivsCol = new ColumnDescriptorModel("OBJECT_PRIVILEGES", "STRING", rb.getString("OBJECT_PRIVILEGES"), "150");
		// This key matches the selected column ROLE, and the OBJECT_SCHEMA and
		// OBJECT_NAME columns are selected but never listed.
		ColumnDescriptorModel rolesCol = new ColumnDescriptorModel("ROLE", "STRING", rb.getString("ROLES"), "150");
		ColumnDescriptorModel targetUserCol = new ColumnDescriptorModel("TARGET_USER", "STRING", rb.getString("TARGET_USER"), "100");
		ColumnDescriptorModel excludedUserCol = new ColumnDescriptorModel("EXCLUDED_USER", "STRING", rb.getString("EXCLUDED_USER"), "100");
		

		list.add(timeStampCol);
		list.add(nameCol);
		list.add(userNameCol);
		list.add(hostNameCol);
		list.add(osUserCol);
		list.add(clientProgramCol);
		list.add(sysPrivsCol);
		list.add(objPrivsCol);
		list.add(rolesCol);
		list.add(targetUserCol);
		list.add(excludedUserCol);
		list.add(sysPrivUsed);
		list.add(unifiedAuditPolicies);
		list.add(sqlTextCol);
		list.add(appContextCol);

		return list;
	}
	
	
	/**
	 * The alias prefix names the view column, so rows sort by the stored event time, ascending
	 * since there is no DESC, rather than by the formatted text.
	 */
	@Override
	public String getOrderbySQL()
	{
		return " ORDER BY AUDIT_TRAIL.EVENT_TIMESTAMP";
	}
	

}
