/*
 * Describes a report on dependencies between objects in different schemas, read from
 * dba_dependencies. getSQL supplies the query, and getSearchCriteria allows filtering by the
 * dependent object's name and owner. getColumnsList lists five displayed columns with labels from
 * the inherited bundle. No order-by text is defined in this class.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

/**
 * This class implements the report on Object Dependencies
 */
public class ObjectDependenciesReportDescriptor extends ReportDescriptorModel
{
	// Constructor

	/**
	 * Constructor
	 */
	public ObjectDependenciesReportDescriptor()
	{
		super();
	}

	@Override
	public String getSQL()
	{
		// owner <> referenced_owner keeps only cross-schema rows. A view owned by SCOTT on HR.EMP
		// stays, while a procedure calling another in its own schema is dropped. Rows with a null
		// referenced_owner also fail the test.
		return ( "select owner, name, type, referenced_owner, referenced_name," +
		         "referenced_type from dba_dependencies where owner <> referenced_owner ");
	}

	@Override
	  
	public List<ColumnDescriptorModel> getSearchCriteria()
	{
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
		
		ResourceBundle rb = this.getBundle();
		
		// Both criteria refer to the dependent object, not the referenced one.
		ColumnDescriptorModel objNameCol = 
		    new ColumnDescriptorModel("NAME", "STRING", rb.getString("OBJECT_NAME"));

		ColumnDescriptorModel objOwnerCol =  
		    new ColumnDescriptorModel("OWNER", "STRING", rb.getString("OBJECT_OWNER"));

		 cols.add(objNameCol);
		 cols.add(objOwnerCol);
		return cols;
	}

	@Override
	public String getName()
	{
		return getBundle().getString("OBJECT_DEPENDENCIES");
	}

	@Override
	public String getDescription()
	{
		return getBundle().getString("OBJECT_DEPENDENCIES_DESC");
	}

	@Override
	public List<ColumnDescriptorModel> getColumnsList()
	{
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
		
		ResourceBundle rb = this.getBundle();
		
		ColumnDescriptorModel objNameCol = 
		    new ColumnDescriptorModel("NAME", "STRING", rb.getString("OBJECT_NAME"), "200");

		ColumnDescriptorModel objOwnerCol =  
		    new ColumnDescriptorModel("OWNER", "STRING", rb.getString("OBJECT_OWNER"), "150");

		ColumnDescriptorModel objTypeCol =  
		    new ColumnDescriptorModel("TYPE", "STRING", rb.getString("OBJECT_TYPE"), "100");

		ColumnDescriptorModel refObjNameCol = 
		    new ColumnDescriptorModel("REFERENCED_NAME", "STRING", rb.getString("REFERENCED_OBJECT_NAME"), "200");

		ColumnDescriptorModel refObjTypeCol =  
		    new ColumnDescriptorModel("REFERENCED_TYPE", "STRING", rb.getString("REFERENCED_OBJECT_TYPE"), "100");

		// Display order puts the name before the owner, the reverse of the SELECT list.
		cols.add(objNameCol);
		cols.add(objOwnerCol);
		cols.add(objTypeCol);
		cols.add(refObjNameCol);
		cols.add(refObjTypeCol);	
		return cols;
	}



}
