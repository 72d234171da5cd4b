/*
 * Describes a report of accounts and roles granted any of four catalog-related roles. It shows
 * grantee, granted role and admin option, with grantee as the only search column.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class DbAccountsWithCatalogRoles
  extends ReportDescriptorModel
{
  public String getSQL()
  {
    // The IN list limits rows from sys.dba_role_privs to the four named roles, each matched
    // exactly as stored; this WHERE clause is why isWhereClauseRequired returns false.
    return "select grantee,granted_role,admin_option from sys.dba_role_privs where granted_role  in ('DELETE_CATALOG_ROLE','EXECUTE_CATALOG_ROLE','RECOVERY_CATALOG_OWNER','SELECT_CATALOG_ROLE')";
  }
  
  public List<ColumnDescriptorModel> getSearchCriteria()
  {
    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    ResourceBundle rb = getBundle();
    
    // Only GRANTEE is searchable, though three columns are displayed.
    ColumnDescriptorModel granteeCol = new ColumnDescriptorModel("GRANTEE", 
      "STRING", rb.getString("GRANTEE"));
    
    cols.add(granteeCol);
    
    return cols;
  }
  
  public boolean isWhereClauseRequired()
  {
    return false;
  }
  
  public String getName()
  {
    return getBundle().getString("DB_ACCOUNTS_WITH_CATALOG_ROLES");
  }
  
  public String getDescription()
  {
    return getBundle().getString("DB_ACCOUNTS_WITH_CATALOG_ROLES_DESC");
  }
  
  /**
   * Display order follows the SELECT order: grantee, granted role, admin option.
   */
  public List<ColumnDescriptorModel> getColumnsList()
  {
    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    ResourceBundle rb = getBundle();
    
    ColumnDescriptorModel granteeCol = new ColumnDescriptorModel("GRANTEE", 
      "STRING", rb.getString("GRANTEE"), "200");
    ColumnDescriptorModel grantedRoleCol = new ColumnDescriptorModel(
      "GRANTED_ROLE", "STRING", rb.getString("GRANTED_ROLE"), "200");
    ColumnDescriptorModel adminOptionCol = new ColumnDescriptorModel(
      "ADMIN_OPTION", "STRING", rb.getString("ADMIN_OPTION"), "100");
    
    cols.add(granteeCol);
    cols.add(grantedRoleCol);
    cols.add(adminOptionCol);
    
    return cols;
  }
}
