/*
 * Describes a report of label security audit records from sys.unified_audit_trail, aliased u.
 * getSQL selects 23 columns: the general audit fields plus the OLS_ columns. getColumnsList
 * describes all 23 for display and hides six of them. getSearchCriteria offers time, user and
 * action filters using the u-qualified names, and getOrderbySQL sorts by the stored timestamp.
 * Labels come from getBundle, and each call builds new lists.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class OLSAuditActionsReportDescriptor extends ReportDescriptorModel {

	public OLSAuditActionsReportDescriptor() {
		super();
	}

	@Override
	public String getSQL() {
		// Only rows whose audit_type is exactly 'Label Security' are kept. Every column is
		// qualified with u to match the alias after FROM. event_timestamp comes back as 12-hour
		// text under its own name, which is why its display column is STRING.
		return " SELECT u.action_name,u.os_username, u.userhost, u.dbusername, to_char(u.event_timestamp,'Mon DD, YYYY HH:MI:SS AM') as event_timestamp," +
		" u.system_privilege_used,u.unified_audit_policies, u.OLS_POLICY_NAME, u.OLS_GRANTEE,u.OLS_MAX_READ_LABEL,u.OLS_MAX_WRITE_LABEL,"+  
		"u.OLS_MIN_WRITE_LABEL,u.OLS_PRIVILEGES_GRANTED,u.OLS_PROGRAM_UNIT_NAME,u.OLS_PRIVILEGES_USED,u.OLS_STRING_LABEL,u.OLS_LABEL_COMPONENT_TYPE,"+
		"u.OLS_LABEL_COMPONENT_NAME,u.OLS_PARENT_GROUP_NAME,u.OLS_OLD_VALUE,u.OLS_NEW_VALUE,u.client_program_name,u.application_contexts "+ 
		" FROM sys.unified_audit_trail u WHERE u.audit_type= 'Label Security'";
	}

	/**
	 * Get Search Criteria.
	 */
	@Override
	public List<ColumnDescriptorModel> getSearchCriteria() {
		// Search names keep the U. prefix so they reach the table columns through the alias.
		// U.EVENT_TIMESTAMP is typed DATE because it names the stored timestamp, not the text
		// alias. The time entry is added first, ahead of user name and action, although it is
		// built last.
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
		ResourceBundle rb = getBundle();
		ColumnDescriptorModel userNameCol = new ColumnDescriptorModel(
				"U.DBUSERNAME", "STRING", rb.getString("USERNAME"));
		ColumnDescriptorModel nameCol = new ColumnDescriptorModel(
				"U.ACTION_NAME", "STRING", rb.getString("ACTION_NAME"));
		ColumnDescriptorModel timeStampCol = new ColumnDescriptorModel(
				"U.EVENT_TIMESTAMP", "DATE", rb.getString("TIMESTAMP"));
		cols.add(timeStampCol);
		cols.add(userNameCol);
		cols.add(nameCol);
		return cols;
	}

	/**
	 * Override this method to not generate a where clause.
	 */
	@Override
	public boolean isWhereClauseRequired() {
		// Returns false unconditionally; the query from getSQL already ends in its own WHERE on
		// audit_type.
		return false;
	}

	/**
	 * Get name.
	 */
	@Override
	public String getName() {
		return getBundle().getString("OLS_AUDIT_ACTIONS_REPORT");
	}

	/**
	 * Get description.
	 */
	@Override
	public String getDescription() {
		return getBundle().getString("OLS_AUDIT_ACTIONS_REPORT_DESC");
	}

	/**
	 * Get columns list.
	 */
	@Override
	public List<ColumnDescriptorModel> getColumnsList() {
		// Display names carry no U. prefix because they name result set columns, which the select
		// returns without the alias qualifier.
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
		ResourceBundle rb = getBundle();
		ColumnDescriptorModel osUserCol = new ColumnDescriptorModel(
				"OS_USERNAME", "STRING", rb.getString("OS_USER"),"150");
		ColumnDescriptorModel userNameCol = new ColumnDescriptorModel(
				"DBUSERNAME", "STRING", rb.getString("USERNAME"),"150");
		ColumnDescriptorModel hostNameCol = new ColumnDescriptorModel(
				"USERHOST", "STRING", rb.getString("HOST_NAME"),"150");
		ColumnDescriptorModel timeStampCol = new ColumnDescriptorModel(
				"EVENT_TIMESTAMP", "STRING", rb.getString("TIMESTAMP"),"200");
		ColumnDescriptorModel sysPrivUsed = new ColumnDescriptorModel(
				"SYSTEM_PRIVILEGE_USED", "STRING", rb.getString("SYSTEM_PRIVILEGE_USED"),"150");
		ColumnDescriptorModel unifiedAuditPolicies = new ColumnDescriptorModel(
				"UNIFIED_AUDIT_POLICIES", "STRING", rb.getString("UNIFIED_AUDIT_POLICIES"),"200");
		ColumnDescriptorModel clientProgramCol = new ColumnDescriptorModel(
				"CLIENT_PROGRAM_NAME", "STRING", rb.getString("CLIENT_PROGRAM_NAME"),"200");
		ColumnDescriptorModel appContextCol = new ColumnDescriptorModel(
				"APPLICATION_CONTEXTS", "STRING", rb.getString("APPLICATION_CONTEXTS"),"100");
		
		//OLS Columns
		ColumnDescriptorModel olsPolicyNameCol = new ColumnDescriptorModel(
				"OLS_POLICY_NAME", "STRING", rb.getString("OLS_POLICY_NAME"),"100");
		// Most label columns get a width of 50, while the granted and used privilege columns get
		// 200 and the policy name gets 100.
		ColumnDescriptorModel olsGrantee = new ColumnDescriptorModel(
				"OLS_GRANTEE", "STRING", rb.getString("OLS_GRANTEE"),"50");
		ColumnDescriptorModel olsMaxReadLabel = new ColumnDescriptorModel(
				"OLS_MAX_READ_LABEL", "STRING", rb.getString("OLS_MAX_READ_LABEL"),"50");
		ColumnDescriptorModel olsMaxWriteLabel = new ColumnDescriptorModel(
				"OLS_MAX_WRITE_LABEL", "STRING", rb.getString("OLS_MAX_WRITE_LABEL"),"50");
		ColumnDescriptorModel olsMinWriteLabel = new ColumnDescriptorModel(
				"OLS_MIN_WRITE_LABEL", "STRING", rb.getString("OLS_MIN_WRITE_LABEL"),"50");
		ColumnDescriptorModel olsPrivsGranted = new ColumnDescriptorModel(
				"OLS_PRIVILEGES_GRANTED", "STRING", rb.getString("OLS_PRIVILEGES_GRANTED"),"200");
		ColumnDescriptorModel olsProgarmUnitName = new ColumnDescriptorModel(
				"OLS_PROGRAM_UNIT_NAME", "STRING", rb.getString("OLS_PROGRAM_UNIT_NAME"),"50");
		ColumnDescriptorModel olsPrivilegesUsed = new ColumnDescriptorModel(
				"OLS_PRIVILEGES_USED", "STRING", rb.getString("OLS_PRIVILEGES_USED"),"200");
		ColumnDescriptorModel olsStringLabel = new ColumnDescriptorModel(
				"OLS_STRING_LABEL", "STRING", rb.getString("OLS_STRING_LABEL"),"50");
		ColumnDescriptorModel olsLabelComponentType = new ColumnDescriptorModel(
				"OLS_LABEL_COMPONENT_TYPE", "STRING", rb.getString("OLS_LABEL_COMPONENT_TYPE"),"50");
		ColumnDescriptorModel olsLabelComponentName = new ColumnDescriptorModel(
				"OLS_LABEL_COMPONENT_NAME", "STRING", rb.getString("OLS_LABEL_COMPONENT_NAME"),"50");
		ColumnDescriptorModel olsParentGroupName = new ColumnDescriptorModel(
				"OLS_PARENT_GROUP_NAME", "STRING", rb.getString("OLS_PARENT_GROUP_NAME"),"50");
		ColumnDescriptorModel olsOldValue = new ColumnDescriptorModel(
				"OLS_OLD_VALUE", "STRING", rb.getString("OLS_OLD_VALUE"),"50");
		ColumnDescriptorModel olsNewValue = new ColumnDescriptorModel(
				"OLS_NEW_VALUE", "STRING", rb.getString("OLS_NEW_VALUE"),"50");

		// ACTION_NAME is built after the label columns but is added third below, right after time
		// and user name.
		ColumnDescriptorModel nameCol = new ColumnDescriptorModel(
				"ACTION_NAME", "STRING", rb.getString("ACTION_NAME"),"150");
		
		/**
		 * Setting a few columns as hidden to reduce
		 * the number of visible column in report output
		 */
		olsPrivsGranted.setHidden(true);
		// Hidden columns are still added to the list, so all 23 remain described. The six hidden
		// ones are granted privileges, new value, old value, parent group, label component name
		// and label component type.
		olsNewValue.setHidden(true);
		olsOldValue.setHidden(true);
		olsParentGroupName.setHidden(true);
	    olsLabelComponentName.setHidden(true);
	    olsLabelComponentType.setHidden(true);
	    
		// The order added sets the display order: six general columns, then the fourteen OLS_
		// columns, then privilege used, audit policies and application contexts. This differs from
		// the select order, where action name comes first and client program comes near the end.
		cols.add(timeStampCol);
		cols.add(userNameCol);
		cols.add(nameCol);
		cols.add(hostNameCol);
		cols.add(osUserCol);
		cols.add(clientProgramCol);
		
		//OLS columns
		cols.add(olsPolicyNameCol);
		cols.add(olsGrantee);
		cols.add(olsMaxReadLabel);
		cols.add(olsMaxWriteLabel);
		cols.add(olsMinWriteLabel);
		cols.add(olsPrivsGranted);
		cols.add(olsProgarmUnitName);
		cols.add(olsPrivilegesUsed);
		cols.add(olsStringLabel);
		cols.add(olsLabelComponentType);
		cols.add(olsLabelComponentName);
		cols.add(olsParentGroupName);
		cols.add(olsOldValue);
		cols.add(olsNewValue);
		
		cols.add(sysPrivUsed);
		cols.add(unifiedAuditPolicies);
		cols.add(appContextCol);
		
		return cols;
	}

	/**
	 * Order by
	 */
	@Override
	public String getOrderbySQL() {
		// Sorts on the stored timestamp through the alias U, not on the to_char text also named
		// event_timestamp. Rows therefore order by time; sorted as text, 'Apr' would come before
		// 'Jan'.
		return " ORDER BY U.EVENT_TIMESTAMP";
	}

}
