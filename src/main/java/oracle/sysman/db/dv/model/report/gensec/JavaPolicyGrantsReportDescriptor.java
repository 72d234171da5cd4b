/*
 * Describes a report of Java policy grants from sys.dba_java_policy that leaves out six built-in
 * grantees. getSQL returns the query, and getSearchCriteria offers the policy NAME for filtering.
 * getColumnsList picks six of the view's columns for display, with labels from getBundle and
 * widths given as strings. Each call builds a fresh list.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class JavaPolicyGrantsReportDescriptor extends ReportDescriptorModel {

  public JavaPolicyGrantsReportDescriptor() {
		super();
	}

	@Override
	public String getSQL() {
		// select * returns every column of the view, but only the six named in getColumnsList are
		// described. A row with a null grantee is also dropped, since NOT IN yields unknown for
		// null.
		return "select * from sys.dba_java_policy where grantee not in "+
		"('JAVADEBUGPRIV','JAVASYSPRIV','JAVAUSERPRIV','JAVA_ADMIN', 'JAVA_DEPLOY', 'SYS')";
	}

	/**
	 * Get Search Criteria.
	 */
	@Override
	public List<ColumnDescriptorModel> getSearchCriteria() {
		// A single search entry, on NAME, with no width argument.
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
		ResourceBundle rb = getBundle();
		ColumnDescriptorModel policyNameCol = new ColumnDescriptorModel(
				"NAME", "STRING", rb.getString("POLICY_NAME"));
		cols.add(policyNameCol);
		return cols;
	}

	/**
	 * Get name.
	 */
	@Override
	public String getName() {
		return getBundle().getString("JAVA_POLICY_GRANTS");
	}

	/**
	 * Get description.
	 */
	@Override
	public String getDescription() {
		return getBundle().getString("JAVA_POLICY_GRANTS_DESC");
	}

	/**
	 * Get columns list.
	 */
	@Override
	public List<ColumnDescriptorModel> getColumnsList() {
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
		ResourceBundle rb = getBundle();
		// The columns are added in the order they are built. KIND and ENABLED get the narrowest
		// width, 50.
		ColumnDescriptorModel policyNameCol = new ColumnDescriptorModel("NAME",
				"STRING", rb.getString("POLICY_NAME"), "200");
		ColumnDescriptorModel grantTypeCol = new ColumnDescriptorModel(
				"KIND", "STRING", rb.getString("GRANT_TYPE"),"50");
		// The type is set to STRING because the values shown are names and flags; this applies
		// to this column and the three after it.
		ColumnDescriptorModel typeSchemaCol = new ColumnDescriptorModel("TYPE_SCHEMA",
				"STRING", rb.getString("SCHEMA"),"150");
		ColumnDescriptorModel granteeCol = new ColumnDescriptorModel(
				"GRANTEE", "STRING", rb.getString("GRANTEE"),"150");
		ColumnDescriptorModel actionCol = new ColumnDescriptorModel(
				"ACTION", "STRING", rb.getString("ACTION"),"200");
		ColumnDescriptorModel statusCol = new ColumnDescriptorModel(
				"ENABLED", "STRING", rb.getString("STATUS"),"50");
		cols.add(policyNameCol);
		cols.add(grantTypeCol);
		cols.add(typeSchemaCol);
		cols.add(granteeCol);
		cols.add(actionCol);
		cols.add(statusCol);
		return cols;
	}
}
