/*
 * Describes a report of who holds the EXEMPT ACCESS POLICY system privilege, which lets a grantee
 * bypass row-level security policies. Only direct grants in sys.dba_sys_privs are listed. A user
 * who gets the privilege through a role does not appear, but that role does.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class SecurityPolicyExemptionReportDescriptor extends
		ReportDescriptorModel{


	@Override
	public String getSQL() {
		// The privilege is fixed in the query, so the search criteria offer only the grantee.
		return "select grantee,privilege from sys.dba_sys_privs where privilege = 'EXEMPT ACCESS POLICY'";
	}


	@Override
	public List<ColumnDescriptorModel> getSearchCriteria() {
		List<ColumnDescriptorModel> cols = new ArrayList<>();
		ResourceBundle rb = getBundle();

		ColumnDescriptorModel granteeCol =  new ColumnDescriptorModel("GRANTEE", "STRING", rb.getString("GRANTEE"));

		cols.add(granteeCol);
		return cols;

	}

	@Override
	public String getName() {
		return getBundle().getString("SECURITY_POLICY_EXEMPTION");
	}



	@Override
	public String getDescription() {
		return getBundle().getString("SECURITY_POLICY_EXEMPTION_DESC");
	}

	@Override
	public List<ColumnDescriptorModel> getColumnsList() {

		List<ColumnDescriptorModel> cols = new ArrayList<>();
		ResourceBundle rb = getBundle();

		// Every row has the same PRIVILEGE value, because getSQL fixes it to one privilege.
		ColumnDescriptorModel privilegeCol =  new ColumnDescriptorModel("PRIVILEGE", "STRING", rb.getString("PRIVILEGE"), "250");
		ColumnDescriptorModel granteeCol =  new ColumnDescriptorModel("GRANTEE", "STRING", rb.getString("GRANTEE"), "250");

		cols.add(privilegeCol);
		cols.add(granteeCol);

		return cols;

	}


	/**
	 * @return a String representing the order by clause of the SQL for this resource
	 */
	@Override
	public String getOrderbySQL() {

		// Rows are sorted by grantee. The leading spaces separate the clause from the query text
		// before it.
		return "  order by grantee";
	}


}
