/*
 * Describes a generic report over sys.unified_audit_trail that returns every audit record, sorted
 * newest first. Each record's timestamp is rendered as text, and its SQL text and binds are cut to
 * 200 characters. getSearchCriteria offers four fields and getColumnsList fifteen display columns,
 * all labelled through getBundle(), with the SQL text column marked hidden. Search and column keys
 * use the aliases the query assigns, such as COMPONENT for audit_type and EVENT_TIMESTAMP for the
 * formatted time.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class UATGenericReportDescriptor extends ReportDescriptorModel
{

	public UATGenericReportDescriptor()
	{
		super();
	}

	/**
	 * DBMS_LOB.SUBSTR(x,200,1) keeps at most 200 characters starting at the first, so long SQL
	 * text and bind lists come back cut short. The to_char mask uses a 12-hour clock with an AM/PM
	 * marker, so an event at 14:05:09 shows as 02:05:09 PM. The query has no condition of its own.
	 */
	@Override
	public String getSQL()
	{
		return " SELECT audit_type as component,   SESSIONID,    RETURN_CODE,    DBMS_LOB.SUBSTR(SQL_BINDS,200,1) \"SQL_BINDS\",   action_name,   dbusername,   to_char(event_timestamp,'Mon DD, YYYY HH:MI:SS AM') as event_timestamp,   SYSTEM_PRIVILEGE_USED,   userhost,   os_username,   dbproxy_username,   unified_audit_policies,   client_program_name,   application_contexts,   DBMS_LOB.SUBSTR(sql_text,200,1) AS sql_text FROM sys.unified_audit_trail ";
	}
	
	
	/**
	 * The timestamp field is typed DATE here, while the column list types the same key STRING
	 * because the query returns it as formatted text. The timestamp is added first, ahead of
	 * component, action and user.
	 */
	@Override
	public List<ColumnDescriptorModel> getSearchCriteria()
	{
		List<ColumnDescriptorModel> list = new ArrayList<ColumnDescriptorModel>();
		
		ResourceBundle rb = getBundle();

		ColumnDescriptorModel auditTypeCol = new ColumnDescriptorModel("COMPONENT", "STRING", rb.getString("AUDIT_TYPE"));
		ColumnDescriptorModel nameCol = new ColumnDescriptorModel("ACTION_NAME", "STRING", rb.getString("ACTION_NAME"));
		ColumnDescriptorModel userIdCol = new ColumnDescriptorModel("DBUSERNAME", "STRING", rb.getString("USERNAME"));
		ColumnDescriptorModel timestampCol = new ColumnDescriptorModel("EVENT_TIMESTAMP", "DATE", rb.getString("TIMESTAMP") );
		list.add(timestampCol);
		list.add(auditTypeCol);
		list.add(nameCol);
		list.add(userIdCol);		
		
		return list;		
	}
	
	/**
	 * Returns true; the query in getSQL carries no WHERE clause of its own.
	 */
	@Override
	public boolean isWhereClauseRequired()
	{
		return true;
	}
	
	@Override
	public String getName()
	{
		ResourceBundle rb = getBundle();
		return rb.getString("UAT_GENERIC_REPORT");
	}

	@Override
	public String getDescription()
	{
		ResourceBundle rb = getBundle();
		return rb.getString("UAT_GENERIC_REPORT_DESC");
	}

	/**
	 * Every key is an upper-case name or alias from the select list. Labels reuse shared bundle
	 * keys, such as USERNAME for DBUSERNAME and SQL_COMMAND for SQL_TEXT.
	 */
	@Override
	public List<ColumnDescriptorModel> getColumnsList()
	{
		List<ColumnDescriptorModel> list = new ArrayList<ColumnDescriptorModel>();

		ResourceBundle rb = getBundle();

		ColumnDescriptorModel auditTypeCol = new ColumnDescriptorModel("COMPONENT", "STRING", rb.getString("AUDIT_TYPE"), "100");
		ColumnDescriptorModel nameCol = new ColumnDescriptorModel("ACTION_NAME", "STRING", rb.getString("ACTION_NAME"), "100");
		ColumnDescriptorModel userIdCol = new ColumnDescriptorModel("DBUSERNAME", "STRING", rb.getString("USERNAME"), "150");
		ColumnDescriptorModel timestampCol = new ColumnDescriptorModel("EVENT_TIMESTAMP", "STRING", rb.getString("TIMESTAMP"), "200");
		ColumnDescriptorModel hostNameCol = new ColumnDescriptorModel("USERHOST", "STRING", rb.getString("HOST_NAME"), "150");
		ColumnDescriptorModel osUserCol = new ColumnDescriptorModel("OS_USERNAME", "STRING", rb.getString("OS_USER"), "150");		
		ColumnDescriptorModel sysPrivUsed = new ColumnDescriptorModel("SYSTEM_PRIVILEGE_USED", "STRING", rb.getString("SYSTEM_PRIVILEGE_USED"), "150");
		ColumnDescriptorModel unifiedAuditPoliciesCol = new ColumnDescriptorModel("UNIFIED_AUDIT_POLICIES", "STRING", rb.getString("UNIFIED_AUDIT_POLICIES"), "200");
		ColumnDescriptorModel clientProgramNameCol = new ColumnDescriptorModel("CLIENT_PROGRAM_NAME", "STRING", rb.getString("CLIENT_PROGRAM_NAME"), "200");
		ColumnDescriptorModel dbProxyUserCol = new ColumnDescriptorModel("DBPROXY_USERNAME", "STRING", rb.getString("DBPROXY_USERNAME"), "150");
		ColumnDescriptorModel appContextCol = new ColumnDescriptorModel("APPLICATION_CONTEXTS", "STRING", rb.getString("APPLICATION_CONTEXTS"), "100");
		ColumnDescriptorModel sqlTextCol = new ColumnDescriptorModel("SQL_TEXT", "STRING", rb.getString("SQL_COMMAND"), "200");
		ColumnDescriptorModel sessionIDCol = new ColumnDescriptorModel("SESSIONID", "STRING", rb.getString("SESSIONID"), "100");
		ColumnDescriptorModel returnCodeCol = new ColumnDescriptorModel("RETURN_CODE", "STRING", rb.getString("RETURN_CODE"), "100");		
		ColumnDescriptorModel sqlBindsCol = new ColumnDescriptorModel("SQL_BINDS", "STRING", rb.getString("SQL_BINDS"), "150");
		
		
		// Only the SQL text column is marked hidden. It is still added, last, so it stays in the
		// returned list with the other fourteen.
		sqlTextCol.setHidden(true);
		
		

		list.add(timestampCol);
		list.add(auditTypeCol);
		list.add(nameCol);
		list.add(userIdCol);
		list.add(hostNameCol);
		list.add(osUserCol);
		list.add(clientProgramNameCol);
		list.add(dbProxyUserCol);		
		list.add(sessionIDCol);
		list.add(returnCodeCol);
		list.add(sysPrivUsed);
		list.add(unifiedAuditPoliciesCol);
		list.add(appContextCol);
		list.add(sqlBindsCol);
		list.add(sqlTextCol);
		
		
		return list;
	}
	
	@Override
	public String getOrderbySQL()
	{
		// The sort qualifies event_timestamp with the view name, so it orders by the underlying
		// timestamp rather than by the to_char alias.
		return "  ORDER BY unified_audit_trail.event_timestamp DESC";
	}

}
