/*
 * Describes a report of grantees holding system privileges or roles with the admin option. Rows
 * are searchable and displayed by privilege and grantee, and sorted by grantee then privilege.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class DbAccountsAndRolesWithAdminPrivGrants
  extends ReportDescriptorModel
{
  public String getSQL()
  {
    // Each UNION branch exposes its second column as privilege, so role grants and system
    // privilege grants share one column; UNION also drops duplicate rows. Wrapping it in an outer
    // SELECT leaves that level without a WHERE clause.
    return "select * from ( select grantee, privilege , admin_option from sys.dba_sys_privs where admin_option='YES'  union  select grantee, granted_role privilege,admin_option from sys.dba_role_privs where admin_option='YES' )";
  }
  
  public List<ColumnDescriptorModel> getSearchCriteria()
  {
    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    ResourceBundle rb = getBundle();
    
    ColumnDescriptorModel privilegeCol = new ColumnDescriptorModel(
      "PRIVILEGE", "STRING", rb.getString("PRIVILEGE"));
    // PRIVILEGE and GRANTEE here are the inline view's column names, so a search on PRIVILEGE
    // matches both system privileges and role names.
    ColumnDescriptorModel granteeCol = new ColumnDescriptorModel("GRANTEE", 
      "STRING", rb.getString("GRANTEE"));
    
    cols.add(privilegeCol);
    cols.add(granteeCol);
    
    return cols;
  }
  
  public boolean isWhereClauseRequired()
  {
    // True because the outer query has no WHERE clause, unlike the filtered inner branches.
    return true;
  }
  
  public String getName()
  {
    return getBundle().getString("ACCOUNTS_WITH_ADMIN_PRIVGRANTS");
  }
  
  public String getDescription()
  {
    return getBundle().getString("ACCOUNTS_WITH_ADMIN_PRIVGRANTS_DESC");
  }
  
  public List<ColumnDescriptorModel> getColumnsList()
  {
    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    ResourceBundle rb = getBundle();
    
    ColumnDescriptorModel privilegeCol = new ColumnDescriptorModel(
      "PRIVILEGE", "STRING", rb.getString("PRIVILEGE"), "250");
    ColumnDescriptorModel granteeCol = new ColumnDescriptorModel("GRANTEE", 
      "STRING", rb.getString("GRANTEE"), "250");
    
    cols.add(privilegeCol);
    cols.add(granteeCol);
    
    return cols;
  }
  
  public String getOrderbySQL()
  {
    // grantee and privilege resolve to the inline view's columns, grouping each grantee's admin
    // grants together.
    return " order by grantee, privilege";
  }
}
