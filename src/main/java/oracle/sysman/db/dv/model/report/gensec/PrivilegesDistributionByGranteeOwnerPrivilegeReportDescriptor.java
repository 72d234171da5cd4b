/*
 * Describes a report counting table privileges per grantee, owner and privilege. getSQL supplies
 * the aggregate select and getGroupbySQL the matching group by, so the two form a valid query only
 * together. getSearchCriteria filters by grantee, and getColumnsList shows the count first.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

/**
 * This class implements the report on Privileges Distribution By Grantee, Owner and Privilege
 */
public class PrivilegesDistributionByGranteeOwnerPrivilegeReportDescriptor extends ReportDescriptorModel
{
	// Constructor
	/**
	 * Constructor
	 */
	public PrivilegesDistributionByGranteeOwnerPrivilegeReportDescriptor()
	{
		super();
	}

	@Override
	public String getSQL()
	{
		// count(*) beside three plain columns needs the group by from getGroupbySQL; without it
		// the database rejects the query. If SCOTT holds SELECT on three HR tables, one row reads
		// SCOTT, HR, SELECT, 3.
		return ( "select grantee, owner, privilege, count(*) priv_count from sys.dba_tab_privs");
	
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
	/**
	 * Overrides the inherited setting to true, as the report on user object privileges also does.
	 */
	@Override
	public boolean isWhereClauseRequired()
	{
		return true;
	}
	@Override
	public String getName()
	{
		return getBundle().getString("PRIVS_DISTRIBUTION_BY_GRANTEE");
	}

	@Override
	public String getDescription()
	{
		return getBundle().getString("PRIVS_DISTRIBUTION_DESC");
	}

	@Override
	public List<ColumnDescriptorModel> getColumnsList()
	{
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
		ResourceBundle rb = this.getBundle();
		
		// OWNER is displayed so rows for different owners can be told apart; the
		// count is shown as a string column.
		ColumnDescriptorModel privCountCol =  
		    new ColumnDescriptorModel("PRIV_COUNT","STRING", rb.getString("PRIV_COUNT"), "100");

		ColumnDescriptorModel granteeCol =  
		    new ColumnDescriptorModel("GRANTEE","STRING", rb.getString("GRANTEE"), "200");
		
		ColumnDescriptorModel ownerCol =  
		    new ColumnDescriptorModel("OWNER","STRING", rb.getString("OBJECT_OWNER"), "200");
		
		ColumnDescriptorModel privilegeCol =  
		    new ColumnDescriptorModel("PRIVILEGE","STRING", rb.getString("PRIVILEGE"), "300");
		

		cols.add(privCountCol);
		cols.add(granteeCol);
		cols.add(ownerCol);
		cols.add(privilegeCol);
						
		return cols;

	}
	
	@Override
	  
	public String getGroupbySQL()
	{
		// Groups by exactly the three non-aggregated select columns, so adding a plain column to
		// getSQL means adding it here too.
		return "group by grantee, owner, privilege";
	}
	

}
