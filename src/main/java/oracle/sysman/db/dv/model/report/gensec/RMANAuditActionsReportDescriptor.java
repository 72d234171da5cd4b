/*
 * Describes a report of RMAN operations recorded in sys.unified_audit_trail, limited to rows whose
 * audit_type is RMAN_AUDIT. The query formats event_timestamp as text under the same name. The
 * search criteria and ordering use the alias-qualified U.EVENT_TIMESTAMP so they work on the typed
 * timestamp. getColumnsList sets which selected columns are listed and in what order, apart from
 * the select-list order.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class RMANAuditActionsReportDescriptor extends
		ReportDescriptorModel{


	@Override
	public String getSQL() {

		// The alias event_timestamp replaces the column in the output with text in 'Mon DD, YYYY
		// HH:MI:SS AM' form. The trailing space keeps any clause appended after the last literal
		// separate from it.
		return " SELECT u.action_name,u.os_username, u.userhost, u.dbusername, to_char(u.event_timestamp,'Mon DD, YYYY HH:MI:SS AM') as event_timestamp,u.system_privilege_used,u.unified_audit_policies, " +
				"u.rman_session_recid, u.rman_session_stamp,u.rman_operation,u.rman_object_type,u.rman_device_type,u.client_program_name,u.application_contexts  " +
				"FROM sys.unified_audit_trail u WHERE u.audit_type='RMAN_AUDIT' ";

	}


	@Override
	public List<ColumnDescriptorModel> getSearchCriteria() {
		List<ColumnDescriptorModel> cols = new ArrayList<>();
		ResourceBundle rb = getBundle();
		// The U qualifier makes the filter resolve to the table's timestamp column rather than the
		// text alias of the same name. It is typed DATE to match.
		ColumnDescriptorModel timeStampCol =  new ColumnDescriptorModel("U.EVENT_TIMESTAMP", "DATE", rb.getString("TIMESTAMP"));
		ColumnDescriptorModel userNameCol =  new ColumnDescriptorModel("U.DBUSERNAME", "STRING", rb.getString("USERNAME"));
		ColumnDescriptorModel nameCol =  new ColumnDescriptorModel("U.ACTION_NAME", "STRING", rb.getString("ACTION_NAME"));
		cols.add(timeStampCol);
		cols.add(userNameCol);
		cols.add(nameCol);
		return cols;
	}



	@Override
	public boolean isWhereClauseRequired(){
		// getSQL already carries its own WHERE, and this returns false. The other descriptors here
		// that return true have queries without a WHERE.
		return false;
	}

	@Override
	public String getName() {
		return getBundle().getString("RMAN_AUDIT_ACTIONS_REPORT");
	}


	@Override
	public String getDescription() {
		return getBundle().getString("RMAN_AUDIT_ACTIONS_REPORT_DESC");
	}


	@Override
	public List<ColumnDescriptorModel> getColumnsList() {

		List<ColumnDescriptorModel> cols = new ArrayList<>();
		ResourceBundle rb = getBundle();

		// EVENT_TIMESTAMP here is the formatted text from getSQL, hence STRING, while filtering
		// uses the typed column.
		ColumnDescriptorModel timeStampCol =  new ColumnDescriptorModel("EVENT_TIMESTAMP", "STRING", rb.getString("TIMESTAMP"), "200");
		ColumnDescriptorModel osUserCol =  new ColumnDescriptorModel("OS_USERNAME", "STRING", rb.getString("OS_USER"), "150");
		ColumnDescriptorModel userNameCol =  new ColumnDescriptorModel("DBUSERNAME", "STRING", rb.getString("USERNAME"), "150");
		ColumnDescriptorModel sysPrivUsed =  new ColumnDescriptorModel("SYSTEM_PRIVILEGE_USED", "STRING", rb.getString("SYSTEM_PRIVILEGE_USED"), "150");
		ColumnDescriptorModel unifiedAuditPolicies =  new ColumnDescriptorModel("UNIFIED_AUDIT_POLICIES", "STRING", rb.getString("UNIFIED_AUDIT_POLICIES"), "200");
		ColumnDescriptorModel nameCol =  new ColumnDescriptorModel("ACTION_NAME", "STRING", rb.getString("ACTION_NAME"), "150");
		ColumnDescriptorModel hostNameCol =  new ColumnDescriptorModel("USERHOST", "STRING", rb.getString("HOST_NAME"), "150");
		ColumnDescriptorModel clientProgramCol =  new ColumnDescriptorModel("CLIENT_PROGRAM_NAME", "STRING", rb.getString("CLIENT_PROGRAM_NAME"), "200");
		ColumnDescriptorModel appContextCol =  new ColumnDescriptorModel("APPLICATION_CONTEXTS", "STRING", rb.getString("APPLICATION_CONTEXTS"), "100");
		ColumnDescriptorModel rmanSessionRecIDCol =  new ColumnDescriptorModel("RMAN_SESSION_RECID", "STRING", rb.getString("RMAN_SESSION_RECID"), "100");
		ColumnDescriptorModel rmanSessionStampCol =  new ColumnDescriptorModel("RMAN_SESSION_STAMP", "STRING", rb.getString("RMAN_SESSION_STAMP"), "200");
		ColumnDescriptorModel rmanOperationCol =  new ColumnDescriptorModel("RMAN_OPERATION", "STRING", rb.getString("RMAN_OPERATION"), "150");
		ColumnDescriptorModel rmanObjectTypeCol =  new ColumnDescriptorModel("RMAN_OBJECT_TYPE", "STRING", rb.getString("RMAN_OBJECT_TYPE"), "150");
		ColumnDescriptorModel rmanDeviceTypeCol =  new ColumnDescriptorModel("RMAN_DEVICE_TYPE", "STRING", rb.getString("RMAN_DEVICE_TYPE"), "100");
		ColumnDescriptorModel sqlTextCol =  new ColumnDescriptorModel("SQL_TEXT", "STRING", rb.getString("SQL_COMMAND"), "200");

		//hide the sql cmd column
		sqlTextCol.setHidden(true);

		// The returned order starts with timestamp, user and action, then host, OS user and client
		// program, then the RMAN session details, then privilege and policies.
		cols.add(timeStampCol);
		cols.add(userNameCol);
		cols.add(nameCol);
		cols.add(hostNameCol);
		cols.add(osUserCol);
		cols.add(clientProgramCol);
		cols.add(rmanSessionRecIDCol);
		cols.add(rmanSessionStampCol);
		cols.add(rmanOperationCol);
		cols.add(rmanObjectTypeCol);
		cols.add(rmanDeviceTypeCol);
		cols.add(sysPrivUsed);
		cols.add(unifiedAuditPolicies);
		cols.add(sqlTextCol);
		cols.add(appContextCol);


		return cols;

	}




	/**
	 * @return a String representing the order by clause of the SQL for this resource
	 */
	@Override
	public String getOrderbySQL() {

		// Sorting by the qualified column gives time order. The text alias would sort by month
		// name first, putting Apr before Jan.
		return " ORDER BY U.EVENT_TIMESTAMP";

	}

}
