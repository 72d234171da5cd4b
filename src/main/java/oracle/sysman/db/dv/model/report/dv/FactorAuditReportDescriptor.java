/*
 * Describes a factor enforcement audit report for one target. getSQL picks a query from the
 * inherited version checks, and getOrderbySQL adds a newest-first ordering. getSearchCriteria
 * lists the filterable columns and getColumnsList the result columns, all labelled from getBundle.
 * The structure matches the command-rule enforcement descriptor except for the action-code filter,
 * the FACTOR_NAME label and search columns built without a fourth constructor argument.
 */
package oracle.sysman.db.dv.model.report.dv;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class FactorAuditReportDescriptor extends ReportDescriptorModel
{
  public FactorAuditReportDescriptor()
  {
  }

  public FactorAuditReportDescriptor(String targetName, String targetType)
  {
    setTargetName(targetName);
    setTargetType(targetType);
  }

  // The audit source depends on the database version: 18c+ reads audsys, 12.2+ reads sys, older ones dvsys.audit_trail$.
  public String getSQL()
  {
    // The 18c check runs first, so a version that passes it never reaches the sys branch, whatever
    // isVersion122OrHigher returns for it.
    if (isVersion18cOrHigher()) {
      // BETWEEN is inclusive, so each source keeps exactly the codes 10000, 10001 and 10002. The
      // dvsys side filters on action and the unified side on dv_action_code, and the aliases line
      // the nine columns up by position for the UNION.
      return "select distinct * from (select action_name,timestamp,returncode,username,userhost,action_object_name,rule_set_name,instance_number,action_command " + 
        "from dvsys.dv$enforcement_audit  where action between 10000 and 10002 " + 
        " union  select dv_action_name as action_name,event_timestamp as timestamp," + 
        "dv_return_code as returncode,userid as username," + 
        "host_name as userhost,dv_action_object_name as action_object_name,dv_rule_set_name as rule_set_name," + 
        "instance_id as instance_number,dbms_lob.substr( sql_text, 4000, 1 ) as action_command " + 
        "from audsys.dv$enforcement_audit  where dv_action_code between 10000 and 10002 )";
    }
    if (isVersion122OrHigher()) {
      // dbms_lob.substr reduces sql_text to at most its first 4000 characters so the column can
      // sit in a UNION; longer statements appear truncated.
      return "select distinct * from (select action_name,timestamp,returncode,username,userhost,action_object_name,rule_set_name,instance_number,action_command " + 
        "from dvsys.dv$enforcement_audit  where action between 10000 and 10002 " + 
        " union  select dv_action_name as action_name,event_timestamp as timestamp," + 
        "dv_return_code as returncode,userid as username," + 
        "host_name as userhost,dv_action_object_name as action_object_name,dv_rule_set_name as rule_set_name," + 
        "instance_id as instance_number,dbms_lob.substr( sql_text, 4000, 1 ) as action_command " + 
        "from sys.dv$enforcement_audit  where dv_action_code between 10000 and 10002 )";
    }
    // The single pre-12.2 select has no DISTINCT, so duplicate audit_trail$ rows are kept. Its
    // column names already match the newer branches' aliases.
    return "select action_name,timestamp,returncode,username,userhost,action_object_name,rule_set_name,instance_number,action_command " + 
      "from dvsys.audit_trail$  where action between 10000 and 10002 ";
  }

  public List<ColumnDescriptorModel> getSearchCriteria()
  {
    List<ColumnDescriptorModel> columns = new ArrayList<>();
    ResourceBundle bundle = getBundle();
    // These search columns use the three-argument constructor, whereas every other column list in
    // these descriptors passes a fourth string. Here timestamp is DATE, but getColumnsList types
    // it STRING.
    ColumnDescriptorModel timestampColumn = new ColumnDescriptorModel("timestamp", "DATE", bundle.getString("TIMESTAMP"));
    ColumnDescriptorModel userHostColumn = new ColumnDescriptorModel("userhost", "STRING", bundle.getString("USER_HOST"));
    ColumnDescriptorModel userNameColumn = new ColumnDescriptorModel("username", "STRING", bundle.getString("ACCOUNT"));
    ColumnDescriptorModel ruleSetColumn = new ColumnDescriptorModel("RULE_SET_NAME", "STRING", bundle.getString("RULE_SET"));
    ColumnDescriptorModel commandColumn = new ColumnDescriptorModel("ACTION_COMMAND", "STRING", bundle.getString("COMMAND"));
    columns.add(timestampColumn);
    columns.add(userHostColumn);
    columns.add(userNameColumn);
    columns.add(ruleSetColumn);
    columns.add(commandColumn);
    return columns;
  }

  public boolean isWhereClauseRequired() {
    // Follows isVersion122OrHigher only. Before 12.2 it is false, and the legacy query already
    // ends in its own where clause.
    return isVersion122OrHigher();
  }

  public String getName() {
    return getBundle().getString("FACTOR_AUDIT_REPORT");
  }

  public String getDescription() {
    return getBundle().getString("FACTOR_AUDIT_REPORT_DESC");
  }

  public List<ColumnDescriptorModel> getColumnsList()
  {
    List<ColumnDescriptorModel> columns = new ArrayList<>();
    ResourceBundle bundle = getBundle();
    // ACTION_NAME is built first under the VIOLATION label but appended last, after TIMESTAMP,
    // return code, host, user, instance, factor name, rule set and command.
    ColumnDescriptorModel violationColumn = new ColumnDescriptorModel("ACTION_NAME", "STRING", bundle.getString("VIOLATION"), "200");
    ColumnDescriptorModel timestampColumn = new ColumnDescriptorModel("TIMESTAMP", "STRING", bundle.getString("TIMESTAMP"), "150");
    ColumnDescriptorModel returnCodeColumn = new ColumnDescriptorModel("RETURNCODE", "STRING", bundle.getString("RETURN_CODE"), "50");
    ColumnDescriptorModel userNameColumn = new ColumnDescriptorModel("USERNAME", "STRING", bundle.getString("ACCOUNT"), "100");
    ColumnDescriptorModel userHostColumn = new ColumnDescriptorModel("USERHOST", "STRING", bundle.getString("USER_HOST"), "100");
    ColumnDescriptorModel instanceColumn = new ColumnDescriptorModel("INSTANCE_NUMBER", "STRING", bundle.getString("INSTANE_NUMBER"), "50");
    // ACTION_OBJECT_NAME carries the FACTOR_NAME label here, where the command-rule report labels
    // the same column COMMAND_RULE.
    ColumnDescriptorModel factorNameColumn = new ColumnDescriptorModel("ACTION_OBJECT_NAME", "STRING", bundle.getString("FACTOR_NAME"), "200");
    ColumnDescriptorModel ruleSetColumn = new ColumnDescriptorModel("RULE_SET_NAME", "STRING", bundle.getString("RULE_SET"), "150");
    ColumnDescriptorModel commandColumn = new ColumnDescriptorModel("ACTION_COMMAND", "STRING", bundle.getString("COMMAND"), "200");
    columns.add(timestampColumn);
    columns.add(returnCodeColumn);
    columns.add(userHostColumn);
    columns.add(userNameColumn);
    columns.add(instanceColumn);
    columns.add(factorNameColumn);
    columns.add(ruleSetColumn);
    columns.add(commandColumn);
    columns.add(violationColumn);
    return columns;
  }

  public String getOrderbySQL()
  {
    // Unquoted timestamp resolves case-insensitively to the same column that getColumnsList names
    // TIMESTAMP. The leading space allows direct appending, and newest rows come first.
    return " order by timestamp desc";
  }
}
