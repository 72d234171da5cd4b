/*
 * Describes a report of system privileges whose names contain ANY, with each grantee, read from
 * sys.dba_sys_privs. It offers privilege and grantee as search fields and as two display columns
 * labelled from the resource bundle. Results sort by grantee and then privilege.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class AnyPrivilegeForDatabaseAccountReportDescriptor extends ReportDescriptorModel {

  @Override
  public String getSQL() {

    // The LIKE pattern is a case-sensitive substring match. It therefore catches a name such as
    // SELECT ANY TABLE, and also any privilege whose name contains ANY anywhere in it.
    return "select grantee,privilege from sys.dba_sys_privs where privilege like '%ANY%'";
  }

  @Override
  public List<ColumnDescriptorModel> getSearchCriteria() {

    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    ResourceBundle rb = this.getBundle();

    ColumnDescriptorModel privilegeCol = new ColumnDescriptorModel("PRIVILEGE", "STRING", rb.getString("PRIVILEGE"));
    ColumnDescriptorModel granteeCol = new ColumnDescriptorModel("GRANTEE", "STRING", rb.getString("GRANTEE"));

    cols.add(privilegeCol);
    cols.add(granteeCol);

    return cols;
  }

  @Override
  public String getName() {
    return this.getBundle().getString("ANY_SYSTEM_PRIV_GRANTS");
  }

  @Override
  public String getDescription() {
    return this.getBundle().getString("ANY_SYSTEM_PRIV_GRANTS_DESC");
  }

  @Override
  public boolean isWhereClauseRequired() {

    return false;
  }

  @Override
  public List<ColumnDescriptorModel> getColumnsList() {

    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    ResourceBundle rb = this.getBundle();

    ColumnDescriptorModel privilegeCol = new ColumnDescriptorModel("PRIVILEGE", "STRING", rb.getString("PRIVILEGE"), "250");
    ColumnDescriptorModel granteeCol = new ColumnDescriptorModel("GRANTEE", "STRING", rb.getString("GRANTEE"), "200");

    cols.add(privilegeCol);
    cols.add(granteeCol);

    return cols;
  }

  @Override
  public String getOrderbySQL() {
    // Sorting by grantee first groups each account's or role's ANY privileges together.
    return " order by grantee,privilege";
  }

}
