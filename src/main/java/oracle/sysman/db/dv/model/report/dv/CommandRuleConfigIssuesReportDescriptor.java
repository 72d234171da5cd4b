/*
 * Builds a report of command rules with configuration problems. getSQL finds rules whose rule set
 * is disabled, whose rule set has no enabled rules, or whose named object owner is not a known
 * grantee. getColumnsList describes the displayed columns by the query's column names, and
 * getSearchCriteria limits searching to two of them. All labels come from the resource bundle
 * returned by getBundle.
 */
package oracle.sysman.db.dv.model.report.dv;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class CommandRuleConfigIssuesReportDescriptor extends ReportDescriptorModel
{
  /**
   * UNION, not UNION ALL, drops duplicate rows. NVL makes a null enabled flag count as disabled in
   * the first arm and as not enabled in the second. A rule set with no rule rows at all is
   * reported as incomplete. An object owner of '%' skips the grantee check in the third arm.
   */
  public String getSQL()
  {
    // Each union arm labels its rows with a fixed issue_type key, which the ISSUE column displays.
    // A command rule with several problems yields one row per issue.
    return "select * from ( select m.command, m.object_owner, m.object_name,m.rule_set_name, 'REPORT_DISABLED_RULE_SET' \"issue_type\" from dvsys.dv$command_rule m where m.rule_set_id# is not null and exists(select 'x' from dvsys.dv$rule_set d where d.id# = m.rule_set_id# and NVL(d.enabled,'N') = 'N' ) union select m.command, m.object_owner, m.object_name,m.rule_set_name, 'REPORT_INCOMPLETE_RULE_SET' \"issue_type\" from dvsys.dv$command_rule m where m.rule_set_id# is not null and not exists( select 'x' from dvsys.dv$rule_set_rule d where d.rule_set_id# = m.rule_set_id# and nvl(d.enabled,'N') = 'Y')  union select m.command, m.object_owner, m.object_name,m.rule_set_name, 'REPORT_OWNER_NOT_EXIST' \"issue_type\" from  dvsys.dv$command_rule m where m.object_owner <> '%' and not exists(select 'x' from dvsys.dv$sys_grantee d where d.grantee_name = m.object_owner)) ";
  }

  /**
   * Only command and rule set can be searched; these columns are built without a width argument.
   */
  public List<ColumnDescriptorModel> getSearchCriteria()
  {
    List<ColumnDescriptorModel> columns = new ArrayList<>();
    ResourceBundle bundle = getBundle();
    ColumnDescriptorModel commandColumn = new ColumnDescriptorModel("COMMAND", "STRING", bundle.getString("COMMAND"));

    ColumnDescriptorModel ruleSetColumn = new ColumnDescriptorModel("RULE_SET_NAME", "STRING", bundle.getString("RULE_SET"));

    columns.add(commandColumn);
    columns.add(ruleSetColumn);
    return columns;
  }

  public boolean isWhereClauseRequired()
  {
    // Returns true regardless of the search criteria.
    return true;
  }

  public String getName()
  {
    // ResourceBundle.getString throws MissingResourceException if the key is absent, here and in
    // every other label lookup.
    return getBundle().getString("COMMAND_RULE_CONFIG_ISSUES");
  }

  public String getDescription()
  {
    return getBundle().getString("COMMAND_RULE_CONFIG_ISSUES_DESC");
  }

  public List<ColumnDescriptorModel> getColumnsList()
  {
    List<ColumnDescriptorModel> columns = new ArrayList<>();
    ResourceBundle bundle = getBundle();
    // These names match the unquoted select-list columns, which Oracle reports in upper case;
    // widths are passed as strings.
    ColumnDescriptorModel commandColumn = new ColumnDescriptorModel("COMMAND", "STRING", bundle.getString("COMMAND"), "200");

    ColumnDescriptorModel objectOwnerColumn = new ColumnDescriptorModel("OBJECT_OWNER", "STRING", bundle.getString("OBJECT_OWNER"), "100");

    ColumnDescriptorModel objectNameColumn = new ColumnDescriptorModel("OBJECT_NAME", "STRING", bundle.getString("OBJECT_NAME"), "100");

    ColumnDescriptorModel ruleSetColumn = new ColumnDescriptorModel("RULE_SET_NAME", "STRING", bundle.getString("RULE_SET"), "100");

    // The lower-case name matches the quoted alias "issue_type" in the SQL, which keeps its case.
    ColumnDescriptorModel issueTypeColumn = new ColumnDescriptorModel("issue_type", "STRING", bundle.getString("ISSUE"), "300");

    // The columns are added in the same order as the query's select list.
    columns.add(commandColumn);
    columns.add(objectOwnerColumn);
    columns.add(objectNameColumn);
    columns.add(ruleSetColumn);
    columns.add(issueTypeColumn);
    return columns;
  }
}
