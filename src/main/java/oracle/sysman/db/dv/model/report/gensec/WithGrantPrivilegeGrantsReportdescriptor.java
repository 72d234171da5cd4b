package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class WithGrantPrivilegeGrantsReportdescriptor extends ReportDescriptorModel {

	/**
	 * Constructor for WithGrantPrivilegeGrantsReportdescriptor
	 */
	public WithGrantPrivilegeGrantsReportdescriptor() {
		super();
	}

	/**
	 * Get SQL for report to run
	 * @return a trusted SQL string
	 */
	public String getSQL() {
		StringBuilder sql = new StringBuilder();
		sql.append("select * from ");
		// Both halves select the same five columns in the same order, as UNION requires; UNION
		// also removes rows that are identical across table and column grants.
		sql.append("(select grantee, privilege,table_name,owner,grantable from sys.dba_tab_privs where grantable='YES' ");
		sql.append("union ");
		// The union is wrapped as a subquery so that a where clause on its column names can be
		// appended to the outer select.
		sql.append("select grantee, privilege,table_name,owner,grantable from sys.dba_col_privs where grantable='YES')");		
		return sql.toString();
	}
	
	/**
	 * Handles the creation of the search criteria fields
	 * @return list of search column descriptor models to be used
	 */
	public List<ColumnDescriptorModel> getSearchCriteria() {
		ArrayList cols = new ArrayList<ColumnDescriptorModel>();
		ResourceBundle rb = getBundle();
		ColumnDescriptorModel granteeCol = 
				new ColumnDescriptorModel("GRANTEE","STRING", rb.getString("GRANTEE"));
		ColumnDescriptorModel tableNameCol = 
				new ColumnDescriptorModel("TABLE_NAME","STRING", rb.getString("TABLE_NAME"));
		ColumnDescriptorModel ownerCol = 
				new ColumnDescriptorModel("OWNER", "STRING", rb.getString("OBJECT_OWNER"));
		cols.add(granteeCol);
		cols.add(tableNameCol);
		cols.add(ownerCol);
		return cols;
	}

	/**
	 * Where clauses are required by this report
	 * @return true to force the user to add a where clause
	 */
	public boolean isWhereClauseRequired() {
		// Returning true makes the user add a where clause before the report runs, since the
		// unfiltered union over all grantable privileges can be large.
		return true;
	}
	
	/**
	 * Handles the creation of the column labels and display format
	 *
	 * @return list of ColumnDescriptorModel objects for each column in the report
	 */
	public List<ColumnDescriptorModel> getColumnsList() {
		ArrayList cols = new ArrayList<ColumnDescriptorModel>();
		ResourceBundle rb = getBundle();
		ColumnDescriptorModel granteeCol = 
				new ColumnDescriptorModel("GRANTEE", "STRING", rb.getString("GRANTEE"), "150");
		ColumnDescriptorModel privilegeCol = 
				new ColumnDescriptorModel("PRIVILEGE", "STRING", rb.getString("PRIVILEGE"), "200");
		ColumnDescriptorModel tableNameCol = 
				new ColumnDescriptorModel("TABLE_NAME", "STRING", rb.getString("TABLE_NAME"), "200");
		ColumnDescriptorModel ownerCol = 
				new ColumnDescriptorModel("OWNER", "STRING", rb.getString("OBJECT_OWNER"), "150");
		// GRANTABLE is always YES given the filter in getSQL, so a narrow width of 50 is enough.
		ColumnDescriptorModel grantableCol = 
				new ColumnDescriptorModel("GRANTABLE", "STRING", rb.getString("GRANTABLE"), "50");
		
		cols.add(granteeCol);
		cols.add(privilegeCol);	
		cols.add(tableNameCol);
		cols.add(ownerCol);
		cols.add(grantableCol);		
		return cols;
	}

	/**
	 * Gets the user displayable report name
	 * @return NLS string of report name for the title bar and context menu
	 */
	public String getName() {
		return getBundle().getString("WITH_GRANT_PRIVGRANTS");
	}
	
	/**
	 * Gets the user displayable description
	 * @return NLS string of report description
	 */
	public String getDescription() {
		return getBundle().getString("WITH_GRANT_PRIVGRANTS_DESC");
	}


}
