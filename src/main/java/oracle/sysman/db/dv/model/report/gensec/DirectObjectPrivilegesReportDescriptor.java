/*
 * Describes a report of object privileges granted straight to individual accounts, skipping
 * PUBLIC, a fixed set of system accounts, and any grantee that is a role. Object name, owner and
 * privilege are searchable; the display list adds the grantee.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class DirectObjectPrivilegesReportDescriptor
  extends ReportDescriptorModel
{
  public String getSQL()
  {
    // The second NOT IN drops grantees found in sys.dba_roles, so rows whose grantee is a role
    // never appear and only grants made directly to accounts remain.
    return "select p.grantee,p.owner,p.table_name,p.privilege from sys.dba_tab_privs p where p.grantee not in ('PUBLIC','SYS','SYSTEM','AUDSYS','CTXSYS','DMSYS','DVSYS','LBACSYS','MDSYS','OLAPSYS','ORDSYS','SYSMAN','WKSYS','WMSYS','DVSYS','EXFSYS') and p.grantee not in (select role from sys.dba_roles) ";
  }
  
  public List<ColumnDescriptorModel> getSearchCriteria()
  {
    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    ResourceBundle rb = getBundle();
    
    // TABLE_NAME is labelled with the OBJECT_NAME text, since in sys.dba_tab_privs this column
    // names any granted object, not only tables.
    ColumnDescriptorModel tableNameCol = new ColumnDescriptorModel(
      "TABLE_NAME", "STRING", rb.getString("OBJECT_NAME"));
    ColumnDescriptorModel objOwnerCol = new ColumnDescriptorModel("OWNER", 
      "STRING", rb.getString("OBJECT_OWNER"));
    ColumnDescriptorModel privilegeCol = new ColumnDescriptorModel(
      "PRIVILEGE", "STRING", rb.getString("PRIVILEGE"));
    
    cols.add(tableNameCol);
    cols.add(objOwnerCol);
    cols.add(privilegeCol);
    
    return cols;
  }
  
  public String getName()
  {
    return getBundle().getString("DIRECT_OBJECT_PRIVS");
  }
  
  public String getDescription()
  {
    return getBundle().getString("DIRECT_OBJECT_PRIVS_DESC");
  }
  
  public List<ColumnDescriptorModel> getColumnsList()
  {
    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    ResourceBundle rb = getBundle();
    
    ColumnDescriptorModel tableNameCol = new ColumnDescriptorModel(
      "TABLE_NAME", "STRING", rb.getString("OBJECT_NAME"), "200");
    ColumnDescriptorModel objOwnerCol = new ColumnDescriptorModel("OWNER", 
      "STRING", rb.getString("OBJECT_OWNER"), "150");
    ColumnDescriptorModel privilegeCol = new ColumnDescriptorModel(
      "PRIVILEGE", "STRING", rb.getString("PRIVILEGE"), "200");
    ColumnDescriptorModel granteeCol = new ColumnDescriptorModel("GRANTEE", 
      "STRING", rb.getString("GRANTEE"), "150");
    
    cols.add(tableNameCol);
    cols.add(objOwnerCol);
    cols.add(privilegeCol);
    cols.add(granteeCol);
    
    return cols;
  }
  
  public String getOrderbySQL()
  {
    // Positions refer to the SELECT list: 1 is grantee, 2 owner, 3 table_name, so rows group by
    // grantee first even though grantee is the last display column.
    return " order by 1, 2, 3";
  }
}
