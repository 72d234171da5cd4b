/*
 * Describes a report of ALTER SYSTEM and ALTER SESSION grants taken from sys.dba_sys_privs. It
 * supplies the base query, a grantee search field, and three display columns labelled from the
 * resource bundle. It overrides no sort clause, so sorting is left to the base model.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class AlterSystemOrAlterSessionPrivilegeGrantsReportDescriptor extends ReportDescriptorModel {

  @Override
  public String getSQL() {

    // The join to the union of dba_users names and dba_roles names keeps only grantees that exist
    // as a user or a role. The inline view's is_a column is not returned.
    return "select grantee,privilege,admin_option from sys.dba_sys_privs,(select 'USER' is_a, username name from sys.dba_users  UNION select 'ROLE' is_a, role name from sys.dba_roles) types where types.name = grantee "
         + "and privilege in ('ALTER SYSTEM','ALTER SESSION')";
  }

  @Override
  public List<ColumnDescriptorModel> getSearchCriteria() {

    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    ResourceBundle rb = this.getBundle();
    ColumnDescriptorModel granteeCol = new ColumnDescriptorModel("GRANTEE", "STRING", rb.getString("GRANTEE"));
    cols.add(granteeCol);

    return cols;
  }

  public boolean isWhereClauseRequired() {

    return false;
  }

  public String getName() {
    return this.getBundle().getString("ALTER_SYSTEM_GRANTS");
  }

  public String getDescription() {
    return this.getBundle().getString("ALTER_SYSTEM_GRANTS_DESC");
  }

  @Override
  public List<ColumnDescriptorModel> getColumnsList() {

    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    ResourceBundle rb = this.getBundle();
    ColumnDescriptorModel privilegeCol = new ColumnDescriptorModel("PRIVILEGE", "STRING", rb.getString("PRIVILEGE"), "100");
    ColumnDescriptorModel granteeCol = new ColumnDescriptorModel("GRANTEE", "STRING", rb.getString("GRANTEE"), "250");
    ColumnDescriptorModel adminOptionCol = new ColumnDescriptorModel("ADMIN_OPTION", "STRING", rb.getString("ADMIN_OPTION"), "100");

    // Columns display in this add order, with privilege first, then grantee, then admin option.
    cols.add(privilegeCol);
    cols.add(granteeCol);
    cols.add(adminOptionCol);

    return cols;
  }
}
