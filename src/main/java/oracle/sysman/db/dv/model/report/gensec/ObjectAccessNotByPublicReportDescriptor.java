/*
 * Describes a report on user object privileges drawn from the dvsys.dba_dv_user_privs_all view.
 * getSQL selects every column of that view, so the names used in getSearchCriteria, getColumnsList
 * and getOrderbySQL must be columns of the view itself. isWhereClauseRequired returns true, as it
 * also does in the privilege-distribution report.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

/**
 * This class implements the report on objects accessible not by public
 */
public class ObjectAccessNotByPublicReportDescriptor extends ReportDescriptorModel
{
	// Constructor

	/**
	 * Constructor
	 */
	public ObjectAccessNotByPublicReportDescriptor()
	{
		super();
	}

	@Override
	public String getSQL()
	{
		// The query carries no WHERE clause of its own, unlike most reports in this package.
		return ( "select * from dvsys.dba_dv_user_privs_all ");
	}

	@Override
	public List<ColumnDescriptorModel> getSearchCriteria()
	{
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
		ResourceBundle rb = this.getBundle();

		ColumnDescriptorModel usernameCol =  
		    new ColumnDescriptorModel("USERNAME","STRING", rb.getString("USERNAME"));
		
		ColumnDescriptorModel privilegeCol = 
		    new ColumnDescriptorModel("PRIVILEGE", "STRING", rb.getString("PRIVILEGE"));
		
		ColumnDescriptorModel objNameCol =  
		    new ColumnDescriptorModel("OBJECT_NAME", "STRING", rb.getString("OBJECT_NAME"));
		
		ColumnDescriptorModel objOwnerCol =  
		    new ColumnDescriptorModel("OWNER", "STRING", rb.getString("OBJECT_OWNER"));
		
		 // Criteria are added in the order username, object name, owner, privilege, which differs
		 // from the order in which they are built.
		 cols.add(usernameCol);
		 cols.add(objNameCol);
		 cols.add(objOwnerCol);
		 cols.add(privilegeCol);
		return cols;
	}

	/**
	 * Overrides the inherited setting to true; the privilege-distribution report does the same.
	 */
	@Override
	public boolean isWhereClauseRequired()
	{
		return true;
	}
	@Override
	public String getName()
	{
		return getBundle().getString("OBJECT_ACCESS_NOT_THROUGH_PUBLIC");
	}

	@Override
	public String getDescription()
	{
		return getBundle().getString("OBJECT_ACCESS_NOT_THROUGH_PUBLIC_DESC");
	}
	@Override
	public List<ColumnDescriptorModel> getColumnsList()
	{
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();

		ResourceBundle rb = this.getBundle();

		// ACCESS_TYPE is displayed but is not offered as a search criterion; it is listed second,
		// after USERNAME.
		ColumnDescriptorModel accessTypeCol =  
		    new ColumnDescriptorModel("ACCESS_TYPE","STRING", rb.getString("ACCESS_TYPE"), "100");
		
		ColumnDescriptorModel usernameCol =  
		    new ColumnDescriptorModel("USERNAME","STRING", rb.getString("USERNAME"), "150");
		
		ColumnDescriptorModel privilegeCol = 
		    new ColumnDescriptorModel("PRIVILEGE", "STRING", rb.getString("PRIVILEGE"), "200");
		
		ColumnDescriptorModel objNameCol =  
		    new ColumnDescriptorModel("OBJECT_NAME", "STRING", rb.getString("OBJECT_NAME"), "200");
		
		ColumnDescriptorModel objOwnerCol =  
		    new ColumnDescriptorModel("OWNER", "STRING", rb.getString("OBJECT_OWNER"), "150");
		
		cols.add(usernameCol);
		cols.add(accessTypeCol);
		cols.add(objNameCol);
		cols.add(objOwnerCol);
		cols.add(privilegeCol);
		
		return cols;

	}

	@Override
	  
	public String getOrderbySQL()
	{
		// Sorting starts with username, so all of one user's privileges appear together, then by
		// privilege, owner and object.
		return " order by username, privilege, owner, object_name";
	}

}
