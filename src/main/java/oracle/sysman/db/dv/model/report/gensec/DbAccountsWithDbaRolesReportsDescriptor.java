/*
 * Describes a report of grantees holding the DBA role, with granted role, grantee and admin option
 * as display columns and the first two also as search columns. The query's own WHERE on
 * granted_role fixes that column to DBA for every row. Results sort by grantee then granted role.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class DbAccountsWithDbaRolesReportsDescriptor
  extends ReportDescriptorModel
{
  public String getSQL()
  {
    // Every row has granted_role 'DBA', so a GRANTED_ROLE search either keeps all rows or none.
    return "select grantee,granted_role , admin_option from sys.dba_role_privs where granted_role = 'DBA' ";
  }
  
  public List<ColumnDescriptorModel> getSearchCriteria()
  {
    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    ResourceBundle rb = getBundle();
    
    ColumnDescriptorModel garntedRoleCol = new ColumnDescriptorModel(
      "GRANTED_ROLE", "STRING", rb.getString("GRANTED_ROLE"));
    ColumnDescriptorModel granteeCol = new ColumnDescriptorModel("GRANTEE", 
      "STRING", rb.getString("GRANTEE"));
    
    cols.add(garntedRoleCol);
    cols.add(granteeCol);
    
    return cols;
  }
  
  public String getName()
  {
    return getBundle().getString("ACCOUNTS_WITH_DBA_ROLE");
  }
  
  public String getDescription()
  {
    return getBundle().getString("ACCOUNTS_WITH_DBA_ROLE_DESC");
  }
  
  public List<ColumnDescriptorModel> getColumnsList()
  {
    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    ResourceBundle rb = getBundle();
    
    ColumnDescriptorModel garntedRoleCol = new ColumnDescriptorModel(
      "GRANTED_ROLE", "STRING", rb.getString("GRANTED_ROLE"), "200");
    ColumnDescriptorModel granteeCol = new ColumnDescriptorModel("GRANTEE", 
      "STRING", rb.getString("GRANTEE"), "200");
    ColumnDescriptorModel adminOptionCol = new ColumnDescriptorModel(
      "ADMIN_OPTION", "STRING", rb.getString("ADMIN_OPTION"), "100");
    
    cols.add(garntedRoleCol);
    cols.add(granteeCol);
    cols.add(adminOptionCol);
    
    return cols;
  }
  
  public String getOrderbySQL()
  {
    // Since granted_role is always DBA, the order is effectively by grantee alone.
    return " order by grantee,granted_role";
  }
}
