package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class UsernameOrPasswordTablesReportDescriptor extends ReportDescriptorModel {

	/**
	 * Constructor for UsernameOrPasswordTablesReportDescriptor
	 * 
	 */
	public UsernameOrPasswordTablesReportDescriptor() {
		super();
	}

	/**
	 * Get SQL for report to run
	 * @return a trusted SQL string
	 */
	public String getSQL() {
		// The LIKE patterns match any column whose name contains USER followed later by NAME (e.g.
		// USER_NAME, USERNAME) or contains PASSWORD anywhere; matching is on the stored name, so
		// it depends on the dictionary's upper-case names.
		return "select owner, table_name, column_name from sys.dba_tab_columns where (column_name like '%USER%NAME%' or column_name like '%PASSWORD%')";
	}
	
	/**
	 * Handles the creation of the search criteria fields
	 * @return list of search column descriptor models to be used
	 */
	public List<ColumnDescriptorModel> getSearchCriteria() {
		// Only OWNER and TABLE_NAME are offered as search fields; COLUMN_NAME is displayed but
		// cannot be filtered on.
		ArrayList cols = new ArrayList<ColumnDescriptorModel>();
		ResourceBundle rb = getBundle();
		ColumnDescriptorModel ownerCol = 
				new ColumnDescriptorModel("OWNER","STRING", rb.getString("OBJECT_OWNER"));
		ColumnDescriptorModel tableNameCol = 
				new ColumnDescriptorModel("TABLE_NAME", "STRING", rb.getString("TABLE_NAME"));
		
		cols.add(ownerCol);
		cols.add(tableNameCol);
		
		return cols;
	}

	/**
	 * Handles the creation of the column labels and display format
	 *
	 * @return list of ColumnDescriptorModel objects for each column in the report
	 */
	public List<ColumnDescriptorModel> getColumnsList() {
		// Column names here must match the aliases selected in getSQL, and the list order is the
		// display order.
		ArrayList cols = new ArrayList<ColumnDescriptorModel>();
		ResourceBundle rb = getBundle();
		ColumnDescriptorModel ownerCol = 
				new ColumnDescriptorModel("OWNER", "STRING", rb.getString("OBJECT_OWNER"), "150");
		ColumnDescriptorModel tableNameCol = 
				new ColumnDescriptorModel("TABLE_NAME", "STRING", rb.getString("TABLE_NAME"), "200");
		ColumnDescriptorModel columnNameCol = 
				new ColumnDescriptorModel("COLUMN_NAME", "STRING", rb.getString("COLUMN_NAME"), "200");

		cols.add(ownerCol);
		cols.add(tableNameCol);		
		cols.add(columnNameCol);
		
		return cols;
	}

	/**
	 * Gets the user displayable report name
	 * @return NLS string of report name for the title bar and context menu
	 */
	public String getName() {
		// The bundle keys used here and in getDescription must exist in the bundle, or
		// ResourceBundle.getString throws MissingResourceException.
		return getBundle().getString("USERNAME_PWD_TABLES");
	}
	
	/**
	 * Gets the user displayable description
	 * @return NLS string of report description
	 */
	public String getDescription() {
		return getBundle().getString("USERNAME_PWD_TABLES_DESC");
	}


}
