package oracle.sysman.db.dv.model.report.dv;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import console.host.Host;

import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ResultsRowModel;
import oracle.sysman.db.dv.ui.view.report.common.ReportSearchViewBean;

import org.junit.jupiter.api.Test;

/**
 * The Vault reports of the user's database sales (example/db-change-vault.sql, example/db-change-vault-rule.sql: the
 * command rule CONNECT on rule set 5002 RS_HR_ACCESS), with the rows each case adds.
 */
public class DVReportsTest
{
  /** The report's rows on sales after the given statements, searched as its search panel searches for the given values. */
  public static List<Map<?, ?>> rows(String[] sql, ReportDescriptorModel report, Map<String, Object> search) throws Exception
  {
    System.setProperty("console.repos.data", "example/db-change-vault.sql,example/db-change-vault-rule.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try (Statement s = host.repository().createStatement())
    {
      for (String statement : sql)
      {
        s.execute(statement);
      }
      ReportSearchViewBean panel = new ReportSearchViewBean("#{pageModel}");
      panel.setupSearchDef(report.getSearchCriteria(), report.isWhereClauseRequired());
      panel.getValues().putAll(search);
      List<ResultsRowModel> results = report.getResults("oracle_database", "sales", panel.buildWhereClause(), panel.getBindValues());
      return results == null ? List.of() : results.stream().<Map<?, ?>>map(ResultsRowModel::getRow).collect(Collectors.toList());
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }

  private static List<String> report(String[] sql, ReportDescriptorModel report, Map<String, Object> search, String... cols) throws Exception
  {
    return rows(sql, report, search).stream().map(r -> Stream.of(cols).map(c -> String.valueOf(r.get(c))).collect(Collectors.joining(" ")))
                                    .collect(Collectors.toList());
  }

  @Test
  void commandRuleIssuesNameAMissingOwnerAndPassARuleSetWithAnEnabledRule() throws Exception
  {
    String[] sql = {
      "INSERT INTO DVSYS.DV$RULE_SET_RULE (ID#, RULE_SET_ID#, RULE_SET_NAME, RULE_ID#, RULE_NAME, ENABLED) VALUES (5010, 5002, 'RS_HR_ACCESS', 5001, 'HR_WORK_HOURS', 'Y')",
      "INSERT INTO DVSYS.DV$COMMAND_RULE (ID#, COMMAND, OBJECT_OWNER, OBJECT_NAME, ENABLED) VALUES (5011, 'SELECT', 'GONE', 'T1', 'Y')" };
    assertEquals(List.of("SELECT GONE REPORT_OWNER_NOT_EXIST"),
                 report(sql, new CommandRuleConfigIssuesReportDescriptor(), Map.of(), "COMMAND", "OBJECT_OWNER", "issue_type"));
  }

  @Test
  void secureApplicationRoleChangesAreSearchedByRole() throws Exception
  {
    String[] sql = {
      "CREATE TABLE SYS.DV$CONFIGURATION_AUDIT (DV_ACTION_OBJECT_NAME VARCHAR(128), DV_ACTION_NAME VARCHAR(128), DV_RULE_SET_NAME VARCHAR(128),"
      + " OS_USER VARCHAR(128), HOST_NAME VARCHAR(128), EVENT_TIMESTAMP TIMESTAMP, DV_ACTION_CODE NUMBER)",
      "CREATE TABLE DVSYS.DV$CONFIGURATION_AUDIT (ACTION_OBJECT_NAME VARCHAR(128), ACTION_NAME VARCHAR(128), RULE_SET_NAME VARCHAR(128),"
      + " OS_USERNAME VARCHAR(128), USERHOST VARCHAR(128), \"TIMESTAMP\" TIMESTAMP, ACTION NUMBER)",
      "INSERT INTO DVSYS.DV$CONFIGURATION_AUDIT VALUES ('HR_APP_ROLE', 'Create Secure Application Role', 'RS_HR_ACCESS', 'dbadmin', 'db01', TIMESTAMP '2024-03-01 10:00:00', 20056)",
      "INSERT INTO DVSYS.DV$CONFIGURATION_AUDIT VALUES ('FIN_APP_ROLE', 'Create Secure Application Role', 'RS_HR_ACCESS', 'dbadmin', 'db01', TIMESTAMP '2024-03-02 10:00:00', 20056)" };
    assertEquals(List.of("HR_APP_ROLE Create Secure Application Role"),
                 report(sql, new SecureApplicationRoleConfigChangesAuditReportDescriptor(), Map.of("SAP", "HR%"), "SAP", "ACTION_NAME"));
  }
}
