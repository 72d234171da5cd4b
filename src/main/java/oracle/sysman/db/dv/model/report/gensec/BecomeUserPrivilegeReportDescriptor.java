/*
 * Describes a report of who holds the BECOME USER system privilege. getSQL gives the query and
 * getOrderbySQL its sort, while the column, search and title methods take their labels from the
 * bundle returned by getBundle.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class BecomeUserPrivilegeReportDescriptor extends
    ReportDescriptorModel
{

  public BecomeUserPrivilegeReportDescriptor()
  {
    super();

  }

  @Override
  public String getSQL()
  {
    // Matches the privilege name exactly, so each row is one grantee of BECOME USER together with
    // its admin option.
    return "select grantee,privilege,admin_option from sys.dba_sys_privs where privilege='BECOME USER'";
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
    return getBundle().getString("BECOME_USER_PRIV");
  }

  @Override
  public String getDescription()
  {
    return getBundle().getString("BECOME_USER_PRIV_DESC");
  }

  @Override
  public List<ColumnDescriptorModel> getColumnsList()
  {
    // GRANTEE and ADMIN_OPTION match columns that getSQL selects; PRIVILEGE is also selected but
    // gets no descriptor here.
    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    ResourceBundle rb = getBundle();
    ColumnDescriptorModel granteeCol = new ColumnDescriptorModel("GRANTEE",
        "STRING", rb.getString("GRANTEE"), "250");
    ColumnDescriptorModel adminOptionCol = new ColumnDescriptorModel(
        "ADMIN_OPTION", "STRING", rb.getString("ADMIN_OPTION"), "100");
    cols.add(granteeCol);
    cols.add(adminOptionCol);
    return cols;
  }

  @Override
  public String getOrderbySQL()
  {
    // Sorts rows alphabetically by grantee name.
    return "  order by grantee,privilege";

  }
}
