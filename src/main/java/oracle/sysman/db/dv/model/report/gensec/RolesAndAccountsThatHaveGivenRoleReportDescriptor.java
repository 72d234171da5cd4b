/*
 * Describes a report of every role that each user or role holds, whether directly or through other
 * roles. One inline view walks sys.dba_role_privs as a hierarchy from each grantee. A second view
 * labels each name as USER or ROLE. Joining them keeps only grantees found in sys.dba_users or
 * sys.dba_roles.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class RolesAndAccountsThatHaveGivenRoleReportDescriptor extends
		ReportDescriptorModel{


	@Override
	public String getSQL() {
		// connect by prior granted_role = grantee follows each granted role on to the roles
		// granted to it, and connect_by_root keeps the starting grantee. Example: if A holds R1
		// and R1 holds R2, the rows are (A,R1), (A,R2) and (R1,R2). distinct removes pairs reached
		// along several paths.
		return "select grants.granted_role,grants.grantee,types.is_a from (select distinct connect_by_root grantee \"GRANTEE\", granted_role from sys.dba_role_privs connect by prior granted_role = grantee " +
				"order by 1, 2) grants,(select 'USER' is_a, username name from sys.dba_users UNION select 'ROLE' is_a, role name from sys.dba_roles) types  " +
				"where grants.grantee = types.name";
	}


	@Override
	public List<ColumnDescriptorModel> getSearchCriteria() {
		List<ColumnDescriptorModel> cols = new ArrayList<>();
		ResourceBundle rb = getBundle();
		// Unqualified GRANTEE resolves to grants.grantee, the root of each hierarchy, since types
		// has no column of that name.
		ColumnDescriptorModel granteeCol =  new ColumnDescriptorModel("GRANTEE", "STRING", rb.getString("GRANTEE"));

		cols.add(granteeCol);

		return cols;

	}

	@Override
	public String getName() {
		return getBundle().getString("ROLES_HAVING_GIVEN_ROLE");
	}

	@Override
	public String getDescription() {
		return getBundle().getString("ROLES_HAVING_GIVEN_ROLE_DESC");
	}


	@Override
	public List<ColumnDescriptorModel> getColumnsList() {

		List<ColumnDescriptorModel> cols = new ArrayList<>();
		ResourceBundle rb = getBundle();

		ColumnDescriptorModel granteeCol =  new ColumnDescriptorModel("GRANTEE","STRING", rb.getString("GRANTEE"), "200");
		ColumnDescriptorModel grantedRoleCol =  new ColumnDescriptorModel("GRANTED_ROLE","STRING", rb.getString("GRANTED_ROLE"), "250");
		// The label is the literal text IS_A rather than a bundle lookup.
		ColumnDescriptorModel isACol =  new ColumnDescriptorModel("IS_A","STRING", "IS_A", "50");

		cols.add(granteeCol);
		cols.add(isACol);
		cols.add(grantedRoleCol);


		return cols;

	}


	/**
	 * @return a String representing the order by clause of the SQL for this resource
	 */
	@Override
	public String getOrderbySQL() {

		// is_a desc puts USER before ROLE for the same granted role, because 'U' sorts after 'R'.
		return " order by granted_role, types.is_a desc, grantee";
	}


}
