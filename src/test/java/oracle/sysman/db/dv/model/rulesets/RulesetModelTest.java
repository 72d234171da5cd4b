package oracle.sysman.db.dv.model.rulesets;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The blocks that create and edit a Vault rule set on the user's database (samples: example/db-change-vault.sql, an 11.2
 * database; example/db-change-vault-rule.sql, its rule set 5002 RS_HR_ACCESS, used by a command rule).
 */
class RulesetModelTest
{
  @AfterEach
  void clearSettings()
  {
    System.clearProperty("console.repos.data");
  }

  @Test
  void hostBuildsTheRuleSetsCreateBlockWithItsStaticFlagFirst() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-change-vault.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      JdbcPrepareStatement sql = (JdbcPrepareStatement) host.run("bean", RulesetModel.class.getName(), "buildCreateSQL",
          "targetName=sales", "targetType=oracle_database", "name=RS_HR", "description=HR-hours", "enabled=Y",
          "evalOptions=1", "auditOptions=1", "failOptions=1");
      assertTrue(sql.getActualSqlString().contains("DVSYS.DBMS_MACADM.CREATE_RULE_SET(rule_set_name => ?, description => ?, enabled => ?,"),
                 sql.getActualSqlString());
      assertArrayEquals(new Object[] {"N", "RS_HR", "HR-hours", "Y", 1L, 1L, 1L, "", "", 0L, ""}, sql.getBindVarValues());
    }
    finally
    {
      host.close();
    }
  }

  @Test
  void anEditedRuleSetGivesTheBlockThatUpdatesIt() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-change-vault.sql,example/db-change-vault-rule.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      // the page loads the rule set, its rules and the components that use it, then takes the user's change
      String sqls = host.run("bean", RulesetModel.class.getName(), "getSQLs", "targetName=sales", "targetType=oracle_database",
                             "id=5002", "name=RS_HR_ACCESS", "description=HR access, working hours").toString();
      assertTrue(sqls.contains("DVSYS.DBMS_MACADM.UPDATE_RULE_SET(rule_set_name => 'RS_HR_ACCESS', description => 'HR access, working hours', enabled => 'Y',"),
                 sqls);
    }
    finally
    {
      host.close();
    }
  }
}
