/*
 * Describes a report listing object privileges whose grantee number is 1, read directly from the
 * sys dictionary tables. getSQL joins grants to objects, owners and privilege names.
 * getSearchCriteria filters by alias-qualified expressions from that join, while getColumnsList
 * and getOrderbySQL use the column aliases that the SELECT assigns.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

/**
 * This class implements the report for showing objects accessible by public
 */
public class ObjectAccessByPublicReportDescriptor extends ReportDescriptorModel
{	
	// Constructor

	/**
	 * Constructor
	 */
	public ObjectAccessByPublicReportDescriptor()
	{
		super();
	}

	@Override
	public String getSQL()
	{
		// oa.col# is null keeps whole-object grants and drops column-level ones. tpm turns the
		// privilege number into its name and u resolves the object's owner, so each result row has
		// privilege, owner and object_name columns.
		return ( "select tpm.name privilege,u.name owner,o.name object_name " +
		         "from sys.objauth$ oa,sys.obj$ o,sys.user$ u,sys.user$ ue,sys.table_privilege_map tpm " +
		         "where oa.obj# = o.obj# " +
		         "and oa.col# is null " +
		         "and oa.privilege# = tpm.privilege " +
		         "and u.user# = o.owner# " +
		         "and oa.grantee# = ue.user# " +
		         "and (oa.grantee# = 1) "
		       );
	}
	
	@Override
	  
	public List<ColumnDescriptorModel> getSearchCriteria()
	{
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();

		ResourceBundle rb = this.getBundle();

		// Search criteria name the underlying expressions o.name, u.name and tpm.name, not the
		// result aliases object_name, owner and privilege used for display.
		ColumnDescriptorModel objNameCol =  
		    new ColumnDescriptorModel("o.name","STRING", rb.getString("OBJECT_NAME"));
		
		ColumnDescriptorModel objOwnerCol =  
		    new ColumnDescriptorModel("u.name","STRING", rb.getString("OBJECT_OWNER"));
		
		ColumnDescriptorModel privilegeCol =  
		    new ColumnDescriptorModel("tpm.name","STRING", rb.getString("PRIVILEGE"));
		

		cols.add(objNameCol);
		cols.add(objOwnerCol);
		cols.add(privilegeCol);
		
		return cols;
	}

	@Override
	public String getName()
	{
		return getBundle().getString("OBJECT_ACCESS_THROUGH_PUBLIC");
	}

	@Override
	public String getDescription()
	{
		return getBundle().getString("OBJECT_ACCESS_THROUGH_PUBLIC_DESC");
	}

	@Override
	public List<ColumnDescriptorModel> getColumnsList()
	{
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();

		ResourceBundle rb = this.getBundle();

		ColumnDescriptorModel objNameCol =  
		    new ColumnDescriptorModel("OBJECT_NAME","STRING", rb.getString("OBJECT_NAME"), "250");
		
		ColumnDescriptorModel objOwnerCol =  
		    new ColumnDescriptorModel("OWNER","STRING", rb.getString("OBJECT_OWNER"), "200");
		
		ColumnDescriptorModel privilegeCol =  
		    new ColumnDescriptorModel("PRIVILEGE","STRING", rb.getString("PRIVILEGE"), "200");
		
		cols.add(objNameCol);
		cols.add(objOwnerCol);
		cols.add(privilegeCol);
		
		return cols;

	}
	
	@Override
	  
	public String getOrderbySQL()
	{
		// These are the aliases from getSQL's select list, not table columns, so rows sort by
		// privilege name, then owner, then object.
		return " order by  privilege, owner, object_name";
	}

}
