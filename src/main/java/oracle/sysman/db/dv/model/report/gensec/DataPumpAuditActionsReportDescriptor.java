/*
 * Describes a report over Data Pump events in the unified audit trail. It supplies the base query,
 * the columns users may filter on, the columns shown, and a sort clause. Search criteria name
 * columns through the alias u used in the query's FROM clause, while display columns use the bare
 * names the SELECT produces. The query already carries its own WHERE on audit_type, which is why
 * isWhereClauseRequired returns false.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class DataPumpAuditActionsReportDescriptor
  extends ReportDescriptorModel
{
  public String getSQL()
  {
    // to_char turns the timestamp into text with an abbreviated month name and a 12-hour clock
    // plus AM/PM marker, under the alias event_timestamp; the display list therefore types this
    // column STRING.
    return " SELECT u.action_name,u.os_username, u.userhost, u.dbusername, to_char(u.event_timestamp,'Mon DD, YYYY HH:MI:SS AM') as event_timestamp, u.system_privilege_used,u.unified_audit_policies,u.dp_text_parameters1, u.dp_boolean_parameters1,u.client_program_name,u.application_contexts  FROM sys.unified_audit_trail u WHERE u.audit_type='Datapump' ";
  }
  
  public List<ColumnDescriptorModel> getSearchCriteria()
  {
    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    
    ResourceBundle rb = getBundle();
    
    ColumnDescriptorModel userNameCol = new ColumnDescriptorModel(
      "U.DBUSERNAME", "STRING", rb.getString("USERNAME"));
    
    ColumnDescriptorModel nameCol = new ColumnDescriptorModel(
      "U.ACTION_NAME", "STRING", rb.getString("ACTION_NAME"));
    
    // Filtering is declared as DATE against the raw U.EVENT_TIMESTAMP column, not the formatted
    // string, so date comparisons apply to the stored value.
    ColumnDescriptorModel timeStampCol = new ColumnDescriptorModel(
      "U.EVENT_TIMESTAMP", "DATE", rb.getString("TIMESTAMP"));
    
    cols.add(timeStampCol);
    
    cols.add(userNameCol);
    cols.add(nameCol);
    
    return cols;
  }
  
  /**
   * False because getSQL already ends in a WHERE clause restricting rows to Data Pump records.
   */
  public boolean isWhereClauseRequired()
  {
    return false;
  }
  
  public String getName()
  {
    return getBundle().getString("DATAPUMP_AUDIT_ACTIONS_REPORT");
  }
  
  public String getDescription()
  {
    return getBundle().getString("DATAPUMP_AUDIT_ACTIONS_REPORT_DESC");
  }
  
  public List<ColumnDescriptorModel> getColumnsList()
  {
    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    ResourceBundle rb = getBundle();
    
    ColumnDescriptorModel osUserCol = new ColumnDescriptorModel(
      "OS_USERNAME", "STRING", rb.getString("OS_USER"), "150");
    
    ColumnDescriptorModel nameCol = new ColumnDescriptorModel(
      "ACTION_NAME", "STRING", rb.getString("ACTION_NAME"), "150");
    
    ColumnDescriptorModel userNameCol = new ColumnDescriptorModel(
      "DBUSERNAME", "STRING", rb.getString("USERNAME"), "150");
    
    ColumnDescriptorModel sysPrivUsed = new ColumnDescriptorModel(
      "SYSTEM_PRIVILEGE_USED", "STRING", rb.getString("SYSTEM_PRIVILEGE_USED"), "150");
    
    ColumnDescriptorModel unifiedAuditPolicies = new ColumnDescriptorModel(
      "UNIFIED_AUDIT_POLICIES", "STRING", rb.getString("UNIFIED_AUDIT_POLICIES"), "200");
    
    ColumnDescriptorModel hostNameCol = new ColumnDescriptorModel(
      "USERHOST", "STRING", rb.getString("HOST_NAME"), "150");
    
    ColumnDescriptorModel timeStampCol = new ColumnDescriptorModel(
      "EVENT_TIMESTAMP", "STRING", rb.getString("TIMESTAMP"), "200");
    
    ColumnDescriptorModel clientProgramCol = new ColumnDescriptorModel(
      "CLIENT_PROGRAM_NAME", "STRING", rb.getString("CLIENT_PROGRAM_NAME"), "200");
    
    ColumnDescriptorModel appContextCol = new ColumnDescriptorModel(
      "APPLICATION_CONTEXTS", "STRING", rb.getString("APPLICATION_CONTEXTS"), "100");
    
    ColumnDescriptorModel dpTextParam = new ColumnDescriptorModel(
      "DP_TEXT_PARAMETERS1", "STRING", rb.getString("DP_TEXT_PARAMETERS1"), "200");
    
    ColumnDescriptorModel dpBooleanParam = new ColumnDescriptorModel(
      "DP_BOOLEAN_PARAMETERS1", "STRING", rb.getString("DP_BOOLEAN_PARAMETERS1"), "200");
    
    // List order is independent of the SELECT order: timestamp, database user and action come
    // first here, while action_name leads in the query.
    cols.add(timeStampCol);
    cols.add(userNameCol);
    cols.add(nameCol);
    cols.add(hostNameCol);
    cols.add(osUserCol);
    cols.add(clientProgramCol);
    cols.add(dpTextParam);
    cols.add(dpBooleanParam);
    cols.add(sysPrivUsed);
    cols.add(unifiedAuditPolicies);
    cols.add(appContextCol);
    
    return cols;
  }
  
  /**
   * Qualified with u, this names the table column rather than the to_char alias, so rows sort
   * chronologically instead of by the month-name text.
   */
  public String getOrderbySQL()
  {
    return " ORDER BY U.EVENT_TIMESTAMP";
  }
}
