/*
 * Describes a report of EXECUTE grants on a fixed list of SYS-owned packages. getSQL supplies the
 * query on sys.dba_tab_privs and getOrderbySQL a sort suffix. getSearchCriteria gives the two
 * columns offered for filtering, and getColumnsList gives the four result columns with widths. All
 * labels come from the bundle returned by getBundle, and the methods keep no state, so each call
 * builds new lists.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class ExecutePrivsToStrongSysPackagesReportDescriptor extends
		ReportDescriptorModel {

	public ExecutePrivsToStrongSysPackagesReportDescriptor() {
		super();
	}

	@Override
	public String getSQL() {
		// A row must meet all three conditions, and the IN list holds 28 package names. To add a
		// package, put one more quoted, comma-separated name inside the final parenthesis. The
		// upper-case literals are compared exactly as written against the dictionary columns.
		return "SELECT owner,table_name,privilege,grantee FROM sys.dba_tab_privs "
				+ "WHERE owner = 'SYS' AND privilege = 'EXECUTE'  AND table_name IN ('DBMS_ALERT','DBMS_BACKUP_RESTORE','DBMS_CAPTURE_ADM',"
				+ "'DBMS_DDL','DBMS_DISTRIBUTED_TRUST_ADMIN','DBMS_FGA','DBMS_JOB','DBMS_LDAP',"
				+ "'DBMS_LOB','DBMS_LOGMNR','DBMS_LOGMNR_D',"
				+ "'DBMS_OBFUSCATION_TOOLKIT','DBMS_ORACLE_TRACE_AGENT',"
				+ "'DBMS_PIPE','DBMS_RANDOM','DBMS_REPAIR',"
				+ "'DBMS_REPCAT','DBMS_REPCAT_ADMIN',"
				+ "'DBMS_RESOURCE_MANAGER','DBMS_RESOURCE_MANAGER_PRIVS',"
				+ "'DBMS_RLS','DBMS_SESSION','DEBUG_EXTPROC',"
				+ "'UTL_SMTP','UTL_TCP','UTL_HTTP','UTL_FILE','DBMS_CRYPTO')";
	}

	@Override
	public List<ColumnDescriptorModel> getSearchCriteria() {
		// Search entries take no width argument, unlike the display entries below. Only package
		// name and owner are offered for filtering, not grantee or privilege.
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
		ResourceBundle rb = getBundle();
		ColumnDescriptorModel tableNameCol = new ColumnDescriptorModel(
				"TABLE_NAME", "STRING", rb.getString("PACKAGE"));
		ColumnDescriptorModel ownerCol = new ColumnDescriptorModel("OWNER",
				"STRING", rb.getString("OBJECT_OWNER"));

		cols.add(tableNameCol);
		cols.add(ownerCol);

		return cols;
	}

	@Override
	public String getName() {
		return getBundle().getString("EXECUTE_PRIV_SYS_PACKAGES");
	}

	@Override
	public String getDescription() {
		return getBundle().getString("EXECUTE_PRIV_SYS_PACKAGES_DESC");
	}

	@Override
	public List<ColumnDescriptorModel> getColumnsList() {
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
		ResourceBundle rb = getBundle();
		ColumnDescriptorModel tableNameCol = new ColumnDescriptorModel(
				"TABLE_NAME", "STRING", rb.getString("PACKAGE"), "250");
		ColumnDescriptorModel ownerCol = new ColumnDescriptorModel("OWNER",
				"STRING", rb.getString("OBJECT_OWNER"), "100");
		ColumnDescriptorModel privilegeCol = new ColumnDescriptorModel(
				"PRIVILEGE", "STRING", rb.getString("PRIVILEGE"), "100");
		ColumnDescriptorModel granteeCol = new ColumnDescriptorModel("GRANTEE",
				"STRING", rb.getString("GRANTEE"), "200");

		// Grantee is added before privilege although it is built after it, so the list order, not
		// the construction order, sets the column sequence.
		cols.add(tableNameCol);
		cols.add(ownerCol);
		cols.add(granteeCol);
		cols.add(privilegeCol);

		return cols;
	}

	@Override
	public String getOrderbySQL() {
		// The leading space keeps the suffix apart from the last token of the query. Since the
		// WHERE fixes owner to SYS, rows in effect sort by package name and then grantee.
		return " order by owner,table_name,grantee";
	}

}
