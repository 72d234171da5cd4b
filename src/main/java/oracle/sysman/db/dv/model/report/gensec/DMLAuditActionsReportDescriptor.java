/*
 * Describes a report over sys.unified_audit_trail of data access and change actions such as
 * SELECT, INSERT, UPDATE, DELETE and MERGE. getSQL selects and formats the rows, and getOrderbySQL
 * sorts them by the raw event time. getSearchCriteria names the searchable columns, and
 * getColumnsList builds labelled result columns from the bundle returned by getBundle.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class DMLAuditActionsReportDescriptor extends ReportDescriptorModel {
  public DMLAuditActionsReportDescriptor()
  {
    super();

  }

  @Override
  public String getSQL()
  {
    // Keeps only rows whose action name equals one of the listed names; this is an exact list, so
    // an action not named here is left out. The time is converted to text with an abbreviated
    // month, day, year and a 12-hour clock with AM or PM. sql_text is cut to its first 200
    // characters, starting at offset 1.
    return "SELECT  audit_trail.action_name, audit_trail.dbusername, to_char(audit_trail.event_timestamp,'Mon DD, YYYY HH:MI:SS AM') as event_timestamp, audit_trail.return_code, audit_trail.system_privilege_used, audit_trail.unified_audit_policies, audit_trail.userhost,audit_trail.OS_USERNAME,audit_trail.client_program_name, audit_trail.object_schema,audit_trail.object_name, audit_trail.application_contexts,DBMS_LOB.SUBSTR(audit_trail.sql_text,200,1) AS sql_text  FROM sys.unified_audit_trail audit_trail WHERE audit_trail.action_name IN ('CALL','DELETE','EXPLAIN PLAN','CALL','DELETE','INSERT','LOCK TABLE','MERGE','SELECT','UPDATE') ";
  }

  @Override
  public List<ColumnDescriptorModel> getSearchCriteria()
  {
    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    ResourceBundle rb = getBundle();
    ColumnDescriptorModel nameCol = new ColumnDescriptorModel(
        "AUDIT_TRAIL.ACTION_NAME", "STRING", rb.getString("ACTION_NAME"));
    ColumnDescriptorModel userNameCol = new ColumnDescriptorModel(
        "AUDIT_TRAIL.DBUSERNAME", "STRING", rb.getString("USERNAME"));
    // The qualified name refers to the view's raw timestamp, hence type DATE. getSQL, by contrast,
    // exposes a to_char string under the unqualified EVENT_TIMESTAMP name.
    ColumnDescriptorModel timeStampCol = new ColumnDescriptorModel(
        "AUDIT_TRAIL.EVENT_TIMESTAMP","DATE", rb.getString("TIMESTAMP"));
    cols.add(timeStampCol);
    cols.add(nameCol);
    cols.add(userNameCol);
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
    return getBundle().getString("DML_AUDIT_ACTIONS_REPORT");
  }

  @Override
  public String getDescription()
  {
    return getBundle().getString("DML_AUDIT_ACTIONS_REPORT_DESC");
  }

  @Override
  public List<ColumnDescriptorModel> getColumnsList()
  {
    // Descriptor names match the unqualified labels in getSQL's select list. EVENT_TIMESTAMP is
    // typed STRING because the query already formats it as text.
    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    ResourceBundle rb = getBundle();

    ColumnDescriptorModel nameCol = new ColumnDescriptorModel(
        "ACTION_NAME", "STRING", rb.getString("ACTION_NAME"), "150");
    ColumnDescriptorModel userNameCol = new ColumnDescriptorModel("DBUSERNAME",
        "STRING", rb.getString("USERNAME"), "150");
    ColumnDescriptorModel objOwnerCol = new ColumnDescriptorModel(
        "OBJECT_SCHEMA", "STRING", rb.getString("OBJ_OWNER"), "150");
    ColumnDescriptorModel objNameCol = new ColumnDescriptorModel("OBJECT_NAME",
        "STRING", rb.getString("OBJ_NAME"), "200");
    ColumnDescriptorModel sysPrivUsed = new ColumnDescriptorModel("SYSTEM_PRIVILEGE_USED",
        "STRING", rb.getString("SYSTEM_PRIVILEGE_USED"), "150");
    ColumnDescriptorModel unifiedAuditPolicies = new ColumnDescriptorModel("UNIFIED_AUDIT_POLICIES",
        "STRING", rb.getString("UNIFIED_AUDIT_POLICIES"), "200");


    ColumnDescriptorModel hostNameCol = new ColumnDescriptorModel("USERHOST",
        "STRING", rb.getString("HOST_NAME"), "150");
    ColumnDescriptorModel osUserName = new ColumnDescriptorModel("OS_USERNAME",
        "STRING", rb.getString("OS_USER"), "150");
    ColumnDescriptorModel clientProgramCol = new ColumnDescriptorModel(
        "CLIENT_PROGRAM_NAME", "STRING", rb.getString("CLIENT_PROGRAM_NAME"),
        "200");
    ColumnDescriptorModel timeStampCol = new ColumnDescriptorModel("EVENT_TIMESTAMP",
        "STRING", rb.getString("TIMESTAMP"), "200");
    
    ColumnDescriptorModel appContextCol = new ColumnDescriptorModel("APPLICATION_CONTEXTS",
        "STRING", rb.getString("APPLICATION_CONTEXTS"), "100");
    ColumnDescriptorModel sqlTextCol = new ColumnDescriptorModel("SQL_TEXT",
        "STRING", rb.getString("SQL_COMMAND"), "200");
    // SQL_TEXT stays in the list but is flagged hidden; the query limits its text to 200
    // characters.
    sqlTextCol.setHidden(true);

  
    // The add calls fix the list order, timestamp first, independent of construction order and of
    // the select order in getSQL.
    cols.add(timeStampCol);
    cols.add(nameCol);
    cols.add(userNameCol);
    cols.add(hostNameCol);
    cols.add(osUserName);
    cols.add(clientProgramCol);
    cols.add(objOwnerCol);
    cols.add(objNameCol);
    cols.add(sysPrivUsed);
    cols.add(unifiedAuditPolicies);
    cols.add(sqlTextCol);
    cols.add(appContextCol);
    return cols;
  }

  @Override
  public String getOrderbySQL() {
	  // Orders by the raw timestamp column rather than the formatted text, so rows run in time
	  // order instead of by month name, where Apr would precede Jan.
	  return " ORDER BY AUDIT_TRAIL.EVENT_TIMESTAMP";
  }
  
}
