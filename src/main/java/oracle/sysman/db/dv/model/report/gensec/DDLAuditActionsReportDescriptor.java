/*
 * Describes a report over sys.unified_audit_trail that lists definition and permission changes
 * such as CREATE, ALTER, DROP, GRANT and TRUNCATE. getSQL selects the rows and formats the event
 * time as text, and getOrderbySQL sorts them by the raw time. getSearchCriteria names the
 * searchable columns, and getColumnsList labels the result columns from the bundle returned by
 * getBundle.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class DDLAuditActionsReportDescriptor extends ReportDescriptorModel
{
  public DDLAuditActionsReportDescriptor()
  {
    super();

  }

  @Override
  public String getSQL()
  {
    // A row is kept if its action name starts with ALTER, CREATE, DROP or FLASHBACK or is one of
    // the listed names; ALTER SESSION and ALTER SYSTEM are then taken out again. For example,
    // ALTER TABLE passes, while ALTER SESSION matches ALTER% but is removed by the NOT IN. The
    // event time becomes text with a three-letter month, day, year and a 12-hour clock with AM or
    // PM. sql_text is cut to its first 200 characters, starting at offset 1.
    return "SELECT  audit_trail.action_name, audit_trail.DBUSERNAME, audit_trail.object_schema, audit_trail.object_name, to_char(audit_trail.event_timestamp,'Mon DD, YYYY HH:MI:SS AM') as event_timestamp, audit_trail.system_privilege_used, audit_trail.unified_audit_policies, audit_trail.USERHOST, audit_trail.OS_USERNAME, audit_trail.client_program_name, audit_trail.application_contexts,DBMS_LOB.SUBSTR(audit_trail.sql_text,200,1) AS sql_text  FROM sys.unified_audit_trail audit_trail WHERE (audit_trail.action_name LIKE 'ALTER%' OR audit_trail.action_name LIKE 'CREATE%' OR audit_trail.action_name LIKE 'DROP%' OR audit_trail.action_name LIKE 'FLASHBACK%' OR  audit_trail.action_name IN ('ANALYZE','ASSOCIATE STATISTICS','AUDIT','COMMENT','DISASSOCIATE STATISTICS','GRANT','NOAUDIT','PURGE','RENAME','REVOKE','TRUNCATE')) AND audit_trail.action_name NOT IN ('ALTER SESSION','ALTER SYSTEM') ";
  }

  @Override
  public List<ColumnDescriptorModel> getSearchCriteria()
  {
    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    ResourceBundle rb = getBundle();
    // Search names carry the audit_trail alias, so they refer to the view's own columns.
    // EVENT_TIMESTAMP is typed DATE here because this name denotes the raw timestamp, not the
    // to_char text that getSQL returns under the same name.
    ColumnDescriptorModel timeStampCol = new ColumnDescriptorModel(
        "AUDIT_TRAIL.EVENT_TIMESTAMP", "DATE", rb.getString("TIMESTAMP"));
    ColumnDescriptorModel nameCol = new ColumnDescriptorModel(
        "AUDIT_TRAIL.ACTION_NAME", "STRING", rb.getString("ACTION_NAME"));
    ColumnDescriptorModel userNameCol = new ColumnDescriptorModel(
        "AUDIT_TRAIL.DBUSERNAME", "STRING", rb.getString("USERNAME"));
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
    return getBundle().getString("DDL_AUDIT_ACTIONS_REPORT");
  }

  @Override
  public String getDescription()
  {
    return getBundle().getString("DDL_AUDIT_ACTIONS_REPORT_DESC");
  }

  @Override
  public List<ColumnDescriptorModel> getColumnsList()
  {
    // Result names are the unqualified labels getSQL produces, and the timestamp is typed STRING
    // because the query has already turned it into text.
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
    // SQL_TEXT holds at most 200 characters of the statement because getSQL truncates it. It stays
    // in the list but is flagged hidden.
    sqlTextCol.setHidden(true);

  
    // These add calls set the list order, which puts the timestamp first and differs from both the
    // construction order above and the select order in getSQL.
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
	  // Sorts on the qualified column, which is the raw timestamp, so events run in time order.
	  // Sorting the formatted text would put Apr before Jan.
	  return " ORDER BY AUDIT_TRAIL.EVENT_TIMESTAMP";
  }
  
}
