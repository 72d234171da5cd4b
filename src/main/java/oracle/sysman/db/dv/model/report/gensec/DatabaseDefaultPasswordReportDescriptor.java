/*
 * Describes a report listing database accounts that still have default passwords, with a single
 * USERNAME column used both for display and for searching. The query and the isWhereClauseRequired
 * answer both depend on isVersion11gOrHigher, so the two must change together.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class DatabaseDefaultPasswordReportDescriptor
  extends ReportDescriptorModel
{
  public DatabaseDefaultPasswordReportDescriptor() {}
  
  /**
   * Sets target name and type on the base model; the no-argument constructor leaves them as the
   * base class initializes them.
   */
  public DatabaseDefaultPasswordReportDescriptor(String targetName, String targetType)
  {
    setTargetName(targetName);
    setTargetType(targetType);
  }
  
  public String getSQL()
  {
    // From 11g onward the dictionary view SYS.DBA_USERS_WITH_DEFPWD supplies the accounts; older
    // releases fall through to comparing sys.dba_users.password against a fixed list of literal
    // values.
    if (isVersion11gOrHigher()) {
      return "SELECT username FROM SYS.DBA_USERS_WITH_DEFPWD ";
    }
    return "SELECT username FROM sys.dba_users WHERE password IN('C51DC001FEFFBF40','71E687F036AD56E5','24ABAB8B06281B4C','E066D214D5421CCC','9CF003410A739C6E','CE4A36B8E06CA59C','BFBA5A553FD9E28A','B8125F96A145228C','3DCDE898ABDAC4FF','66F4EF5650C20355','AC9700FD3F1410EB','E534BEEACF5571EB','3653EEB29A5E629B','474473A9CF3EEBFD','FE955E8D9CEE053F','5F6009242E2BDB2E','0EC80533B32DECCF','3515CEE393F5C71B','5F9A216D59225EF5','DF02A496267DEE66','72979A94BAD2AF80','B7A76767C5DB2BFD','9300C0977D7DC75E','C252E8FA117AF049','A7A32CD03D3CE8D5','3FB8EF9DB538647C','88A2B2C183431F00','7EFA02EC7EA6B86F','4A3BA55E08595C81','AC98877DE1297365','E7B5D92911C831E1','F894844C34402B67','84B8CBCA4D477FA3','D4C5016086B2DC6A','4DE42795E66117AE','B607EEBB3A2D36D0','D4DF7931AB130E37','8877FF8306EF558B','F9DA8977092B7B81','A97282CE3D94E29E','3F9FBD883D787341','B97545C4DD2ABE54','79DF7A1BD138CF11','69ED49EE1851900D','29802572EB547DBF','7C9BA362F8314299','88D8364765FCE6AF')";
  }
  
  public List<ColumnDescriptorModel> getSearchCriteria()
  {
    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    
    ResourceBundle rb = getBundle();
    
    // USERNAME is unqualified, matching the column name in both versions of the query.
    ColumnDescriptorModel userNameCol = new ColumnDescriptorModel("USERNAME", 
      "STRING", rb.getString("USERNAME"));
    
    cols.add(userNameCol);
    
    return cols;
  }
  
  public boolean isWhereClauseRequired()
  {
    // True only in the 11g-or-later branch, whose query has no WHERE clause; the older query
    // already ends in one.
    if (isVersion11gOrHigher()) {
      return true;
    }
    return false;
  }
  
  public String getName()
  {
    return getBundle().getString("DB_ACC_DEFAULT_PASSWORD");
  }
  
  public String getDescription()
  {
    return getBundle().getString("DB_ACC_DEFAULT_PASSWORD_DESC");
  }
  
  public List<ColumnDescriptorModel> getColumnsList()
  {
    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    ResourceBundle rb = getBundle();
    
    ColumnDescriptorModel userNameCol = new ColumnDescriptorModel("USERNAME", 
      "STRING", rb.getString("USERNAME"));
    
    cols.add(userNameCol);
    
    return cols;
  }
  
  public String getOrderbySQL()
  {
    // Both queries return only username, so sorting is alphabetical by account name.
    return " ORDER BY username";
  }
}
