/*
 * Describes a report on non-SYS objects that depend on packages whose names begin DBMS_SQL or
 * DBMS_SYS_SQL and that are owned by SYS, PUBLIC or SYSTEM. getSQL filters sys.dba_dependencies,
 * getSearchCriteria offers the dependent object's name and owner, and getColumnsList shows both
 * sides of each dependency. getOrderbySQL sorts by owner and name, then by referenced owner and
 * name.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class ObjectsDependentOnDynamicSQLReportDescriptor extends ReportDescriptorModel
{
	// Constructor

	/**
	 * Constructor
	 */
	public ObjectsDependentOnDynamicSQLReportDescriptor()
	{
		super();
	}

	@Override
	public String getSQL()
	{
		// In LIKE, _ matches any single character and % matches any run of characters, so
		// DBMS_SQLTUNE also matches DBMS_SQL%. The <> test removes that exact name only. owner not
		// in ('SYS') drops dependencies held by SYS itself.
		return ( "select * from sys.dba_dependencies where " +
		         "referenced_owner in ( 'SYS' , 'PUBLIC', 'SYSTEM' )  " +
		         "and ( referenced_name like 'DBMS_SQL%' or referenced_name like 'DBMS_SYS_SQL%' )  " +
		         "and ( referenced_name <> 'DBMS_SQLTUNE' ) and owner not in ('SYS')");
	}


	@Override
	  
	public List<ColumnDescriptorModel> getSearchCriteria()
	{
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();

		ResourceBundle rb = this.getBundle();

		// Filters apply to the dependent object; the referenced package cannot be searched on.
		ColumnDescriptorModel nameCol =  
		    new ColumnDescriptorModel("NAME","STRING", rb.getString("OBJECT_NAME"));

		ColumnDescriptorModel ownerCol =  
		    new ColumnDescriptorModel("OWNER","STRING", rb.getString("OBJECT_OWNER"));

		 cols.add(nameCol);
		 cols.add(ownerCol);
		return cols;
	}

	@Override
	public String getName()
	{
		return getBundle().getString("OBJECTS_DEPENDENT_ON_DYNAMICSQL");
	}

	@Override
	public String getDescription()
	{
		return getBundle().getString("OBJECTS_DEPENDENT_ON_DYNAMICSQL_DESC");
	}
	@Override
	public List<ColumnDescriptorModel> getColumnsList()
	{
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();

		ResourceBundle rb = this.getBundle();

		ColumnDescriptorModel nameCol = 
		    new ColumnDescriptorModel("NAME","STRING", rb.getString("OBJECT_NAME"), "200");
		
		ColumnDescriptorModel ownerCol =  
		    new ColumnDescriptorModel("OWNER","STRING", rb.getString("OBJECT_OWNER"), "150");

		ColumnDescriptorModel typeCol =  
		    new ColumnDescriptorModel("TYPE","STRING", rb.getString("OBJECT_TYPE"), "100");

		ColumnDescriptorModel referencedNameCol =  
		    new ColumnDescriptorModel("REFERENCED_NAME","STRING", rb.getString("REFERENCED_OBJECT_NAME"), "200");

		ColumnDescriptorModel referencedOwnerCol =  
		    new ColumnDescriptorModel("REFERENCED_OWNER","STRING", rb.getString("REFERENCED_OBJECT_OWNER"), "150");

		ColumnDescriptorModel referencedTypeCol =  
		    new ColumnDescriptorModel("REFERENCED_TYPE","STRING", rb.getString("REFERENCED_OBJECT_TYPE"), "100");
		
		 // Six display columns, each matching a dba_dependencies column returned by select *.
		 cols.add(nameCol);
		 cols.add(ownerCol);
		 cols.add(typeCol);
		 cols.add(referencedNameCol);
		 cols.add(referencedOwnerCol);
		 cols.add(referencedTypeCol);
		return cols;
	}
	@Override
	  
	public String getOrderbySQL()
	{
		// These bare names resolve against select * from a single view, so no table alias is
		// needed.
		return " order by owner, name, referenced_owner, referenced_name";
	}
	

}
