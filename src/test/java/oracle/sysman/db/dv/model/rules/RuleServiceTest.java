package oracle.sysman.db.dv.model.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The Vault rules of a database with the number of rule sets of each (samples: example/db-change-vault.sql, example/db-change-vault-rule.sql). */
class RuleServiceTest
{
  @Test
  void theRuleListKeepsARuleInNoRuleSet() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-change-vault.sql,example/db-change-vault-rule.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    List<?> rules;
    try
    {
      rules = (List<?>) host.run("call", RuleService.class.getName(), "getAllRules", "@repos");
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    // the rule sets' counts joined with Oracle's (+): HR_WORK_HOURS, in none, counts 0
    assertEquals("5001 HR_WORK_HOURS 0", rules.stream().map(RuleModel.class::cast).map(r -> r.getId() + " " + r.getName() + " " + r.getRulesetCount())
                                            .collect(Collectors.joining(", ")));
  }
}
