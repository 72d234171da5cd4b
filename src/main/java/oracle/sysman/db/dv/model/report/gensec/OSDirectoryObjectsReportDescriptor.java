/*
 * Describes a report on OS directory objects. getSQL lists each directory from sys.dba_directories
 * with any matching synonym and table-privilege grant. getSearchCriteria names the filterable
 * column, getColumnsList the displayed ones, and getOrderbySQL sorts using the same table aliases
 * as the query. Display labels come from the bundle returned by the inherited getBundle, so each
 * key used here must exist in it or getString throws MissingResourceException.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

/**
 * This class implements the report on OS Directory Objects
 */
public class OSDirectoryObjectsReportDescriptor extends ReportDescriptorModel
{
	// Constructor
	/**
	 * Constructor
	 */
	public OSDirectoryObjectsReportDescriptor()
	{
		super();
	}

	@Override
	public String getSQL()
	{
		// The (+) outer joins keep every directory even when it has no synonym or grant, leaving
		// the b and c columns null. decode then yields NO, and yields YES only when the synonym
		// owner is PUBLIC. A directory with two synonyms and three grants appears as six rows.
		return ("select a.owner, a.directory_name, a.directory_path," +
		        "decode(b.owner,'PUBLIC','YES','NO') public_syn," +
		        "c.PRIVILEGE,c.GRANTEE,c.GRANTABLE  " +
		        "from sys.dba_directories a,all_synonyms b,sys.dba_tab_privs c " +
		        "where b.table_owner (+)= a.owner  " +
		        "and b.table_name (+)= a.directory_name " +
		        "and c.owner (+)= a.owner " +
		        "and c.table_name (+)= a.directory_name");
	}

	@Override
	public List<ColumnDescriptorModel> getSearchCriteria()
	{
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
		ResourceBundle rb = this.getBundle();

		// The criterion is qualified with alias a from getSQL, whereas getColumnsList uses the
		// bare result column name DIRECTORY_NAME.
		ColumnDescriptorModel dirNameCol =  
		    new ColumnDescriptorModel("A.DIRECTORY_NAME","STRING", rb.getString("DIRECTORY_NAME"));
		 cols.add(dirNameCol);
		return cols;
	}

	@Override
	public String getName()
	{
		return getBundle().getString("OS_DIR_OBJECTS");
	}

	@Override
	public String getDescription()
	{
		return getBundle().getString("OS_DIR_OBJECTS_DESC");
	}

	@Override
	public List<ColumnDescriptorModel> getColumnsList()
	{
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();

		ResourceBundle rb = this.getBundle();

		
		ColumnDescriptorModel dirNameCol =  
		    new ColumnDescriptorModel("DIRECTORY_NAME","STRING", rb.getString("DIRECTORY_NAME"), "200");
		
		ColumnDescriptorModel dirPathCol =  
		    new ColumnDescriptorModel("DIRECTORY_PATH","STRING", rb.getString("DIRECTORY_PATH"), "350");
		
		ColumnDescriptorModel ownerCol =  
		    new ColumnDescriptorModel("OWNER","STRING", rb.getString("OBJECT_OWNER"), "100");
		
		ColumnDescriptorModel granteeCol =  
		    new ColumnDescriptorModel("GRANTEE","STRING", rb.getString("GRANTEE"), "150");
		
		ColumnDescriptorModel privCol =  
		    new ColumnDescriptorModel("PRIVILEGE","STRING", rb.getString("PRIVILEGE"), "50");
		
		ColumnDescriptorModel grantableCol =  
		    new ColumnDescriptorModel("GRANTABLE","STRING", rb.getString("GRANTABLE"), "50");
		
		cols.add(dirNameCol);
		cols.add(dirPathCol);
		cols.add(ownerCol);
		cols.add(granteeCol);
		cols.add(privCol);
		cols.add(grantableCol);
						
		return cols;

	}
	
	@Override
	  
	public String getOrderbySQL()
	{
		// Aliases a and c refer to the tables named in getSQL, so this text fits only that query;
		// rows sort by owner and directory, then by each grant.
		return " order by a.owner, a.directory_name,c.grantee,c.PRIVILEGE";
	}

}
