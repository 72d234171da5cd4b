/*
 * Describes a report of command-rule configuration changes taken from audit records. getSQL builds
 * the query, and getSearchCriteria and getColumnsList define the filter and result columns with
 * labels from getBundle. getName and getDescription read from getUIBundle instead. Unlike the
 * enforcement descriptors, it has no target constructor, getSQL always merges in
 * dvsys.audit_trail$, and isWhereClauseRequired is fixed at true.
 */
package oracle.sysman.db.dv.model.report.dv;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class CommandRuleConfigChangesAuditReportDescriptor extends ReportDescriptorModel
{
  // Unified audit rows (audsys on 18c+, sys otherwise) are merged with the legacy dvsys.audit_trail$ rows.
  public String getSQL()
  {
    // Both branches rename the unified view's columns to the legacy audit_trail$ names, so each
    // select yields the same eight columns in the same order. UNION pairs them by position and
    // drops rows present in both sources.
    if (isVersion18cOrHigher())
      return " SELECT DISTINCT * FROM (SELECT DV_ACTION_OBJECT_NAME AS CMDRULE ,DV_ACTION_NAME AS ACTION_NAME,OBJ_OWNER AS OWNER,OBJ_NAME,DV_RULE_SET_NAME AS RULE_SET_NAME ,OS_USER AS OS_USERNAME ," + 
        "HOST_NAME AS USERHOST ,EVENT_TIMESTAMP AS  TIMESTAMP " + 
        "FROM AUDSYS.DV$CONFIGURATION_AUDIT " + 
        "WHERE DV_ACTION_CODE IN (20025,20026,20027) " + 
        " UNION " + 
        "  " + 
        "SELECT ACTION_OBJECT_NAME AS CMDRULE ,ACTION_NAME,OWNER,OBJ_NAME,RULE_SET_NAME,OS_USERNAME," + 
        "USERHOST,TIMESTAMP " + 
        "FROM DVSYS.AUDIT_TRAIL$ " + 
        "WHERE ACTION IN (20025,20026,20027))  ";
    else {
      // No other version test exists, so this branch also serves versions below 12.2 and queries
      // SYS.DV$CONFIGURATION_AUDIT there as well.
      return " SELECT DISTINCT * FROM (SELECT DV_ACTION_OBJECT_NAME AS CMDRULE ,DV_ACTION_NAME AS ACTION_NAME,OBJ_OWNER AS OWNER,OBJ_NAME,DV_RULE_SET_NAME AS RULE_SET_NAME ,OS_USER AS OS_USERNAME ," + 
        "HOST_NAME AS USERHOST ,EVENT_TIMESTAMP AS  TIMESTAMP " + 
        "FROM SYS.DV$CONFIGURATION_AUDIT " + 
        "WHERE DV_ACTION_CODE IN (20025,20026,20027) " + 
        " UNION " + 
        "  " + 
        "SELECT ACTION_OBJECT_NAME AS CMDRULE ,ACTION_NAME,OWNER,OBJ_NAME,RULE_SET_NAME,OS_USERNAME," + 
        "USERHOST,TIMESTAMP " + 
        "FROM DVSYS.AUDIT_TRAIL$ " + 
        "WHERE ACTION IN (20025,20026,20027))  ";
    }
  }

  public List<ColumnDescriptorModel> getSearchCriteria() {
    ResourceBundle bundle = getBundle();
    List<ColumnDescriptorModel> columns = new ArrayList<>();

    // Only the command rule and the timestamp can be searched; TIMESTAMP is typed DATE both here
    // and in getColumnsList.
    ColumnDescriptorModel commandRuleColumn = new ColumnDescriptorModel("CMDRULE", "STRING", bundle.getString("COMMAND_RULE"), "150");

    ColumnDescriptorModel timestampColumn = new ColumnDescriptorModel("TIMESTAMP", "DATE", bundle.getString("TIMESTAMP"), "150");

    columns.add(commandRuleColumn);
    columns.add(timestampColumn);

    return columns;
  }

  public boolean isWhereClauseRequired()
  {
    // Always true, unlike the enforcement descriptors, whose flag follows isVersion122OrHigher.
    return true;
  }

  public String getName() {
    // Name and description keys are looked up in getUIBundle, while every column label uses
    // getBundle, so each key must exist in its own bundle.
    return getUIBundle().getString("CMDRULE_CONFIG_CHANGES_REPORT_HEADER");
  }

  public String getDescription() {
    return getUIBundle().getString("CMDRULE_CONFIG_CHANGES_REPORT_DESC");
  }

  public List<ColumnDescriptorModel> getColumnsList()
  {
    ResourceBundle bundle = getBundle();
    List<ColumnDescriptorModel> columns = new ArrayList<>();

    ColumnDescriptorModel commandRuleColumn = new ColumnDescriptorModel("CMDRULE", "STRING", bundle.getString("COMMAND_RULE"), "150");

    ColumnDescriptorModel actionNameColumn = new ColumnDescriptorModel("ACTION_NAME", "STRING", bundle.getString("ACTION_NAME"), "150");

    ColumnDescriptorModel objectNameColumn = new ColumnDescriptorModel("OBJ_NAME", "STRING", bundle.getString("OBJ_NAME"), "100");

    ColumnDescriptorModel ruleSetColumn = new ColumnDescriptorModel("RULE_SET_NAME", "STRING", bundle.getString("RULE_SET_NAME"), "150");

    ColumnDescriptorModel osUserColumn = new ColumnDescriptorModel("OS_USERNAME", "STRING", bundle.getString("OS_USER"), "100");

    ColumnDescriptorModel hostColumn = new ColumnDescriptorModel("USERHOST", "STRING", bundle.getString("HOST_NAME"), "150");

    ColumnDescriptorModel timestampColumn = new ColumnDescriptorModel("TIMESTAMP", "DATE", bundle.getString("TIMESTAMP"), "150");

    // TIMESTAMP is built last but appended first; callers receive the add order.
    columns.add(timestampColumn);
    columns.add(commandRuleColumn);
    columns.add(actionNameColumn);
    columns.add(objectNameColumn);
    columns.add(ruleSetColumn);
    columns.add(osUserColumn);
    columns.add(hostColumn);

    return columns;
  }

  public String getOrderbySQL()
  {
    // TIMESTAMP is the alias shared by both union branches, and sorting it descending lists the
    // newest changes first.
    return " order by TIMESTAMP desc";
  }
}
