package oracle.sysman.db.dv.model.rulesets;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The block that creates a Vault rule set on the user's database (sample: example/db-change-vault.sql, an 11.2 database). */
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
}
