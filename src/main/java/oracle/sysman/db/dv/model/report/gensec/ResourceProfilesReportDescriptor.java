/*
 * Describes a report of kernel resource limits per profile, read from dba_profiles with
 * resource_type fixed to KERNEL so that password limits are left out. Rows can be searched by
 * profile name and come sorted by profile and then resource name, with labels taken from the
 * resource bundle.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class ResourceProfilesReportDescriptor extends
		ReportDescriptorModel{


	@Override
	public String getSQL() {
		// The query already has its own WHERE condition, so only the order by is added separately
		// through getOrderbySQL.
		return "select profile, resource_name,limit from dba_profiles where resource_type = 'KERNEL'";
	}

	@Override
	public List<ColumnDescriptorModel> getSearchCriteria() {
		List<ColumnDescriptorModel> cols = new ArrayList<>();
		ResourceBundle rb = getBundle();
		// Profile is the only search column, so a filter returns every kernel limit of the
		// matching profiles.
		ColumnDescriptorModel profileCol =  new ColumnDescriptorModel("PROFILE", "STRING", rb.getString("PROFILE"));
		cols.add(profileCol);
		return cols;

	}

	@Override
	public String getName() {

		return getBundle().getString("RESOURCE_PROFILES");
	}


	@Override
	public String getDescription() {
		return getBundle().getString("RESOURCE_PROFILES_DESC");
	}


	@Override
	public List<ColumnDescriptorModel> getColumnsList() {

		List<ColumnDescriptorModel> cols = new ArrayList<>();
		ResourceBundle rb = getBundle();

		ColumnDescriptorModel profileCol =  new ColumnDescriptorModel("PROFILE", "STRING", rb.getString("PROFILE"), "200");
		ColumnDescriptorModel resourceNameCol =  new ColumnDescriptorModel("RESOURCE_NAME", "STRING", rb.getString("RESOURCE_NAME"), "200");
		// LIMIT holds words such as UNLIMITED or DEFAULT as well as numbers, which is why it is
		// described as STRING.
		ColumnDescriptorModel limitCol =  new ColumnDescriptorModel("LIMIT", "STRING", rb.getString("LIMIT"), "100");


		cols.add(profileCol);
		cols.add(resourceNameCol);
		cols.add(limitCol);

		return cols;


	}

	/**
	 * @return a String representing the ORDER BY of the SQL for this resource
	 */
	@Override
	public String getOrderbySQL() {

		// Sorting by profile first keeps each profile's limits together, in resource-name order
		// within it.
		return " order by profile, resource_name";

	}


}
