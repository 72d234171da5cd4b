/*
 * Describes a report of failed logon attempts read from sys.unified_audit_trail. getSQL formats
 * the timestamp as text and turns the return code into a readable DESCRIPTION column.
 * getColumnsList describes the nine selected columns for display, getSearchCriteria offers user
 * name and timestamp for filtering, and getOrderbySQL sorts by the stored audit time. Each method
 * builds its result afresh from getBundle labels.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class FailedLoginAuditReportDescriptor extends ReportDescriptorModel {

	public FailedLoginAuditReportDescriptor() {
		super();
	}

	@Override
	public String getSQL() {
		// Only LOGON rows with a nonzero return code are kept. The CASE maps four codes to text,
		// so RETURN_CODE 1017 yields 'invalid username/password'. Any other code falls to
		// to_char(RETURN_CODE, '99999'), so 12345 shows as ' 12345' with a leading sign space, and
		// a code longer than five digits shows as a run of '#'.
		return "SELECT SESSIONID, OS_USERNAME, USERHOST, DBUSERNAME, CLIENT_PROGRAM_NAME, to_char(event_timestamp,'Mon DD, YYYY HH:MI:SS AM') as event_timestamp,  " +
		 "CASE RETURN_CODE  WHEN 1017 THEN 'invalid username/password'  WHEN 1005 THEN 'null password given'"+
		 "  WHEN 1035 THEN 'RESTRICTED SESSION enable'  WHEN 28009 THEN 'connection as SYS should be as SYSDBA or SYSOPER'  ELSE to_char(RETURN_CODE, '99999')  END AS DESCRIPTION,  "+  
		 "OS_PROCESS, application_contexts  FROM sys.unified_audit_trail  WHERE ACTION_NAME='LOGON' and return_code <> 0 ";
	}

	/**
	 * Get Search Criteria.
	 */
	@Override
	public List<ColumnDescriptorModel> getSearchCriteria() {
		// EVENT_TIMESTAMP is typed DATE here, while the display column of the same name is STRING,
		// because the select list turns it into text with to_char.
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
		ResourceBundle rb = getBundle();
		ColumnDescriptorModel userNameCol = new ColumnDescriptorModel(
				"DBUSERNAME", "STRING", rb.getString("USERNAME"));
		ColumnDescriptorModel timeStampCol = new ColumnDescriptorModel(
				"EVENT_TIMESTAMP", "DATE", rb.getString("TIMESTAMP"));
		cols.add(userNameCol);
		cols.add(timeStampCol);
		return cols;
	}

	/**
	 * Override this method to not generate a where clause.
	 */
	@Override
	public boolean isWhereClauseRequired() {
		// Returns false unconditionally; the query from getSQL already carries its own WHERE on
		// ACTION_NAME and return_code.
		return false;
	}

	/**
	 * Get name.
	 */
	@Override
	public String getName() {
		return getBundle().getString("FAILED_LOGIN_AUDIT_REPORT");
	}

	/**
	 * Get description.
	 */
	@Override
	public String getDescription() {
		return getBundle().getString("FAILED_LOGIN_AUDIT_REPORT_DESC");
	}

	/**
	 * Get columns list.
	 */
	@Override
	public List<ColumnDescriptorModel> getColumnsList() {
		// Each display name matches a column or alias in the select list. The order in which they
		// are added below, starting with time and description, does not follow the select order.
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
		ResourceBundle rb = getBundle();
		ColumnDescriptorModel sessionIdCol = new ColumnDescriptorModel("SESSIONID",
				"STRING", rb.getString("SESSIONID"),"50");
		ColumnDescriptorModel osUserCol = new ColumnDescriptorModel(
				"OS_USERNAME", "STRING", rb.getString("OS_USER"),"100");
		ColumnDescriptorModel hostNameCol = new ColumnDescriptorModel(
				"USERHOST", "STRING", rb.getString("HOST_NAME"),"150");
		ColumnDescriptorModel userNameCol = new ColumnDescriptorModel(
				"DBUSERNAME", "STRING", rb.getString("USERNAME"),"150");
		ColumnDescriptorModel clientProgramCol = new ColumnDescriptorModel(
				"CLIENT_PROGRAM_NAME", "STRING", rb.getString("CLIENT_PROGRAM_NAME"),"150");
		ColumnDescriptorModel timeStampCol = new ColumnDescriptorModel(
				"EVENT_TIMESTAMP", "STRING", rb.getString("TIMESTAMP"),"200");
		ColumnDescriptorModel descriptionCol = new ColumnDescriptorModel(
				"DESCRIPTION", "STRING", rb.getString("DESCRIPTION"),"200");
		ColumnDescriptorModel osProcessCol = new ColumnDescriptorModel(
				"OS_PROCESS", "STRING",rb.getString("OS_PROCESS"),"50");
		ColumnDescriptorModel appContextCol = new ColumnDescriptorModel(
				"APPLICATION_CONTEXTS", "STRING", rb.getString("APPLICATION_CONTEXTS"),"150");
				
		cols.add(timeStampCol);
		cols.add(descriptionCol);
		cols.add(userNameCol);
		cols.add(osUserCol);
		cols.add(hostNameCol);
		cols.add(osProcessCol);
		cols.add(clientProgramCol);
		cols.add(sessionIdCol);
		cols.add(appContextCol);
		
	return cols;
	}


	/**
	 * Order by
	 */
	@Override
	public String getOrderbySQL() {
		// The table column is named in full so sorting is by time and not by the
		// 'Mon DD, YYYY HH:MI:SS AM' text of the to_char alias.
		return " ORDER BY sys.unified_audit_trail.EVENT_TIMESTAMP";
	}
}
