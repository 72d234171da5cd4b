package oracle.sysman.db.dv.model.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * A Vault rule's edit page (samples: example/db-change-vault.sql, the database sales; example/db-change-vault-rule.sql,
 * its rule 5001 HR_WORK_HOURS): the page loads the rule, then takes the user's changes.
 */
class RuleModelTest
{
  @Test
  void anEditedRuleGivesTheBlockThatUpdatesIt() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-change-vault.sql,example/db-change-vault-rule.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      assertEquals(List.of("begin  DVSYS.DBMS_MACADM.UPDATE_RULE(rule_name => 'HR_WORK_HOURS', rule_expr => 'SYSDATE < TRUNC(SYSDATE) + 19/24');  end; "),
                   host.run("bean", RuleModel.class.getName(), "getSQLs", "targetName=sales", "targetType=oracle_database", "id=5001",
                            "name=HR_WORK_HOURS", "ruleExpr=SYSDATE < TRUNC(SYSDATE) + 19/24"));
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }
}
