/*
 * Describes a report listing package bodies whose stored source is not wrapped. Owner and package
 * name serve as both search fields and display columns, and the localized title and description
 * come from getBundle().
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class UnwrappedPackageBodiesReportDescriptor extends ReportDescriptorModel
{

	public UnwrappedPackageBodiesReportDescriptor()
	{
		super();
	}

	/**
	 * all_source holds one row per source line. A body matches when some line contains PACKAGE
	 * BODY and lacks WRAPPED, ignoring case, and distinct folds it to one owner and name pair.
	 * instr returns 0 when the text is absent, so <= 0 means absent. A line "package body pkg_a
	 * is" is kept, while "package body pkg_b wrapped" is not.
	 */
	@Override
	public String getSQL()
	{
		return "select distinct owner, name from all_source where type = 'PACKAGE BODY'  and instr(upper(text),'PACKAGE BODY') > 0 and instr(upper(text), 'WRAPPED') <= 0";
	}
	
	@Override
	public List<ColumnDescriptorModel> getSearchCriteria()
	{
		List<ColumnDescriptorModel> list = new ArrayList<ColumnDescriptorModel>();
		
		ResourceBundle rb = getBundle();

		ColumnDescriptorModel ownerCol = new ColumnDescriptorModel("OWNER", "STRING", rb.getString("OBJECT_OWNER"));
		ColumnDescriptorModel nameCol = new ColumnDescriptorModel("NAME", "STRING", rb.getString("PACKAGE_NAME"));
		
		list.add(ownerCol);
		list.add(nameCol);
		
		return list;		
	}
	
	
	@Override
	public String getName()
	{
		return getBundle().getString("UNWRAPPED_PACKEGE_BODIES");
	}

	@Override
	public String getDescription()
	{
		return getBundle().getString("UNWRAPPED_PACKEGE_BODIES_DESC");
	}

	@Override
	public List<ColumnDescriptorModel> getColumnsList()
	{
		List<ColumnDescriptorModel> list = new ArrayList<ColumnDescriptorModel>();

		ResourceBundle rb = getBundle();

		ColumnDescriptorModel ownerCol = new ColumnDescriptorModel("OWNER", "STRING", rb.getString("OBJECT_OWNER"), "150");
		ColumnDescriptorModel nameCol = new ColumnDescriptorModel("NAME", "STRING", rb.getString("PACKAGE_NAME"), "200");
		
		list.add(ownerCol);
		list.add(nameCol);
		
		return list;
	}
	
}
