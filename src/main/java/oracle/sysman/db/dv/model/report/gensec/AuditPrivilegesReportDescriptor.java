/*
 * Describes a report of system privileges whose names contain AUDIT. getSQL supplies the query,
 * and getColumnsList and getSearchCriteria build column descriptors labelled from the bundle
 * returned by getBundle. getName and getDescription read the report's title and text from that
 * same bundle.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class AuditPrivilegesReportDescriptor extends ReportDescriptorModel
{

  public AuditPrivilegesReportDescriptor()
  {
    super();

  }

  @Override
  public String getSQL()
  {
    // Tags each grantee as USER or ROLE by joining it to a union of dba_users and dba_roles names.
    // The inner join drops any grantee found in neither view. LIKE '%AUDIT%' keeps privilege names
    // such as AUDIT ANY or AUDIT SYSTEM.
    return "select p.grantee,types.is_a, p.privilege,p.admin_option from sys.dba_sys_privs p,(select 'USER' is_a, username name from sys.dba_users UNION select 'ROLE' is_a, role name from sys.dba_roles) types where p.privilege like '%AUDIT%' and types.name = p.grantee";
  }

  @Override
  public List<ColumnDescriptorModel> getSearchCriteria()
  {
    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    ResourceBundle rb = getBundle();
    ColumnDescriptorModel granteeCol = new ColumnDescriptorModel("GRANTEE",
        "STRING", rb.getString("GRANTEE"));
    cols.add(granteeCol);

    return cols;
  }

  @Override
  public boolean isWhereClauseRequired()
  {
    return false;
  }

  @Override
  public String getName()
  {
    return getBundle().getString("AUDIT_PRIVS");
  }

  @Override
  public String getDescription()
  {
    return getBundle().getString("AUDIT_PRIVS_DESC");
  }

  @Override
  public List<ColumnDescriptorModel> getColumnsList()
  {
    // Each descriptor name matches a column selected by getSQL, and the list order follows the add
    // calls below.
    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    ResourceBundle rb = getBundle();
    ColumnDescriptorModel granteeCol = new ColumnDescriptorModel("GRANTEE",
        "STRING", rb.getString("GRANTEE"), "200");
    ColumnDescriptorModel adminOptionCol = new ColumnDescriptorModel(
        "ADMIN_OPTION", "STRING", rb.getString("ADMIN_OPTION"), "50");
    ColumnDescriptorModel privilegeCol = new ColumnDescriptorModel("PRIVILEGE",
        "STRING", rb.getString("PRIVILEGE"), "200");
    cols.add(granteeCol);
    cols.add(adminOptionCol);
    cols.add(privilegeCol);

    return cols;
  }

}
