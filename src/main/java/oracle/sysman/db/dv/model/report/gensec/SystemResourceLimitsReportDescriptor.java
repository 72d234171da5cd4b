/*
 * Describes a report over sys.v_$resource_limit: the query text, a sort on resource name, a
 * localized title and description, a search field on RESOURCE_NAME and five display columns. All
 * labels are looked up in getBundle(), where a missing key makes getString throw
 * MissingResourceException.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class SystemResourceLimitsReportDescriptor extends ReportDescriptorModel
{
	public SystemResourceLimitsReportDescriptor()
	{
		super();
	}

	/**
	 * The query selects every column of the view and has no condition of its own; the column list
	 * below picks which of those columns are named.
	 */
	@Override
	public String getSQL()
	{
		return "select * from sys.v_$resource_limit";
	}
	
	/**
	 * Returns true, as the tablespace quota and generic unified audit reports do, while the user
	 * account actions report returns false.
	 */
	@Override
	public boolean isWhereClauseRequired()
	{
		return true;
	}
	
	@Override
	public List<ColumnDescriptorModel> getSearchCriteria()
	{
		List<ColumnDescriptorModel> list = new ArrayList<ColumnDescriptorModel>();
		
		ResourceBundle rb = getBundle();

		ColumnDescriptorModel resourceNameCol = new ColumnDescriptorModel("RESOURCE_NAME", "STRING", rb.getString("RESOURCE_NAME"));
		list.add(resourceNameCol);
		
		return list;		
	}
	
	
	@Override
	public String getName()
	{
		return getBundle().getString("SYSTEM_RESOURCE_LIMITS");
	}

	@Override
	public String getDescription()
	{
		return getBundle().getString("SYSTEM_RESOURCE_LIMITS_DESC");
	}

	/**
	 * Each key is a view column name taken from the select * result. The variable profileCol holds
	 * RESOURCE_NAME. Columns are added in the order resource name, current utilization, maximum
	 * utilization, initial allocation, limit value.
	 */
	@Override
	public List<ColumnDescriptorModel> getColumnsList()
	{
		List<ColumnDescriptorModel> list = new ArrayList<ColumnDescriptorModel>();

		ResourceBundle rb = getBundle();

		ColumnDescriptorModel profileCol = new ColumnDescriptorModel("RESOURCE_NAME", "STRING", rb.getString("RESOURCE_NAME"), "250");
		ColumnDescriptorModel currentUtilCol = new ColumnDescriptorModel("CURRENT_UTILIZATION", "STRING", rb.getString("CURRENT_UTILIZATION"), "100");
		ColumnDescriptorModel maxUtilCol = new ColumnDescriptorModel("MAX_UTILIZATION", "STRING", rb.getString("MAX_UTILIZATION"), "100");
		ColumnDescriptorModel intialAllocCol = new ColumnDescriptorModel("INITIAL_ALLOCATION", "STRING", rb.getString("INITIAL_ALLOCATION"), "100");
		ColumnDescriptorModel limitValueCol = new ColumnDescriptorModel("LIMIT_VALUE", "STRING", rb.getString("LIMIT_VALUE"), "100");
		
		list.add(profileCol);
		list.add(currentUtilCol);
		list.add(maxUtilCol);
		list.add(intialAllocCol);
		list.add(limitValueCol);
		
		return list;
	}
	
	@Override
	public String getOrderbySQL()
	{
		return " order by resource_name";
	}
}
