/*
 * Describes a report on who holds table privileges on USER_HISTORY$. getSQL reads
 * sys.dba_tab_privs, getSearchCriteria filters by grantee, and getColumnsList shows the grantee,
 * the grantable flag and the privilege. getOrderbySQL sorts by grantee, then privilege.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

/**
 * This class implements the report for showing who has access to the password history table
 */
public class PasswordHistoryAccessReportDescriptor extends ReportDescriptorModel
{	
	// Constructor

	/**
	 * Constructor
	 */
	public PasswordHistoryAccessReportDescriptor()
	{
		super();
	}

	@Override
	public String getSQL()
	{
		// The match is on table name alone with no owner test, so a same-named table in any schema
		// is included. Each grant is one row, so a grantee holding SELECT and DELETE appears
		// twice.
		return ("select grantee,privilege,grantable from sys.dba_tab_privs " +
		        "where table_name='USER_HISTORY$'");
	}
	
	@Override
	public String getName()
	{
		return getBundle().getString("PASSWORD_HIST_ACCESS");
	}

	@Override
	public String getDescription()
	{
		return getBundle().getString("PASSWORD_HIST_ACCESS_DESC");
	}
	
	@Override
	  
	public List<ColumnDescriptorModel> getSearchCriteria()
	{
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();

		ResourceBundle rb = this.getBundle();
		
		ColumnDescriptorModel granteeCol = 
		    new ColumnDescriptorModel("GRANTEE","STRING", rb.getString("GRANTEE"));
		
		 cols.add(granteeCol);
		return cols;
	}

	@Override
	public List<ColumnDescriptorModel> getColumnsList()
	{
		ResourceBundle rb = this.getBundle();
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
		
		ColumnDescriptorModel granteeCol = 
		    new ColumnDescriptorModel("GRANTEE","STRING", rb.getString("GRANTEE"), "200");
		
		ColumnDescriptorModel grantableCol = 
		    new ColumnDescriptorModel("GRANTABLE","STRING", rb.getString("GRANTABLE"), "50");
		
		ColumnDescriptorModel privilegeCol = 
		    new ColumnDescriptorModel("PRIVILEGE","STRING", rb.getString("PRIVILEGE"), "200");
		
		 // GRANTABLE is displayed between grantee and privilege, unlike its last place in the
		 // SELECT.
		 cols.add(granteeCol);
		 cols.add(grantableCol);
		 cols.add(privilegeCol);
		 
		return cols;
	}
	@Override
	  
	public String getOrderbySQL()
	{
		// Keeps each grantee's rows together, ordered alphabetically by privilege name.
		return "  order by grantee,privilege";
	}
	

}
