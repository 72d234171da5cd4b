package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

/**
 * Report descriptor listing EXECUTE grants to PUBLIC on procedures, functions and packages owned
 * by SYS.
 */
public class PublicExecutePrivilegeToSYSPLSQLProcReportDescriptor extends
		ReportDescriptorModel{


	@Override
	public String getSQL() {
		// The join is on owner and name, and the owner column of dba_objects is renamed so that an
		// unqualified owner refers to the grant. The query already has a where clause, so any added criteria are
		// placed after it.
		return "select distinct t.privilege ,t.owner ,t.table_name ,o.object_type ," +
				"t.grantee ,t.grantor  from sys.dba_tab_privs t," +
				"(select owner obj_owner, object_name, object_type from sys.dba_objects) o " +
				"where t.owner = 'SYS' and grantee = 'PUBLIC' and privilege = 'EXECUTE'  " +
				"and t.owner = o.obj_owner " +
				"and table_name = object_name and object_type in ('PROCEDURE','FUNCTION','PACKAGE')";

	}

	@Override
	public List<ColumnDescriptorModel> getSearchCriteria() {
		List<ColumnDescriptorModel> cols = new ArrayList<>();
		ResourceBundle rb = getBundle();

		// These names are not qualified with an alias; the object view's owner column is renamed
		// in getSQL, so an added filter on them resolves to the grant view.
		ColumnDescriptorModel tableNameCol =  new ColumnDescriptorModel("TABLE_NAME", "STRING", rb.getString("TABLE_NAME"));
		ColumnDescriptorModel ownerCol =  new ColumnDescriptorModel("OWNER", "STRING", rb.getString("OBJECT_OWNER"));
		ColumnDescriptorModel privilegeCol =  new ColumnDescriptorModel("PRIVILEGE", "STRING", rb.getString("PRIVILEGE"));

		cols.add(tableNameCol);
		cols.add(ownerCol);
		cols.add(privilegeCol);


		return cols;

	}


	@Override
	public String getName() {
		return getBundle().getString("PUBLIC_EXEC_PRIVS_TOSYSPROC");
	}

	@Override
	public String getDescription() {
		return getBundle().getString("PUBLIC_EXEC_PRIVS_TOSYSPROC_DESC");
	}

	@Override
	public List<ColumnDescriptorModel> getColumnsList() {

		List<ColumnDescriptorModel> cols = new ArrayList<>();
		ResourceBundle rb = getBundle();

		ColumnDescriptorModel tableNameCol =  new ColumnDescriptorModel("TABLE_NAME", "STRING", rb.getString("TABLE_NAME"), "250");
		ColumnDescriptorModel ownerCol =  new ColumnDescriptorModel("OWNER", "STRING", rb.getString("OBJECT_OWNER"), "100");
		ColumnDescriptorModel privilegeCol =  new ColumnDescriptorModel("PRIVILEGE", "STRING", rb.getString("PRIVILEGE"), "100");
		ColumnDescriptorModel granteeCol =  new ColumnDescriptorModel("GRANTEE", "STRING", rb.getString("GRANTEE"), "100");
		ColumnDescriptorModel objectTypeCol =  new ColumnDescriptorModel("OBJECT_TYPE", "STRING", rb.getString("OBJECT_TYPE"), "100");
		ColumnDescriptorModel grantorCol =  new ColumnDescriptorModel("GRANTOR", "STRING", rb.getString("GRANTOR"), "100");

		cols.add(tableNameCol);
		cols.add(ownerCol);
		cols.add(granteeCol);
		cols.add(privilegeCol);
		cols.add(objectTypeCol);
		cols.add(grantorCol);


		return cols;

	}




	/**
	 * @return a String representing the order by clause of the SQL for this resource
	 */
	@Override
	public String getOrderbySQL() {

		// Uses the t. alias from getSQL, so the order only works together with that query.
		return " order by t.privilege,t.owner,t.table_name,t.grantee";

	}

}
