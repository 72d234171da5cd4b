/*
 * Describes a report of how many table-level object grants each grantee holds, counted over
 * sys.dba_tab_privs across all object owners. Separate methods give the SQL text, the search
 * column and the group by clause. The result columns pair the select-list names with localized
 * labels.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class PrivilegesDistributionByGranteeReportDescriptor extends
		ReportDescriptorModel{


	@Override
	public String getSQL() {
		// count(*) needs the group by from getGroupbySQL. With it, grants to SCOTT on HR.EMP and
		// OE.ORDERS give one row: SCOTT, 2.
		return "select grantee, count(*) priv_count from sys.dba_tab_privs ";

	}

	@Override
	public List<ColumnDescriptorModel> getSearchCriteria() {
		List<ColumnDescriptorModel> cols = new ArrayList<>();
		ResourceBundle rb = getBundle();
		// Grantee is the only filter offered, so a search narrows the report to the counts for the
		// matching grantees.
		ColumnDescriptorModel granteeCol =  new ColumnDescriptorModel("GRANTEE", "STRING", rb.getString("GRANTEE"));

		cols.add(granteeCol);

		return cols;

	}



	@Override
	public boolean isWhereClauseRequired(){
		return true;
	}



	@Override
	public String getName() {
		return getBundle().getString("PRIVS_DISTRIB_BY_GRANTEE");
	}


	@Override
	public String getDescription() {
		return getBundle().getString("PRIVS_DISTRIB_BY_GRANTEE_DESC");
	}


	@Override
	public List<ColumnDescriptorModel> getColumnsList() {

		List<ColumnDescriptorModel> cols = new ArrayList<>();
		ResourceBundle rb = getBundle();

		// PRIV_COUNT matches the alias that getSQL gives to count(*).
		ColumnDescriptorModel privCountCol =  new ColumnDescriptorModel("PRIV_COUNT", "STRING", rb.getString("PRIV_COUNT"), "100");
		ColumnDescriptorModel granteeCol =  new ColumnDescriptorModel("GRANTEE", "STRING", rb.getString("GRANTEE"), "300");

		cols.add(privCountCol);
		cols.add(granteeCol);

		return cols;

	}

	/**
	 * @return a String representing the group by clause of the SQL for this resource
	 */
	@Override
	public String getGroupbySQL() {

		// Only grantee is grouped, so counts for different owners are added together. The leading
		// space keeps the clause apart from the query text before it.
		return " group by grantee";

	}


}
