/*
 * Builds an account-status report over sys.dba_users, with one row per database user. getSQL
 * supplies the query, and getSearchCriteria and getColumnsList name its unqualified result labels.
 * getOrderbySQL sorts those rows. Column names in the query, both lists and the ORDER BY must stay
 * in step, because the query uses no table alias.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class DatabaseAccountStatusReportDescriptor
  extends ReportDescriptorModel
{
  public String getSQL()
  {
    // DECODE yields 'YES' only when password equals 'EXTERNAL'; any other value, including NULL,
    // yields 'NO'.
    return "select username,user_id,account_status,created,lock_date,expiry_date,profile,default_tablespace,temporary_tablespace,DECODE(password,'EXTERNAL','YES','NO') \"EXTERNAL_PASSWORD\"  from sys.dba_users";
  }
  
  /**
   * The list order, not the order of the declarations above, is the order the criteria are
   * returned in: username, status, lock, expiry, created.
   */
  public List<ColumnDescriptorModel> getSearchCriteria()
  {
    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    
    ResourceBundle rb = getBundle();
    
    // Criteria name bare columns because the query has no alias to qualify them with.
    ColumnDescriptorModel usernameCol = new ColumnDescriptorModel("USERNAME", 
      "STRING", rb.getString("USERNAME"));
    ColumnDescriptorModel accessTypeCol = new ColumnDescriptorModel(
      "ACCOUNT_STATUS", "STRING", rb.getString("ACCOUNT_STATUS"));
    // These date columns come back from the query unformatted, so they stay typed DATE here and in
    // the display list.
    ColumnDescriptorModel createdCol = new ColumnDescriptorModel("CREATED", 
      "DATE", rb.getString("CREATED"));
    ColumnDescriptorModel lockCol = new ColumnDescriptorModel("LOCK_DATE", 
      "DATE", rb.getString("LOCK_DATE"));
    ColumnDescriptorModel expiryCol = new ColumnDescriptorModel("EXPIRY_DATE", 
      "DATE", rb.getString("EXPIRY_DATE"));
    
    cols.add(usernameCol);
    cols.add(accessTypeCol);
    cols.add(lockCol);
    cols.add(expiryCol);
    cols.add(createdCol);
    
    return cols;
  }
  
  /**
   * Returns true because the query has no WHERE clause of its own.
   */
  public boolean isWhereClauseRequired()
  {
    return true;
  }
  
  public String getName()
  {
    // ResourceBundle.getString throws MissingResourceException if the key is absent, so the name
    // and description keys must exist in the bundle.
    return getBundle().getString("DATABASE_ACCOUNT_STATUS");
  }
  
  public String getDescription()
  {
    return getBundle().getString("DATABASE_ACCOUNT_STATUS_DESC");
  }
  
  /**
   * The display order follows the add calls below, not the order in which the columns are built.
   */
  public List<ColumnDescriptorModel> getColumnsList()
  {
    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    ResourceBundle rb = getBundle();
    
    ColumnDescriptorModel usernameCol = new ColumnDescriptorModel("USERNAME", 
      "STRING", rb.getString("USERNAME"), "200");
    ColumnDescriptorModel accessTypeCol = new ColumnDescriptorModel(
      "ACCOUNT_STATUS", "STRING", rb.getString("ACCOUNT_STATUS"), "150");
    ColumnDescriptorModel createdCol = new ColumnDescriptorModel("CREATED", 
      "DATE", rb.getString("CREATED"), "150");
    ColumnDescriptorModel lockCol = new ColumnDescriptorModel("LOCK_DATE", 
      "DATE", rb.getString("LOCK_DATE"), "150");
    ColumnDescriptorModel expiryCol = new ColumnDescriptorModel("EXPIRY_DATE", 
      "DATE", rb.getString("EXPIRY_DATE"), "150");
    ColumnDescriptorModel profileCol = new ColumnDescriptorModel("PROFILE", 
      "STRING", rb.getString("PROFILE"), "150");
    ColumnDescriptorModel defaultTbsCol = new ColumnDescriptorModel(
      "DEFAULT_TABLESPACE", "STRING", rb.getString("DEFAULT_TABLESPACE"), "100");
    ColumnDescriptorModel tempTbsCol = new ColumnDescriptorModel(
      "TEMPORARY_TABLESPACE", "STRING", rb.getString("TEMPORARY_TABLESPACE"), "100");
    // The label matches the quoted alias "EXTERNAL_PASSWORD" from getSQL, which keeps the DECODE
    // result's column name exactly uppercase.
    ColumnDescriptorModel extPwdCol = new ColumnDescriptorModel(
      "EXTERNAL_PASSWORD", "STRING", rb.getString("EXTERNAL_PASSWORD"), "100");
    
    cols.add(usernameCol);
    cols.add(accessTypeCol);
    cols.add(lockCol);
    cols.add(expiryCol);
    cols.add(createdCol);
    cols.add(profileCol);
    cols.add(defaultTbsCol);
    cols.add(tempTbsCol);
    cols.add(extPwdCol);
    
    return cols;
  }
  
  public String getOrderbySQL()
  {
    // The unquoted identifier resolves case-insensitively to USERNAME, so the rows sort
    // alphabetically by user name.
    return " order by username";
  }
}
