/*
 * Describes a command-rule enforcement audit report for one target. getSQL chooses its query from
 * the version checks inherited from ReportDescriptorModel, and getOrderbySQL supplies a
 * newest-first ordering fragment. getSearchCriteria lists the columns that can be filtered, and
 * getColumnsList lists the result columns. Every label comes from the bundle returned by
 * getBundle, and isWhereClauseRequired follows the same version test that decides whether getSQL
 * returns the union query.
 */
package oracle.sysman.db.dv.model.report.dv;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class CommandRuleAuditReportDescriptor extends ReportDescriptorModel
{
  public CommandRuleAuditReportDescriptor()
  {
  }

  /**
   * Both values go through the inherited setters; the no-argument constructor leaves them unset.
   */
  public CommandRuleAuditReportDescriptor(String targetName, String targetType)
  {
    setTargetName(targetName);
    setTargetType(targetType);
  }

  // The audit source depends on the database version: 18c+ reads audsys, 12.2+ reads sys, older ones dvsys.audit_trail$.
  public String getSQL()
  {
    // The test order matters: a version that passes the 18c check returns here and never reaches
    // the sys branch, whatever isVersion122OrHigher reports for it. Both newer branches union
    // dvsys.dv$enforcement_audit with a unified view and alias that view's columns into the same
    // nine positions, because UNION pairs columns by position and takes its column names from the
    // first select.
    if (isVersion18cOrHigher())
      return "select distinct * from (select action_name,timestamp,returncode,username,userhost,action_object_name,rule_set_name,instance_number,action_command " + 
        "from dvsys.dv$enforcement_audit  where action in (10005, 10008,10011)  " + 
        " union  select dv_action_name as action_name,event_timestamp as timestamp," + 
        "dv_return_code as returncode,userid as username," + 
        "host_name as userhost,dv_action_object_name as action_object_name,dv_rule_set_name as rule_set_name," + 
        "instance_id as instance_number,dbms_lob.substr( sql_text, 4000, 1 ) as action_command " + 
        "from audsys.dv$enforcement_audit  where dv_action_code in (10005, 10008,10011))  ";
    if (isVersion122OrHigher())
    {
      // dbms_lob.substr(sql_text, 4000, 1) turns the LOB into at most its first 4000 characters,
      // so the value can take part in UNION duplicate removal; longer statements appear cut off in
      // action_command.
      return "select distinct * from (select action_name,timestamp,returncode,username,userhost,action_object_name,rule_set_name,instance_number,action_command " + 
        "from dvsys.dv$enforcement_audit  where action in (10005, 10008,10011)  " + 
        " union  select dv_action_name as action_name,event_timestamp as timestamp," + 
        "dv_return_code as returncode,userid as username," + 
        "host_name as userhost,dv_action_object_name as action_object_name,dv_rule_set_name as rule_set_name," + 
        "instance_id as instance_number,dbms_lob.substr( sql_text, 4000, 1 ) as action_command " + 
        "from sys.dv$enforcement_audit  where dv_action_code in (10005, 10008,10011))  ";
    }
    // Before 12.2 the query is a single select with no DISTINCT, so duplicate rows are kept. Its
    // column names already match the aliases that the newer branches produce.
    return "select action_name,timestamp,returncode,username,userhost,action_object_name,rule_set_name,instance_number,action_command " + 
      "from dvsys.audit_trail$  where action in (10005, 10008,10011)  ";
  }

  public List<ColumnDescriptorModel> getSearchCriteria()
  {
    List<ColumnDescriptorModel> columns = new ArrayList<>();
    // timestamp is typed DATE for searching, while getColumnsList types the same column STRING.
    ColumnDescriptorModel timestampColumn = new ColumnDescriptorModel("timestamp", "DATE", getBundle().getString("TIMESTAMP"), "50");
    ColumnDescriptorModel userHostColumn = new ColumnDescriptorModel("userhost", "STRING", getBundle().getString("USER_HOST"), "100");
    ColumnDescriptorModel userNameColumn = new ColumnDescriptorModel("username", "STRING", getBundle().getString("ACCOUNT"), "50");
    ColumnDescriptorModel ruleSetColumn = new ColumnDescriptorModel("RULE_SET_NAME", "STRING", getBundle().getString("RULE_SET"), "100");
    ColumnDescriptorModel commandColumn = new ColumnDescriptorModel("ACTION_COMMAND", "STRING", getBundle().getString("COMMAND"), "250");
    columns.add(timestampColumn);
    columns.add(userHostColumn);
    columns.add(userNameColumn);
    columns.add(ruleSetColumn);
    columns.add(commandColumn);
    return columns;
  }

  public boolean isWhereClauseRequired()
  {
    // Tied only to isVersion122OrHigher, not to the 18c test. Before 12.2 it returns false, and
    // the legacy query from getSQL already carries its own where clause.
    return isVersion122OrHigher();
  }

  public String getName() {
    return getBundle().getString("COMMAND_RULE_AUDIT_REPORT");
  }

  public String getDescription() {
    return getBundle().getString("COMMAND_RULE_AUDIT_REPORT_DESC");
  }

  public List<ColumnDescriptorModel> getColumnsList()
  {
    List<ColumnDescriptorModel> columns = new ArrayList<>();
    ResourceBundle bundle = getBundle();
    // ACTION_NAME is built first under the VIOLATION label but appended last. The returned list
    // follows add order, starting with TIMESTAMP.
    ColumnDescriptorModel violationColumn = new ColumnDescriptorModel("ACTION_NAME", "STRING", bundle.getString("VIOLATION"), "200");
    ColumnDescriptorModel timestampColumn = new ColumnDescriptorModel("TIMESTAMP", "STRING", bundle.getString("TIMESTAMP"), "150");
    ColumnDescriptorModel returnCodeColumn = new ColumnDescriptorModel("RETURNCODE", "STRING", bundle.getString("RETURN_CODE"), "50");
    ColumnDescriptorModel userNameColumn = new ColumnDescriptorModel("USERNAME", "STRING", bundle.getString("ACCOUNT"), "100");
    ColumnDescriptorModel userHostColumn = new ColumnDescriptorModel("USERHOST", "STRING", bundle.getString("USER_HOST"), "100");
    ColumnDescriptorModel instanceColumn = new ColumnDescriptorModel("INSTANCE_NUMBER", "STRING", bundle.getString("INSTANE_NUMBER"), "50");
    ColumnDescriptorModel objectNameColumn = new ColumnDescriptorModel("ACTION_OBJECT_NAME", "STRING", bundle.getString("COMMAND_RULE"), "200");
    ColumnDescriptorModel ruleSetColumn = new ColumnDescriptorModel("RULE_SET_NAME", "STRING", bundle.getString("RULE_SET"), "150");
    ColumnDescriptorModel commandColumn = new ColumnDescriptorModel("ACTION_COMMAND", "STRING", bundle.getString("COMMAND"), "200");
    columns.add(timestampColumn);
    columns.add(returnCodeColumn);
    columns.add(userHostColumn);
    columns.add(userNameColumn);
    columns.add(instanceColumn);
    columns.add(objectNameColumn);
    columns.add(ruleSetColumn);
    columns.add(commandColumn);
    columns.add(violationColumn);
    return columns;
  }

  public String getOrderbySQL()
  {
    // The leading space lets this fragment follow the query text directly; ordering timestamp
    // descending puts the newest audit rows first.
    return " order by timestamp desc";
  }
}
