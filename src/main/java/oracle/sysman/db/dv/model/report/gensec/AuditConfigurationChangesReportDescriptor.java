/*
 * Describes a report over SYS.UNIFIED_AUDIT_TRAIL that lists audit records whose action name
 * contains AUDIT. getSQL returns the selected fields, and getSearchCriteria offers timestamp,
 * action and user filters. getColumnsList lays out sixteen display columns labelled from the
 * resource bundle, with the SQL text column marked hidden. getOrderbySQL sorts the rows by event
 * time. The column names in the display list must match the select list's output names, including
 * the aliased event_timestamp and sql_text. The search and sort fields use the alias-qualified
 * underlying columns instead.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class AuditConfigurationChangesReportDescriptor extends ReportDescriptorModel {

  @Override
  public String getSQL() {

    // The timestamp is returned as text: a month abbreviation, day, four-digit year and 12-hour
    // time with AM or PM. DBMS_LOB.SUBSTR returns at most the first 200 characters of the SQL
    // text, so longer statements are cut. The WHERE filter is a substring match, so action names
    // such as AUDIT, NOAUDIT and CREATE AUDIT POLICY all qualify.
    return "SELECT AUDIT_TRAIL.ACTION_NAME " +
                ", AUDIT_TRAIL.DBUSERNAME " +
                ",to_char(audit_trail.event_timestamp,'Mon DD, YYYY HH:MI:SS AM') as event_timestamp "+
                ", AUDIT_TRAIL.SYSTEM_PRIVILEGE_USED" +
                ",AUDIT_TRAIL.UNIFIED_AUDIT_POLICIES" +
                ",AUDIT_TRAIL.ROLE" +
                ",AUDIT_TRAIL.OBJECT_SCHEMA" +
                ",AUDIT_TRAIL.OBJECT_NAME" +
                ",AUDIT_TRAIL.USERHOST" +
                ",AUDIT_TRAIL.OS_USERNAME" +
                ",AUDIT_TRAIL.AUDIT_OPTION" +
                ",AUDIT_TRAIL.TARGET_USER" +
                ",AUDIT_TRAIL.EXCLUDED_USER" +
                ",AUDIT_TRAIL.CLIENT_PROGRAM_NAME" +
                ",AUDIT_TRAIL.APPLICATION_CONTEXTS" +
                ",DBMS_LOB.SUBSTR(SQL_TEXT, 200, 1 )  AS sql_text" +
                " FROM SYS.UNIFIED_AUDIT_TRAIL AUDIT_TRAIL" +
                " WHERE AUDIT_TRAIL.ACTION_NAME LIKE '%AUDIT%' ";

  }

  @Override
  public List<ColumnDescriptorModel> getSearchCriteria() {

    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    ResourceBundle rb = this.getBundle();
    // Search fields are qualified with the AUDIT_TRAIL alias. The timestamp filter therefore
    // compares against the raw timestamp column, which is why it is typed DATE, and not against
    // the formatted text of the same name.
    ColumnDescriptorModel nameCol = new ColumnDescriptorModel("AUDIT_TRAIL.ACTION_NAME", "STRING", rb.getString("ACTION_NAME"));
    ColumnDescriptorModel userNameCol = new ColumnDescriptorModel("AUDIT_TRAIL.DBUSERNAME", "STRING", rb.getString("USERNAME"));
    ColumnDescriptorModel timeStampCol = new ColumnDescriptorModel("AUDIT_TRAIL.EVENT_TIMESTAMP", "DATE", rb.getString("TIMESTAMP"));

    // Criteria appear in add order, so the timestamp filter comes first.
    cols.add(timeStampCol);
    cols.add(nameCol);
    cols.add(userNameCol);

    return cols;
  }

  public boolean isWhereClauseRequired() {

    return false;
  }

  public String getName() {
    return this.getBundle().getString("AUDIT_CONFIG_CHANGES_REPORT");
  }

  public String getDescription() {
    return this.getBundle().getString("AUDIT_CONFIG_CHANGES_REPORT_DESC");
  }

  @Override
  public List<ColumnDescriptorModel> getColumnsList() {

    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    ResourceBundle rb = this.getBundle();
    ColumnDescriptorModel nameCol = new ColumnDescriptorModel("ACTION_NAME", "STRING", rb.getString("ACTION_NAME"), "150");
    ColumnDescriptorModel userNameCol = new ColumnDescriptorModel("DBUSERNAME", "STRING", rb.getString("USERNAME"), "150");
    // This column is typed STRING, unlike its search criterion, because the query returns the
    // timestamp already formatted by to_char.
    ColumnDescriptorModel timeStampCol = new ColumnDescriptorModel("EVENT_TIMESTAMP", "STRING", rb.getString("TIMESTAMP"), "200");
    ColumnDescriptorModel auditOptionCol = new ColumnDescriptorModel("AUDIT_OPTION", "STRING", rb.getString("AUDIT_OPTION"), "250");
    ColumnDescriptorModel roleCol = new ColumnDescriptorModel("ROLE", "STRING", rb.getString("ROLES"), "150");
    ColumnDescriptorModel objOwnerCol = new ColumnDescriptorModel("OBJECT_SCHEMA", "STRING", rb.getString("OBJ_OWNER"), "150");
    ColumnDescriptorModel objNameCol = new ColumnDescriptorModel("OBJECT_NAME", "STRING", rb.getString("OBJ_NAME"), "200");
    ColumnDescriptorModel sysPrivUsed = new ColumnDescriptorModel("SYSTEM_PRIVILEGE_USED", "STRING", rb.getString("SYSTEM_PRIVILEGE_USED"), "150");
    ColumnDescriptorModel unifiedAuditPolicies = new ColumnDescriptorModel("UNIFIED_AUDIT_POLICIES", "STRING", rb.getString("UNIFIED_AUDIT_POLICIES"), "200");
    ColumnDescriptorModel clientProgramCol = new ColumnDescriptorModel("CLIENT_PROGRAM_NAME", "STRING", rb.getString("CLIENT_PROGRAM_NAME"), "200");
    ColumnDescriptorModel appContextCol = new ColumnDescriptorModel("APPLICATION_CONTEXTS", "STRING", rb.getString("APPLICATION_CONTEXTS"), "100");
    ColumnDescriptorModel sqlTextCol = new ColumnDescriptorModel("SQL_TEXT", "STRING", rb.getString("SQL_COMMAND"), "200");
    ColumnDescriptorModel hostNameCol = new ColumnDescriptorModel("USERHOST", "STRING", rb.getString("HOST_NAME"), "150");
    ColumnDescriptorModel osUserCol = new ColumnDescriptorModel("OS_USERNAME", "STRING", rb.getString("OS_USER"), "150");
    ColumnDescriptorModel targetUserCol = new ColumnDescriptorModel("TARGET_USER", "STRING", rb.getString("TARGET_USER"), "100");
    ColumnDescriptorModel excludedUserCol = new ColumnDescriptorModel("EXCLUDED_USER", "STRING", rb.getString("EXCLUDED_USER"), "100");

    // The SQL text column stays in both the list and the query but is flagged hidden. The base
    // model decides what hidden means for display.
    sqlTextCol.setHidden(true);
    cols.add(timeStampCol);
    cols.add(nameCol);
    cols.add(userNameCol);
    cols.add(auditOptionCol);
    cols.add(hostNameCol);
    cols.add(osUserCol);
    cols.add(clientProgramCol);
    cols.add(objOwnerCol);
    cols.add(objNameCol);
    cols.add(roleCol);
    cols.add(targetUserCol);
    cols.add(excludedUserCol);
    cols.add(sysPrivUsed);
    cols.add(unifiedAuditPolicies);
    cols.add(sqlTextCol);
    cols.add(appContextCol);

    return cols;
  }

  @Override
  public String getOrderbySQL() {
    // Sorting on the qualified raw column is chronological, oldest first. Sorting on the formatted
    // text would be alphabetical, and would put an Apr event before a Jan one.
    return " ORDER BY AUDIT_TRAIL.EVENT_TIMESTAMP";
  }
}
