/*
 * Describes a report that counts table-level object grants for each grantee and object owner pair.
 * Rows from sys.dba_tab_privs are reduced to one count per pair. getSQL holds the select list and
 * getGroupbySQL the grouping. getSearchCriteria gives the filterable column, and getColumnsList
 * gives the result columns with localized labels from getBundle.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class PrivilegesDistributionByGranteeOwnerReportDescriptor extends
		ReportDescriptorModel {

	@Override
	public String getSQL() {
		// There is no WHERE or GROUP BY here. The count(*) aggregate is valid only once the group
		// by from getGroupbySQL is applied, because grantee and owner are not aggregated.
		return "select grantee, owner, count(*) priv_count from sys.dba_tab_privs";
	}

	@Override
	public List<ColumnDescriptorModel> getSearchCriteria() {
		List<ColumnDescriptorModel> cols = new ArrayList<>();
		ResourceBundle rb = getBundle();
		// ResourceBundle.getString throws MissingResourceException when a key is absent, so every
		// key used in this class must exist in the bundle.
		ColumnDescriptorModel granteeCol =  new ColumnDescriptorModel("GRANTEE", "STRING", rb.getString("GRANTEE"));

		cols.add(granteeCol);

		return cols;

	}

	@Override
	public String getName() {
		return getBundle().getString("PRIVS_DISTRIB_BY_GRANTEE_OWNER");
	}

	@Override
	public String getDescription() {
		return getBundle().getString("PRIVS_DISTRIB_BY_GRANTEE_OWNER_DESC");
	}

	/**
	 * Returns whether a where clause is required.
	 * @return boolean indicating whether a WHERE clause is required
	 */
	@Override
	public boolean isWhereClauseRequired() {
		return true;
	}

	@Override
	public List<ColumnDescriptorModel> getColumnsList() {

		List<ColumnDescriptorModel> cols = new ArrayList<>();
		ResourceBundle rb = getBundle();

		ColumnDescriptorModel privCountCol =  new ColumnDescriptorModel("PRIV_COUNT", "STRING", rb.getString("PRIV_COUNT"), "100");
		ColumnDescriptorModel granteeCol =  new ColumnDescriptorModel("GRANTEE", "STRING", rb.getString("GRANTEE"), "200");
		// OWNER in dba_tab_privs is the owner of the granted object, which is why it gets the
		// OBJECT_OWNER label.
		ColumnDescriptorModel ownerCol =  new ColumnDescriptorModel("OWNER", "STRING", rb.getString("OBJECT_OWNER"), "200");

		cols.add(privCountCol);
		cols.add(granteeCol);
		cols.add(ownerCol);

		return cols;

	}

	/**
	 * @return a String representing the group by clause of the SQL for this resource
	 */
	@Override
	public String getGroupbySQL() {

		// This must list exactly the non-aggregated select columns, and dropping owner would make
		// the query fail. Example: grants on HR.EMP and HR.DEPT to SCOTT give one row: SCOTT, HR,
		// 2.
		return "  group by grantee, owner";
	}

}
